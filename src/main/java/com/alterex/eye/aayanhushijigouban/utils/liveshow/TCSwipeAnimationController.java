/*
 * The host passes touch events to processEvent, which compares the raw x at down and at up and
 * slides the set view with a 300 ms translation animation. isMoving lets callers tell whether that
 * animation is still running.
 */
package com.alterex.eye.aayanhushijigouban.utils.liveshow;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 观看直播时左右滑动：右滑把控制层移出屏幕（清屏），左滑移回来
 */
public class TCSwipeAnimationController {
    private final int mTouchSlop;
    private View mAnimationView;
    private float mDownX;
    private boolean mMoving;

    public TCSwipeAnimationController(Context context) {
        // Four times the system touch slop, so taps and short drags are not swipes; e.g. a slop of
        // 8 px needs a move of more than 32 px.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setAnimationView(View view) {
        mAnimationView = view;
    }

    public boolean processEvent(MotionEvent event) {
        // With no view set, events are not consumed.
        if (mAnimationView == null) {
            return false;
        }
        // Every event is consumed once a view is set, including moves and cancels; only down and
        // up are acted on.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getRawX() - mDownX;
                // Right by more than the threshold moves the view one full width off to the right;
                // left by more than it brings it back to 0; anything in between leaves it where it
                // is.
                if (dx > mTouchSlop) {
                    slideTo(mAnimationView.getWidth());
                } else if (dx < -mTouchSlop) {
                    slideTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void slideTo(float translationX) {
        // Set before the animation starts and cleared only by its end action.
        mMoving = true;
        mAnimationView.animate().translationX(translationX).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                mMoving = false;
            }
        }).start();
    }

    /**
     * 控制层正在滑动
     */
    public boolean isMoving() {
        return mMoving;
    }
}
