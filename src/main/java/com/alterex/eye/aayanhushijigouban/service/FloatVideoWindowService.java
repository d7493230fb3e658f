/*
 * Shows a draggable overlay window over other apps while a call runs in the background, bound by
 * the call screen. onCreate adds the inflated layout to the WindowManager, then onBind reads the
 * user id and call kind from the bind intent and fills it in one of two modes. If the shared
 * Constents.mVideoViewLayout exists, that user's renderer view is moved into the floating video
 * view. Otherwise a label shows the call duration, re-read from SharedPreferences each second on a
 * background HandlerThread. Tapping either mode reopens the matching video or audio call activity,
 * and Constents.isShowFloatWindow tells other code whether the overlay is up.
 */
package com.alterex.eye.aayanhushijigouban.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ViewUtils;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.Constents;
import com.alterex.eye.aayanhushijigouban.ui.activity.TRTCAudioCallActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.TRTCAudioCallForWebActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.TRTCVideoCallActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.TRTCVideoCallForWebActivity;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.view.RoundCornerRelativeLayout;
import com.alterex.eye.aayanhushijigouban.view.trtc.TRTCVideoLayout;
import com.tencent.liteav.renderer.TXCGLSurfaceView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class FloatVideoWindowService extends Service {

    private WindowManager mWindowManager;
    /**
     * Shared by initWindow and the drag listener; because gravity is RIGHT|TOP, x counts from the
     * right screen edge and y from the top.
     */
    private WindowManager.LayoutParams wmParams;
    //悬浮窗View
    private LayoutInflater inflater;
    private View mFloatingLayout;
    private TXCloudVideoView mTXCloudVideoView;

    private LinearLayout ll_only_time;
    private RoundCornerRelativeLayout rrl_only_video;
    private TextView tv_time_count;
    private String currentBigUserId;
    private boolean isHospitalConvertion;
    //坐标位置
    private int mTouchStartX, mTouchStartY, mTouchCurrentX, mTouchCurrentY;
    private int mStartX, mStartY, mStopX, mStopY;
    /**
     * Set only on ACTION_UP and returned from the listener, so it decides whether the up event is
     * consumed.
     */
    private boolean isMove;

    /**
     * Only created in the duration-label mode; onDestroy releases them only when no video layout
     * exists, the same test initFloating used to choose that mode.
     */
    private Handler mTimeHandler;
    private HandlerThread mTimeHandlerThread;
    private Runnable mTimeRunnable;

    @Override
    public void onCreate() {
        super.onCreate();

        // The window is added at creation, before any bind, so onBind can assume mFloatingLayout
        // is already inflated and attached.
        initWindow();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Extras must be read before initFloating, which uses currentBigUserId to find the video
        // and isHospitalConvertion to pick the activity reopened on tap.
        currentBigUserId = intent.getStringExtra("userId");
        isHospitalConvertion = intent.getBooleanExtra("isHospitalConvertion",false);
        initFloating();
        return new MyBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the view ends the overlay; the null guard and reset keep a second pass from
        // removing a view that is no longer attached.
        if (mFloatingLayout != null) {
            mWindowManager.removeView(mFloatingLayout);
            mFloatingLayout = null;
            if (Constents.mVideoViewLayout == null) {
                mTimeHandler.removeCallbacks(mTimeRunnable);
                mTimeRunnable = null;
                mTimeHandlerThread.quit();
            }
            Constents.isShowFloatWindow = false;
        }
    }

    public class MyBinder extends Binder {
        public FloatVideoWindowService getService() {
            return FloatVideoWindowService.this;
        }
    }

    /**
     * 初始化windowManager
     */
    private void initWindow() {
        mWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wmParams = getParams1();
        // Anchored to the top right: x=35 puts the window 35 px in from the right edge and y=360
        // puts it 360 px below the top.
        wmParams.gravity = Gravity.RIGHT | Gravity.TOP;
        wmParams.x = 35;
        wmParams.y = 360;
        // A format with alpha lets the rounded-corner layout show through at its transparent
        // corners instead of drawing them opaque.
        wmParams.format = PixelFormat.RGBA_8888;

        inflater = LayoutInflater.from(getApplicationContext());
        mFloatingLayout = inflater.inflate(R.layout.float_video_window_layout, null);

        // Adding an overlay of either window type needs the draw-over-other-apps permission.
        mWindowManager.addView(mFloatingLayout, wmParams);

    }


    private WindowManager.LayoutParams getParams1() {
        wmParams = new WindowManager.LayoutParams();
        // TYPE_PHONE is not accepted for app windows from Android 8.0 on, which require
        // TYPE_APPLICATION_OVERLAY.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)//android8.0以上用TYPE_APPLICATION_OVERLAY
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        else
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        // Not focusable and not touch-modal: keys and touches outside the small window go to the
        // app underneath, so the overlay does not block the phone while it floats.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        //视频的宽高
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;


        return wmParams;
    }

    private void initFloating() {

        ll_only_time = mFloatingLayout.findViewById(R.id.ll_only_time);
        rrl_only_video = mFloatingLayout.findViewById(R.id.rrl_only_video);
        mTXCloudVideoView = mFloatingLayout.findViewById(R.id.float_videoview);
        tv_time_count = mFloatingLayout.findViewById(R.id.tv_time_count);
        // Video mode: the overlay takes over the renderer view from the full-screen call layout
        // instead of opening a second stream.
        if (Constents.mVideoViewLayout != null) {
            rrl_only_video.setVisibility(View.VISIBLE);

            TRTCVideoLayout viewLayout = Constents.mVideoViewLayout.findCloudViewView(currentBigUserId);
            TXCGLSurfaceView surfaceView = viewLayout.getVideoView().getGLSurfaceView();
            // A view can have only one parent, so the renderer is detached before it is added
            // here; the GL surface is tried first, and the hardware TextureView is used only when
            // no attached GL surface exists.
            if (surfaceView != null && surfaceView.getParent() != null) {
                ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
                mTXCloudVideoView.addVideoView(surfaceView);
            } else {
                TextureView textureView = viewLayout.getVideoView().getHWVideoView();
                if (textureView != null && textureView.getParent() != null) {
                    ((ViewGroup) textureView.getParent()).removeView(textureView);
                    mTXCloudVideoView.addVideoView(textureView);
                }
            }

            mTXCloudVideoView.setOnTouchListener(new FloatingListener());
        } else {
            ll_only_time.setVisibility(View.VISIBLE);

            // A second bind in label mode while a tick runnable exists returns here, so no second
            // thread or tick chain is started.
            if (mTimeRunnable != null) {
                return;
            }
            mTimeHandlerThread = new HandlerThread("time-count-thread-float");
            mTimeHandlerThread.start();
            // The handler runs on the background thread, so the ticks do not run on the UI thread;
            // the TextView itself is only updated inside runOnUiThread.
            mTimeHandler = new Handler(mTimeHandlerThread.getLooper());
            String timeCount = SharedPreferenceUtil.getString(this, "trtc_count_time", "");
            // Null or empty stored duration means the call has not started counting: a placeholder
            // label is shown and no tick is scheduled.
            if (timeCount == null || "".equals(timeCount)) {
                tv_time_count.setText("待通话");
            } else {
                tv_time_count.setText(timeCount);
                if (mTimeRunnable == null) {
                    mTimeRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (tv_time_count != null) {
                                ViewUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_time_count.setText(SharedPreferenceUtil.getString(FloatVideoWindowService.this, "trtc_count_time", "00:00"));
                                    }
                                });
                            }
                            // The runnable reposts itself, giving one refresh per second until
                            // onDestroy removes it; the "00:00" default covers the stored value
                            // being cleared between ticks.
                            mTimeHandler.postDelayed(mTimeRunnable, 1000);
                        }
                    };
                }
                mTimeHandler.postDelayed(mTimeRunnable, 1000);
            }

            ll_only_time.setOnTouchListener(new FloatingListener());
        }
        // Marked shown only after the chosen mode is set up; onDestroy resets it when the view is
        // removed.
        Constents.isShowFloatWindow = true;
        mTXCloudVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (isHospitalConvertion){
                    intent.setClass(FloatVideoWindowService.this, TRTCVideoCallForWebActivity.class);
                } else{
                    intent.setClass(FloatVideoWindowService.this, TRTCVideoCallActivity.class);
                }

                // Starting an activity from a Service context, which has no activity task,
                // requires FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        ll_only_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                if (isHospitalConvertion){
                    intent.setClass(FloatVideoWindowService.this, TRTCAudioCallForWebActivity.class);
                } else{
                    intent.setClass(FloatVideoWindowService.this, TRTCAudioCallActivity.class);
                }

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private class FloatingListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isMove = false;
                    mTouchStartX = (int) event.getRawX();
                    mTouchStartY = (int) event.getRawY();
                    mStartX = (int) event.getRawX();
                    mStartY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mTouchCurrentX = (int) event.getRawX();
                    mTouchCurrentY = (int) event.getRawY();
                    // With RIGHT gravity the x step is inverted: a finger moving from rawX 500 to
                    // 520 gives a delta of 20, x drops from 35 to 15, and the window moves 20 px
                    // right; y is added directly because it counts from the top.
                    wmParams.x -= mTouchCurrentX - mTouchStartX;
                    wmParams.y += mTouchCurrentY - mTouchStartY;
                    mWindowManager.updateViewLayout(mFloatingLayout, wmParams);// 刷新
                    mTouchStartX = mTouchCurrentX;
                    mTouchStartY = mTouchCurrentY;

                    break;

                case MotionEvent.ACTION_UP:
                    mStopX = (int) event.getRawX();
                    mStopY = (int) event.getRawY();
                    // Uses screen coordinates. A difference beyond the touch slop between down and
                    // up marks the gesture as a drag.
                    int touchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    // The whole gesture from down to up is measured: if the slop were 8 px, ending
                    // 10 px from the down point counts as a drag and a 5 px wobble still counts as
                    // a tap.
                    if (Math.abs(mStartX - mStopX) > touchSlop
                            || Math.abs(mStartY - mStopY) > touchSlop) {
                        isMove = true;
                    }
                    break;
            }
            // DOWN and MOVE return false, so the view's own touch handling keeps running; only a
            // drag's UP returns true, which stops the view from treating the release as a click.
            return isMove;
        }
    }
}
