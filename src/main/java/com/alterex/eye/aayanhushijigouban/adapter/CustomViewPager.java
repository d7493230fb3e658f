/*
 * A ViewPager that keeps its parent from intercepting its touch events. It swallows a tap whose up
 * point equals its down point, so such a tap never reaches ViewPager's own handling.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {


    private int mLastMotionX;
    private int mLastMotionY;
    private int distance;
    private float xPosition;
    private final float MINIMUM_DISTANCE = 3;


    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    PointF downP = new PointF();
    PointF curP = new PointF();
    //一旦父控件滑动事件拦截了，子控件就检测不到了事件了
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        curP.x = event.getX();
        curP.y = event.getY();
        // This request is made on every event, so a scrolling parent cannot take over once the
        // gesture starts here.
        getParent().requestDisallowInterceptTouchEvent(true);
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            downP.x = event.getX();
            downP.y = event.getY();

        }
        if(event.getAction() == MotionEvent.ACTION_MOVE){
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        if(event.getAction() == MotionEvent.ACTION_UP){
            // The comparison is exact on floats, so any movement at all between down and up lets
            // the event through to super.
            if(downP.x==curP.x && downP.y==curP.y){
                return true;
            }

        }
        return super.onTouchEvent(event);
    }
}
