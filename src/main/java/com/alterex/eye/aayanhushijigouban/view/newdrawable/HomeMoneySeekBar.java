/*
 * A seek bar that never lets the user move the progress: it handles touches itself without calling
 * the seek bar's own touch handling, and reports a tap as a thumb click only when both the press
 * and the release land on the thumb. mDownOnThumb carries the press result from ACTION_DOWN to the
 * later events of the same gesture.
 */
package com.alterex.eye.aayanhushijigouban.view.newdrawable;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 首页护眼奖励进度条：只显示进度，不能拖动；点中滑块（thumb）时回调 {@link OnClickThumbListener}。
 */
public class HomeMoneySeekBar extends AppCompatSeekBar {

    public interface OnClickThumbListener {
        void onClickThumb();
    }

    private OnClickThumbListener mOnClickThumbListener;
    private boolean mDownOnThumb;

    public HomeMoneySeekBar(Context context) {
        super(context);
    }

    public HomeMoneySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickThumbListener(OnClickThumbListener onClickThumbListener) {
        mOnClickThumbListener = onClickThumbListener;
    }

    /**
     * Thumb bounds are relative to the track inside the padding, so they are shifted by the left
     * padding minus the thumb offset and by the top padding to match touch coordinates.
     */
    private boolean onThumb(MotionEvent event) {
        if (getThumb() == null) {
            return false;
        }
        // thumb 的 bounds 不含内边距
        Rect bounds = new Rect(getThumb().getBounds());
        bounds.offset(getPaddingLeft() - getThumbOffset(), getPaddingTop());
        return bounds.contains((int) event.getX(), (int) event.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownOnThumb = onThumb(event);
                // Returning false for a press off the thumb means the rest of that gesture is not
                // delivered to this view.
                return mDownOnThumb;
            case MotionEvent.ACTION_UP:
                if (mDownOnThumb && onThumb(event) && mOnClickThumbListener != null) {
                    mOnClickThumbListener.onClickThumb();
                }
                mDownOnThumb = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDownOnThumb = false;
                return true;
            default:
                return mDownOnThumb;
        }
    }
}
