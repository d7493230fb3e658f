/*
 * Keeps vertical drags inside this list while it can still scroll in the drag's direction, and
 * releases them to its ancestors once it reaches that edge. It claims the gesture on every down.
 * On each move it compares the new y with the previous one and decides again, so the decision can
 * change in the middle of a gesture.
 */
package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The value grid on a page of the device screens' pagers. The pager sits in a scroll view, so
 * while the grid itself can still scroll it keeps the parents from taking the vertical gesture;
 * at its top or bottom edge the parents get it back.
 */
public class CustomRecyclerView extends RecyclerView {

    private float mLastY;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                // Claiming on down stops a parent scroll view from intercepting before the first
                // move has been seen.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指向上滑(dy < 0)时列表往下滚，向下滑时往上滚；滚不动了就交给父控件
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                // Moves with no vertical change keep the previous decision.
                if (dy != 0) {
                    // A finger moving up by 5 px gives dy = -5, so the code checks
                    // canScrollVertically(1). At the bottom that returns false, and the parents
                    // may intercept again.
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(dy < 0 ? 1 : -1));
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
