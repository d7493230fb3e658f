package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度随当前页变化的ViewPager：每页的Fragment把自己的根布局登记到对应位置，
 * {@link #resetHeight(int)} 之后ViewPager的高度就是那一页内容的高度。
 */
public class WrapViewPager extends ViewPager {

    private final Map<Integer, View> mObjs = new HashMap<>();
    private int mCurrent;

    public WrapViewPager(Context context) {
        super(context);
    }

    public WrapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 绑定相应的View到ViewPager的position */
    public void setObjectForPosition(View view, int position) {
        mObjs.put(position, view);
        if (position == mCurrent) {
            requestLayout();
        }
    }

    /** 按第position页的内容重新确定高度 */
    public void resetHeight(int position) {
        mCurrent = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = mObjs.get(mCurrent);
        if (page != null) {
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
