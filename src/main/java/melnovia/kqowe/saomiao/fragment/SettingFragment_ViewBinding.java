/*
 * ButterKnife binding for SettingFragment: it assigns topBar and hooks feedback, policy and
 * layoutPrivacy to one shared viewClick method, which tells them apart by view id. The source root
 * is kept so unbind can find the three views again and detach their listeners.
 */
package melnovia.kqowe.saomiao.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import melnovia.kqowe.saomiao.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;
  private View source;


  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;
    this.source = source;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);

    // DebouncingOnClickListener ignores repeat clicks until its posted re-enable runs, so a quick
    // double tap calls viewClick once.
    Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    }

    );
    Utils.findRequiredView(source, R.id.policy, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    }

    );
    Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    }

    );
  }

  @Override
  public void unbind() {
    // Throws on a second call, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.topBar = null;
    target = null;
    source.findViewById(R.id.feedback).setOnClickListener(null);
    source.findViewById(R.id.policy).setOnClickListener(null);
    source.findViewById(R.id.layoutPrivacy).setOnClickListener(null);
  }
}
