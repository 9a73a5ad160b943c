/*
 * Sets each grid cell's left, right and top gap from its adapter position. Cells on an outer
 * column get edgeSpacing on that side and half of spacing on inner sides. The first row gets
 * edgeSpacing on top; no bottom gap is set.
 */
package melnovia.kqowe.saomiao.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps of a grid: spacing between items, edgeSpacing along the grid's outer edges.
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final int edgeSpacing;

    public GridSpaceDecoration(int spanCount, int spacing, int edgeSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With spanCount 2 and spacing 20, position 3 is column 1 in the second row: left 10,
        // right edgeSpacing, top 20.
        int column = position % spanCount;
        outRect.left = column == 0 ? edgeSpacing : spacing / 2;
        outRect.right = column == spanCount - 1 ? edgeSpacing : spacing / 2;
        outRect.top = position < spanCount ? edgeSpacing : spacing;
    }
}
