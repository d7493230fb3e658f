/*
 * Adds horizontal gaps between RecyclerView items: each item gets half the configured space on its
 * left and right, except the item at adapter position 4, which gets none.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalItemDecration extends RecyclerView.ItemDecoration {

    private int space;

    public HorizontalItemDecration(int space,Context context) {
        // space is given in dp and stored in pixels.
        this.space = dip2px(space,context);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if(parent.getChildPosition(view)!=4) {
            // Two neighbours each contribute half, so the gap between them is the full space.
            outRect.left = space / 2;
            outRect.right = space / 2;
        }

    }

    public  int dip2px(float dpValue,Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 5dp at density 2.75 is
        // 13.75, plus 0.5 gives 14.25, stored as 14.
        return (int) (dpValue * scale + 0.5f);
    }
}
