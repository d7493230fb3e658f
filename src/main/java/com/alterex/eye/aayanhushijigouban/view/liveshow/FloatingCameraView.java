package com.alterex.eye.aayanhushijigouban.view.liveshow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.alterex.eye.aayanhushijigouban.utils.LogUtil;

import java.io.IOException;

/**
 * 录屏直播时悬浮在屏幕角上的前置摄像头画面，让观众看到主播
 */
public class FloatingCameraView implements SurfaceHolder.Callback {
    private static final String TAG = "FloatingCameraView";
    private final WindowManager mWindowManager;
    private final SurfaceView mSurfaceView;
    private final WindowManager.LayoutParams mParams;
    private Camera mCamera;
    private boolean mShown;

    public FloatingCameraView(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        float density = context.getResources().getDisplayMetrics().density;
        mParams = new WindowManager.LayoutParams((int) (90 * density), (int) (160 * density),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.END | Gravity.TOP;
    }

    /**
     * @return 摄像头打不开时返回 false
     */
    public boolean show() {
        if (mShown) {
            return true;
        }
        try {
            if (mCamera == null) {
                mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            }
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "open camera failed: " + e.getMessage());
            return false;
        }
        mWindowManager.addView(mSurfaceView, mParams);
        mShown = true;
        return true;
    }

    public void dismiss() {
        if (mShown) {
            mWindowManager.removeView(mSurfaceView);
            mShown = false;
        }
    }

    public boolean isShown() {
        return mShown;
    }

    public void release() {
        dismiss();
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            LogUtil.e(TAG, "start preview failed: " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }
}
