package com.alterex.eye.aayanhushijigouban.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 分割线的item
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The position is the item's adapter index; it decides both the column and whether the
        // item is in the first row.
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        // The left and right offsets are split so that every column keeps the same width. For
        // example, with spanCount 3 and spacing 30, the columns get left/right of 30/10, 20/20 and
        // 10/30, so each gap is 30.
        if (includeEdge) {
            // spacing - column * ((1f / spanCount) * spacing)
            outRect.left = spacing - column * spacing / spanCount;
            // (column + 1) * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount;

            // Only the first row gets top spacing. Every row gets bottom spacing, so rows are
            // spaced evenly.
            if (position < spanCount) {
                // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            //                    column * ((1f / spanCount) * spacing)
            outRect.left = column * spacing / spanCount;
            // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // With no edge spacing, the first row has no top gap; each later row gets a gap only
            // above itself.
            if (position >= spanCount) {
                // top edge
                outRect.top = spacing; // item top
            }
        }
    }
}
