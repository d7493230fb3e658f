/*
 * Forwards every scroll offset change to a single optional listener as the new vertical offset.
 */
package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 把纵向滚动位置报给 {@link OnScrollListener} 的NestedScrollView，页面用它判断吸顶栏何时出现。
 */
public class AbsScrollView extends NestedScrollView {

    public interface OnScrollListener {
        /**
         * @param scrollY 当前纵向滚动距离
         */
        void onScroll(int scrollY);
    }

    private OnScrollListener mOnScrollListener;

    public AbsScrollView(Context context) {
        super(context);
    }

    public AbsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is kept, and passing null stops the callbacks.
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first so NestedScrollView keeps its own handling. The listener then
        // gets t, the new top offset in pixels, even when only the horizontal offset changed.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(t);
        }
    }
}
