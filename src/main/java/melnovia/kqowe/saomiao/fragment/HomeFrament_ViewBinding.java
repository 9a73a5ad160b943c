/*
 * ButterKnife binding for HomeFrament: the constructor assigns wifiName and attaches a debounced
 * click listener on start that forwards to onClick, and unbind undoes both.
 */
package melnovia.kqowe.saomiao.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melnovia.kqowe.saomiao.R;

public class HomeFrament_ViewBinding implements Unbinder {
  private HomeFrament target;
  private View source;

  public HomeFrament_ViewBinding(HomeFrament target, View source) {
    this.target = target;
    this.source = source;
    // Throws if the id is missing or the view is not a TextView, so a layout mismatch fails at
    // bind time rather than later.
    target.wifiName = Utils.findRequiredViewAsType(source, R.id.wifiName, "field 'wifiName'", TextView.class);

    Utils.findRequiredView(source, R.id.start, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    }

    );
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.wifiName = null;
    target = null;
    source.findViewById(R.id.start).setOnClickListener(null);
  }
}
