/*
 * Hosts a TextureView that fills this layout and drives a legacy android.hardware.Camera preview
 * onto it, passing camera events to the registered callbacks. The preview can begin only when the
 * camera is open and the surface texture exists. startPreview is therefore tried both from start
 * and when the texture becomes available, and whichever comes second succeeds. Destroying the
 * texture releases the camera through stop. mTakingPicture blocks overlapping captures and is
 * cleared when a capture finishes or the camera stops.
 */
package com.alterex.eye.aayanhushijigouban.ui.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 前置摄像头预览（android.hardware.Camera）。{@link #start()} 打开摄像头并开始预览，每一帧预览数据和
 * 拍到的照片都交给登记的 {@link Callback}；{@link #stop()} 关闭摄像头。
 */
public class CameraView extends FrameLayout {

    private static final String TAG = "CameraView";

    /** 摄像头事件回调，按需覆写 */
    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }

        public void onPreviewFrame(byte[] data, Camera camera) {
        }
    }

    private final TextureView mTextureView;
    /**
     * addCallback rejects duplicates. Each dispatch loops over a copy, so a callback can register
     * others while being notified without breaking the loop.
     */
    private final List<Callback> mCallbacks = new ArrayList<>();
    private Camera mCamera;
    /**
     * Stays -1 until start first runs; getCameraDisplayOrientation treats that as camera 0.
     */
    private int mCameraId = -1;
    private boolean mTakingPicture;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Covers the case where start ran before the texture existed; if the camera is not
                // open, startPreview does nothing.
                startPreview();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Releases the camera when the texture goes away. Returning true lets the system
                // release the SurfaceTexture.
                stop();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addCallback(Callback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public boolean isCameraOpened() {
        return mCamera != null;
    }

    /** 打开前置摄像头（没有前置时用第一个）并开始预览；已打开时不做事 */
    public void start() {
        if (mCamera != null) {
            return;
        }
        // The loop below replaces this with the first camera that reports front facing.
        mCameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mCameraId = i;
                break;
            }
        }
        try {
            // If opening throws, mCamera stays null, so isCameraOpened returns false and no
            // callbacks fire.
            mCamera = Camera.open(mCameraId);
        } catch (RuntimeException e) {
            // 摄像头被占用或没有权限
            Log.e(TAG, "open camera failed", e);
            mCamera = null;
            return;
        }
        // Orientation is worked out once, when the camera opens.
        mCamera.setDisplayOrientation(getCameraDisplayOrientation());
        mCamera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                for (Callback callback : new ArrayList<>(mCallbacks)) {
                    callback.onPreviewFrame(data, camera);
                }
            }
        });
        // Does nothing if the texture is not ready yet; the texture listener tries again when it
        // is.
        startPreview();
        // onCameraOpened fires even if the preview failed, because startPreview only logs its
        // errors.
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onCameraOpened(this);
        }
    }

    private void startPreview() {
        SurfaceTexture texture = mTextureView.getSurfaceTexture();
        // If either the camera or the texture is missing, the other path calls this again later.
        if (mCamera == null || texture == null) {
            return;
        }
        try {
            mCamera.setPreviewTexture(texture);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start preview failed", e);
        }
    }

    /** 停止预览并释放摄像头 */
    public void stop() {
        if (mCamera == null) {
            return;
        }
        // Clearing the preview callback before release stops frames from reaching callbacks after
        // the camera is gone.
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        // Reset so a capture cut off by stop cannot block takePicture after the next start.
        mTakingPicture = false;
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onCameraClosed(this);
        }
    }

    /** 拍一张照片，拍完继续预览；上一张还没拍完时不做事 */
    public void takePicture() {
        if (mCamera == null || mTakingPicture) {
            return;
        }
        mTakingPicture = true;
        // Only the JPEG callback is passed; the shutter and raw callbacks are null.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Cleared before notifying, so a callback can request the next picture straight
                // away.
                mTakingPicture = false;
                for (Callback callback : new ArrayList<>(mCallbacks)) {
                    callback.onPictureTaken(CameraView.this, data);
                }
                // On this API the preview halts after takePicture, so it is restarted here, but
                // only if the camera was not stopped during the capture.
                if (mCamera != null) {
                    mCamera.startPreview();
                }
            }
        });
    }

    /**
     * 预览画面需要顺时针旋转的角度（0、90、180、270），由摄像头安装方向和屏幕当前方向算出；
     * 前置摄像头按镜像补偿。
     */
    public int getCameraDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Falls back to camera 0 when start has not chosen a camera.
        Camera.getCameraInfo(Math.max(mCameraId, 0), info);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras mirror, so the sum is subtracted from 360. For example, sensor 270
            // with the screen at 0 gives (360 - 270) % 360 = 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back example: sensor 90 gives 90 with the screen at 0, and (90 - 90 + 360) % 360 = 0
        // with the screen at 90.
        return (info.orientation - degrees + 360) % 360;
    }
}
