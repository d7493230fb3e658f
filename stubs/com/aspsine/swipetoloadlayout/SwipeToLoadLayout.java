/* Stand-in for SwipeToLoadLayout (com.aspsine:SwipeToLoadLayout is not served): a FrameLayout around its
   scrolling content (the child with id swipe_target). Pulling down past a threshold while the content is
   at its top shows the refresh spinner and calls OnRefreshListener.onRefresh(); setRefreshing(true/false)
   only shows or hides the spinner, as the callers turn it off when their data arrives. */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeToLoadLayout extends FrameLayout {

    private final int touchSlop;
    private OnRefreshListener mRefreshListener;
    private ProgressBar mRefreshHeader;
    private boolean refreshing;
    private float downY;
    private boolean pulling;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing && mRefreshHeader == null) {
            // The ProgressBar is made here on first use. The library instead moves the header view
            // given in the layout with id swipe_refresh_header.
            mRefreshHeader = new ProgressBar(getContext());
            addView(mRefreshHeader, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        if (mRefreshHeader != null) {
            // The spinner appears and disappears at once, where the library scrolls its header in
            // and out.
            mRefreshHeader.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        }
    }

    /** 内容视图（布局里 id 为 swipe_target 的子 View，没有时取第一个子 View）是否已滚到顶部 */
    private boolean contentAtTop() {
        int targetId = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
        View target = targetId != 0 ? findViewById(targetId) : null;
        if (target == null && getChildCount() > 0) target = getChildAt(0);
        return target == null || !target.canScrollVertically(-1);
    }

    /** 按下时记起点；移动超过 touchSlop 且内容在顶部时进入下拉 */
    private void trackPull(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling && !refreshing
                && mRefreshListener != null && ev.getY() - downY > touchSlop && contentAtTop()) {
            pulling = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackPull(ev);
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackPull(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 子 View 不接按下事件时由本布局接着，才能收到后面的下拉
                return mRefreshListener != null || super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
                // 下拉超过 80dp 后松手：开始刷新
                if (!pulling) break;
                pulling = false;
                if (ev.getY() - downY > 80 * getResources().getDisplayMetrics().density) {
                    setRefreshing(true);
                    mRefreshListener.onRefresh();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                break;
        }
        return pulling || super.onTouchEvent(ev);
    }
}
