/*
 * Sets its top bar title in initData; the bound list is left as the layout defines it, and
 * afterLayout does nothing.
 */
package melnovia.kqowe.saomiao.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import melnovia.kqowe.saomiao.R;
import melnovia.kqowe.saomiao.ad.AdFragment;

public class Tab4Fragment extends AdFragment {

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected void initData() {
        topbar.setTitle("语录");
    }

    @Override
    protected void afterLayout() {

    }


}
