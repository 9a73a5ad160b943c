/*
 * ButterKnife binding for Tab2Frament: assigns the four readout TextViews and the start button,
 * and forwards debounced start clicks to onClick. unbind nulls all five fields and detaches the
 * listener.
 */
package melnovia.kqowe.saomiao.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melnovia.kqowe.saomiao.R;

public class Tab2Frament_ViewBinding implements Unbinder {
  private Tab2Frament target;
  private View source;

  public Tab2Frament_ViewBinding(Tab2Frament target, View source) {
    this.target = target;
    this.source = source;
    target.num = Utils.findRequiredViewAsType(source, R.id.hz, "field 'num'", TextView.class);
    target.tv_min = Utils.findRequiredViewAsType(source, R.id.min, "field 'tv_min'", TextView.class);
    target.avg = Utils.findRequiredViewAsType(source, R.id.avg, "field 'avg'", TextView.class);
    target.tv_max = Utils.findRequiredViewAsType(source, R.id.max, "field 'tv_max'", TextView.class);

    View view;
    // The start view is looked up once and serves as both startBtn and the click source; castView
    // throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.start, "field 'startBtn' and method 'onClick'");
    target.startBtn = Utils.castView(view, R.id.start, "field 'startBtn'", TextView.class);

    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    }

    );
  }

  @Override
  public void unbind() {
    // Guards against unbinding twice, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.num = null;
    target.tv_min = null;
    target.avg = null;
    target.tv_max = null;
    target.startBtn = null;
    target = null;
    source.findViewById(R.id.start).setOnClickListener(null);
  }
}
