/*
 * ButterKnife binding for Tab3Frament: assigns both RecyclerViews and forwards debounced taps on
 * more to onClick. The source root is kept so unbind can find more again and remove its listener
 * after nulling the list fields.
 */
package melnovia.kqowe.saomiao.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melnovia.kqowe.saomiao.R;

public class Tab3Frament_ViewBinding implements Unbinder {
  private Tab3Frament target;
  private View source;

  public Tab3Frament_ViewBinding(Tab3Frament target, View source) {
    this.target = target;
    this.source = source;
    target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
    target.list2 = Utils.findRequiredViewAsType(source, R.id.list2, "field 'list2'", RecyclerView.class);

    // Only R.id.more is bound here. List item taps are wired through the adapters'
    // setOnItemClickListener in Tab3Frament.
    Utils.findRequiredView(source, R.id.more, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    }

    );
  }

  @Override
  public void unbind() {
    // Throws on a second call, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.list1 = null;
    target.list2 = null;
    target = null;
    source.findViewById(R.id.more).setOnClickListener(null);
  }
}
