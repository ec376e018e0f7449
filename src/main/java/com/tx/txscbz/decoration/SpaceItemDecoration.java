package com.tx.txscbz.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a GridLayoutManager or LinearLayoutManager list: the outer left, top, right and
 * bottom edges, columnSpacing between columns and rowSpacing between rows. In a grid the
 * horizontal space is shared so that every column keeps the same width.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int left;
    private int top;
    private int right;
    private int bottom;
    private int columnSpacing;
    private int rowSpacing;

    public SpaceItemDecoration(int left, int top, int right, int bottom, int columnSpacing, int rowSpacing) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.columnSpacing = columnSpacing;
        this.rowSpacing = rowSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int columns = 1;
        if (layoutManager instanceof GridLayoutManager) {
            columns = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            columns = count;
        }
        int column = position % columns;
        int row = position / columns;
        int lastRow = (count - 1) / columns;

        // Each column's left + right offsets add up to the same share of the edges and gaps.
        float share = (left + right + (columns - 1) * columnSpacing) / (float) columns;
        float columnLeft = left + column * (columnSpacing - share);
        outRect.left = Math.round(columnLeft);
        outRect.right = Math.round(share - columnLeft);
        outRect.top = row == 0 ? top : rowSpacing;
        outRect.bottom = row == lastRow ? bottom : 0;
    }
}
