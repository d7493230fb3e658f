/*
 * A NestedScrollView that passes every scroll position change to one optional listener, so a
 * screen can react to the scroll offset.
 */
package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 带滑动监听的ScrollView
 */

public class My21ScrollView extends NestedScrollView {

    public interface OnScrollChanged {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    private OnScrollChanged mOnScrollChanged;

    public My21ScrollView(Context context) {
        this(context, null);
    }

    public My21ScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public My21ScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, then the listener gets the new and old left and top offsets;
        // with no listener set nothing extra happens.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChanged != null) {
            mOnScrollChanged.onScroll(l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any earlier listener; null stops the callbacks.
     */
    public void setOnMyScrollChanged(OnScrollChanged onScrollChanged) {
        mOnScrollChanged = onScrollChanged;
    }
}
