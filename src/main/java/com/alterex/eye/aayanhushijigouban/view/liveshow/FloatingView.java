/*
 * Shows a draggable button in an overlay window above other apps and lets a tap on it open or
 * close an optional popup menu. The touch listener moves the window by rewriting the shared layout
 * params and treats a short release as a tap. setPopupWindow must run before
 * setOnPopupItemClickListener, since the listener reaches only views of the inflated popup. show
 * and dismiss add and remove the view once each, tracked by mShown.
 */
package com.alterex.eye.aayanhushijigouban.view.liveshow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 录屏直播时悬浮在其他应用上的按钮，可拖动；点击弹出操作菜单
 */
public class FloatingView {
    private final WindowManager mWindowManager;
    private final View mFloatView;
    private final WindowManager.LayoutParams mParams;
    private View mPopupView;
    private PopupWindow mPopupWindow;
    private boolean mShown;

    public FloatingView(Context context, int layoutRes) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mFloatView = LayoutInflater.from(context).inflate(layoutRes, null);
        // Android O and later need TYPE_APPLICATION_OVERLAY, older versions use TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input to the app underneath.
        mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With START|TOP gravity, x and y are offsets from the top-left corner, which the drag
        // arithmetic below relies on.
        mParams.gravity = Gravity.START | Gravity.TOP;
        mParams.y = 300;
        mFloatView.setOnTouchListener(new View.OnTouchListener() {
            private float mDownX;
            private float mDownY;
            private int mStartX;
            private int mStartY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Remembers the raw finger position and the window position at press time;
                    // each move is measured from these, not from the previous move.
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getRawX();
                        mDownY = event.getRawY();
                        mStartX = mParams.x;
                        mStartY = mParams.y;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Example: pressed at rawX 100 with x 0, moved to rawX 160, so x becomes
                        // 60.
                        mParams.x = mStartX + (int) (event.getRawX() - mDownX);
                        mParams.y = mStartY + (int) (event.getRawY() - mDownY);
                        mWindowManager.updateViewLayout(mFloatView, mParams);
                        return true;
                    case MotionEvent.ACTION_UP:
                        // A release within 10 px of the press on both axes counts as a tap. Moving
                        // 8 px right and 3 down toggles the popup; moving 12 px only drags.
                        if (Math.abs(event.getRawX() - mDownX) < 10 && Math.abs(event.getRawY() - mDownY) < 10) {
                            togglePopup();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public void setPopupWindow(int layoutRes) {
        mPopupView = LayoutInflater.from(mFloatView.getContext()).inflate(layoutRes, null);
        // Each call replaces the previous popup and its view, so listeners must be set again
        // afterwards.
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public View getPopupView() {
        return mPopupView;
    }

    /**
     * 菜单里每个可点击的项都交给 listener，按 id 区分
     */
    public void setOnPopupItemClickListener(View.OnClickListener listener) {
        // Does nothing until setPopupWindow has inflated a popup.
        if (mPopupView != null) {
            setClickListener(mPopupView, listener);
        }
    }

    /**
     * Walks the whole tree recursively and gives the listener to every view with an id, groups
     * included.
     */
    private void setClickListener(View view, View.OnClickListener listener) {
        if (view.getId() != View.NO_ID) {
            view.setOnClickListener(listener);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setClickListener(group.getChildAt(i), listener);
            }
        }
    }

    private void togglePopup() {
        if (mPopupWindow == null) {
            return;
        }
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(mFloatView);
        }
    }

    public void show() {
        if (!mShown) {
            // The guard keeps a second addView of the same view from throwing.
            mWindowManager.addView(mFloatView, mParams);
            mShown = true;
        }
    }

    public void dismiss() {
        // Closes the popup anchored to the button before the button itself is removed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (mShown) {
            mWindowManager.removeView(mFloatView);
            mShown = false;
        }
    }

    public boolean isShown() {
        return mShown;
    }
}
