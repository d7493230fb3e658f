/*
 * Builds a two-by-two grid entirely in code: a vertical layout of two horizontal rows, each
 * holding two equal-width RelativeLayout cells with a top TextView and a bottom TextView placed
 * under it. The cells and text views are kept in three arrays indexed row * 2 + col, so index 0 is
 * the top left, 1 the top right, 2 the bottom left and 3 the bottom right, and every getter simply
 * returns one of those slots.
 */
package com.alterex.eye.aayanhushijigouban.view.newdrawable;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 两行两列的四宫格，每格是一个带上下两行文字的RelativeLayout。四格的id为
 * one_left_rl、one_right_rl、two_left_rl、two_right_rl，页面按id处理点击。
 */
public class MyFourGridView extends LinearLayout {

    private final RelativeLayout[] mCells = new RelativeLayout[4];
    private final TextView[] mTopTvs = new TextView[4];
    private final TextView[] mBottomTvs = new TextView[4];

    public MyFourGridView(Context context) {
        this(context, null);
    }

    public MyFourGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The order must match the index i = row * 2 + col used below, or a cell gets another
        // cell's id.
        int[] ids = {R.id.one_left_rl, R.id.one_right_rl, R.id.two_left_rl, R.id.two_right_rl};
        // 4dp in pixels, truncated; cells use three times this as padding and this as margin, so
        // neighbouring cells end up two gaps apart.
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int row = 0; row < 2; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < 2; col++) {
                int i = row * 2 + col;
                RelativeLayout cell = new RelativeLayout(context);
                cell.setId(ids[i]);
                cell.setPadding(gap * 3, gap * 3, gap * 3, gap * 3);

                TextView top = new TextView(context);
                // The top view needs an id so the bottom view can be placed BELOW it;
                // generateViewId gives one that does not clash with resource ids.
                top.setId(generateViewId());
                top.setTextColor(Color.WHITE);
                cell.addView(top);
                TextView bottom = new TextView(context);
                bottom.setTextColor(Color.WHITE);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.BELOW, top.getId());
                cell.addView(bottom, lp);

                // Width 0 with weight 1 splits each row evenly between its two cells.
                LayoutParams cellLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                cellLp.setMargins(gap, gap, gap, gap);
                line.addView(cell, cellLp);
                mCells[i] = cell;
                mTopTvs[i] = top;
                mBottomTvs[i] = bottom;
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public RelativeLayout getOneLeftRl() {
        return mCells[0];
    }

    public RelativeLayout getOneRightRl() {
        return mCells[1];
    }

    public RelativeLayout getTwoLeftRl() {
        return mCells[2];
    }

    public RelativeLayout getTwoRightRl() {
        return mCells[3];
    }

    public TextView getOneLeftTopTv() {
        return mTopTvs[0];
    }

    public TextView getOneLeftBottomTv() {
        return mBottomTvs[0];
    }

    public TextView getOneRightTopTv() {
        return mTopTvs[1];
    }

    public TextView getOneRightBottomTv() {
        return mBottomTvs[1];
    }

    public TextView getTwoLeftTopTv() {
        return mTopTvs[2];
    }

    public TextView getTwoLeftBottomTv() {
        return mBottomTvs[2];
    }

    public TextView getTwoRightTopTv() {
        return mTopTvs[3];
    }

    public TextView getTwoRightBottomTv() {
        return mBottomTvs[3];
    }
}
