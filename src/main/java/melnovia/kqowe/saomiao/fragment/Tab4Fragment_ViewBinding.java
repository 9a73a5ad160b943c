/*
 * ButterKnife binding for Tab4Fragment that assigns list and topbar. It has no click bindings, so
 * the source view is not kept, and unbind only nulls the two fields, throwing if called twice.
 */
package melnovia.kqowe.saomiao.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import melnovia.kqowe.saomiao.R;

public class Tab4Fragment_ViewBinding implements Unbinder {
  private Tab4Fragment target;


  public Tab4Fragment_ViewBinding(Tab4Fragment target, View source) {
    this.target = target;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.list = null;
    target.topbar = null;
    target = null;
  }
}
