/*
 * Shows two music lists, a horizontal row and a one-column grid, and opens a player or the more
 * screen after an ad. Taps only record state (selectedMusic, selectedType, selectedPos or
 * clickedView) and call showAd. afterLayout's posted runnable reads that state, starts
 * MusicActivity with type and position or starts MoreActivity, then resets everything to null and
 * -1. initData must run before any tap, because the click handlers read the adapters it creates.
 */
package melnovia.kqowe.saomiao.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import melnovia.kqowe.saomiao.R;
import melnovia.kqowe.saomiao.activty.MoreActivity;
import melnovia.kqowe.saomiao.activty.MusicActivity;
import melnovia.kqowe.saomiao.ad.AdFragment;
import melnovia.kqowe.saomiao.adapter.GridMusicAdapter;
import melnovia.kqowe.saomiao.adapter.MusicAdapter2;
import melnovia.kqowe.saomiao.decoration.GridSpaceDecoration;
import melnovia.kqowe.saomiao.entity.MusicModel;

public class Tab3Frament extends AdFragment {

    private MusicAdapter2 oneAdapter;
    private GridMusicAdapter gridAdapter;

    @BindView(R.id.list1)
    RecyclerView list1;

    @BindView(R.id.list2)
    RecyclerView list2;

    /**
     * Type 1 marks the horizontal list; MusicActivity receives the type and position, not the
     * model itself.
     */
    private void onOneItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedMusic = oneAdapter.getItem(position);
        selectedType = 1;
        selectedPos = position;
        showAd();
    }

    /**
     * Type 2 marks the grid; position indexes the ten-item sublist, whose indexes match the first
     * ten of the full list.
     */
    private void onGridItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedMusic = gridAdapter.getItem(position);
        selectedType = 2;
        selectedPos = position;
        showAd();
    }

    private void initOneList() {
        oneAdapter = new MusicAdapter2(MusicModel.getTab3One());
        list1.setLayoutManager(
            new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        list1.setAdapter(oneAdapter);
        oneAdapter.setOnItemClickListener((adapter, view, position) -> onOneItemClick(adapter, view, position));
    }

private void initGridList() {
    // Takes the first ten items, and throws IndexOutOfBoundsException if getTab3 returns fewer
    // than ten.
    gridAdapter = new GridMusicAdapter(MusicModel.getTab3().subList(0, 10));
    // A span count of 1 lays the grid out as a single column.
    list2.setLayoutManager(new GridLayoutManager(getContext(), 1));
    // Spacing is given in dp and converted to pixels for the device density.
    list2.addItemDecoration(new GridSpaceDecoration(1,
        QMUIDisplayHelper.dp2px(getContext(), 12), QMUIDisplayHelper.dp2px(getContext(), 0)));
    list2.setAdapter(gridAdapter);
    gridAdapter.setOnItemClickListener((adapter, view, position) -> onGridItemClick(adapter, view, position));
}

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initData() {
        initOneList();
        initGridList();
    }

    private MusicModel selectedMusic;
    private View clickedView;
    private int selectedType = -1;
    private int selectedPos = -1;

    @Override
    protected void afterLayout() {
        list1.post(new Runnable() {
            @Override
            public void run() {
                // A selected item takes precedence over a pending more tap if both are set.
                if (selectedMusic != null) {
                    Intent intent = new Intent(getContext(), MusicActivity.class);
                    intent.putExtra("type", selectedType);
                    intent.putExtra("pos", selectedPos);
                    startActivity(intent);
                } else if (clickedView != null) {
                    startActivity(new Intent(getContext(), MoreActivity.class));
                }
                // Reset after every run, so a later afterLayout does not reopen a screen for an
                // old tap.
                selectedMusic = null;
                clickedView = null;
                selectedType = -1;
                selectedPos = -1;
            }
        });
    }

    @OnClick(R.id.more)
    public void onClick(View view) {
        clickedView = view;
        showAd();
    }
}
