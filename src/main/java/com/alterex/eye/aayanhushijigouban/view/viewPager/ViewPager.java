/*
 * Thin subclass of LoopViewPager used by the carousel; its constructors and onMeasure only pass
 * through, so all paging behavior comes from LoopViewPager.
 */
package com.alterex.eye.aayanhushijigouban.view.viewPager;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends LoopViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
