/*
 * Pull-to-refresh header that inflates a fixed layout and does nothing on any refresh stage
 * callback. Its only behaviour is in onInterceptTouchEvent, which records where a gesture started
 * and declines to intercept once the finger moves more sideways than vertically, leaving
 * horizontal swipes to child views.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.alterex.eye.aayanhushijigouban.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class MyPtrHeader2 extends FrameLayout implements PtrUIHandler {

    private LayoutInflater inflate;
    private float startY;
    private float startX;
    /**
     * Never assigned, so it keeps its default of 0 and any horizontal movement counts as past the
     * slop.
     */
    private float mTouchSlop;


    public MyPtrHeader2(Context context) {
        this(context, null);
    }

    public MyPtrHeader2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyPtrHeader2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate = inflate;
         LayoutInflater.from(context).inflate(R.layout.header_activity2, this);
    }

    /**
     * Stage callbacks are empty because the header's look does not change during a refresh.
     */
    @Override
    public void onUIReset(PtrFrameLayout in) {
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout in) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout in) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout in) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout in, boolean isUnderTouch, byte status, PtrIndicator mPtrIndicator) {
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 横向滑动时不拦截事件
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is the reference point for every later move event of the same
                // gesture.
                startX = ev.getX();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = Math.abs(ev.getX() - startX);
                float deltaY = Math.abs(ev.getY() - startY);
                // Example: down at (100, 100) and a move to (130, 110) give deltaX 30 and deltaY
                // 10, so the event is not intercepted; a move to (105, 140) falls through to the
                // default.
                if (deltaX > mTouchSlop && deltaX > deltaY) {
                    return false;
                }
                break;
        }
        // Down, up and mostly vertical moves defer to the FrameLayout default.
        return super.onInterceptTouchEvent(ev);
    }
}
