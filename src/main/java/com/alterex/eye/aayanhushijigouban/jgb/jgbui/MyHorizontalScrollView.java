/*
 * Reports every horizontal scroll position change to one optional listener. Only the new x offset
 * is passed on; the vertical and old offsets are dropped.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 带横向滚动监听的HorizontalScrollView，工作台用它带动下面的小滑块。
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollX);
    }

    private OnScrollListener mOnScrollListener;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is held, so a new call replaces the previous one; passing null stops the
     * callbacks.
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener runs after super.onScrollChanged, so the view has already moved to offset l
        // when it is called.
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(l);
        }
    }
}
