/*
 * Runs a full-screen video call through the shared ITRTCVideoCall engine, either placing a group
 * video call to the users passed in or showing an accept button for an incoming one. The static
 * starters pack the call type, the users and an optional order id into the intent. onCreate reads
 * them back, builds the video grid, opens the local camera and registers mListener. Call events
 * come back through mListener, which adds or frees per-user video tiles, attaches remote video,
 * forwards volume levels and closes the screen on error or call end. mTimeRunnable shows elapsed
 * time once someone joins, and onDestroy stops it and detaches the camera and listener.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.trtc.ITRTCVideoCall;
import com.alterex.eye.aayanhushijigouban.model.trtc.ProfileManager;
import com.alterex.eye.aayanhushijigouban.model.trtc.TRTCVideoCallImpl;
import com.alterex.eye.aayanhushijigouban.model.trtc.TRTCVideoCallListener;
import com.alterex.eye.aayanhushijigouban.model.trtc.UserModel;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.trtc.TRTCVideoLayout;
import com.alterex.eye.aayanhushijigouban.view.trtc.TRTCVideoLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 聊天里发起或接听的视频通话（问诊订单的视频问诊）
 */
public class TRTCVideoCallActivity extends AppCompatActivity {
    /**
     * Intent extra keys shared by the starters and onCreate; if PARAM_TYPE is missing, onCreate
     * finishes at once.
     */
    private static final String PARAM_TYPE = "type";
    private static final String PARAM_USER = "user_model";
    private static final String PARAM_BEINGCALL_USER = "beingcall_user_model";
    private static final String PARAM_ORDER_ID = "orderId";
    /**
     * Values of PARAM_TYPE; onCreate sends anything other than TYPE_BEING_CALLED down the
     * outgoing-call branch.
     */
    private static final int TYPE_CALL = 1;
    private static final int TYPE_BEING_CALLED = 2;
    /** groupCall 的通话类型：视频 */
    private static final int CALL_TYPE_VIDEO = 2;

    /**
     * The shared engine from TRTCVideoCallImpl.sharedInstance. It stays null when onCreate returns
     * early on a missing type, which is why onDestroy tests it.
     */
    private ITRTCVideoCall mCall;
    private TRTCVideoLayoutManager mLayoutManager;
    private TextView mStatusView;
    /**
     * Bound to the main looper so the timer's text updates run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts seconds since the timer was first started. onUserEnter restarts the runnable but
     * never resets this, so a later entry keeps counting from the old value.
     */
    private int mCallSeconds;
    /**
     * UI toggles mirrored into the engine on each click. Hands-free and front camera start true,
     * so openCamera's first call uses the front camera.
     */
    private boolean mMute;
    private boolean mHandsFree = true;
    private boolean mFrontCamera = true;

    /**
     * 呼叫 models 里的人，orderId 作为通话房间号（为 null 时随机）
     */
    public static void startCallSomeone(Context context, List<UserModel> models, String orderId) {
        Intent intent = new Intent(context, TRTCVideoCallActivity.class);
        intent.putExtra(PARAM_TYPE, TYPE_CALL);
        // Copied into an ArrayList so the Serializable putExtra overload is used; onCreate casts
        // it back to List<UserModel>.
        intent.putExtra(PARAM_USER, new ArrayList<>(models));
        // onCreate reads this with getStringExtra and passes it unchanged as groupCall's last
        // argument.
        intent.putExtra(PARAM_ORDER_ID, orderId);
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 被 model 呼叫，otherInvitingModels 是同时被邀请的其他人
     */
    public static void startBeingCall(Context context, UserModel model, List<UserModel> otherInvitingModels) {
        Intent intent = new Intent(context, TRTCVideoCallActivity.class);
        intent.putExtra(PARAM_TYPE, TYPE_BEING_CALLED);
        intent.putExtra(PARAM_BEINGCALL_USER, model);
        // EXCLUDE_FROM_RECENTS keeps the incoming-call screen out of the recents list; NEW_TASK
        // allows starting it from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * Ticks once a second: it increments the counter, shows it as minutes:seconds and reposts
     * itself until removed. For example, 75 seconds shows 01:15.
     */
    private final Runnable mTimeRunnable = new Runnable() {
        @Override
        public void run() {
            mCallSeconds++;
            mStatusView.setText(String.format(Locale.CHINA, "%02d:%02d", mCallSeconds / 60, mCallSeconds % 60));
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Engine callbacks. Error, call end, cancel and timeout close the screen. Reject, busy and no
     * response from one user only show a toast and drop that user's tile, so the call goes on for
     * the others.
     */
    private final TRTCVideoCallListener mListener = new TRTCVideoCallListener() {
        @Override
        public void onError(int errCode, String errMsg) {
            ToastUtil.show(errMsg);
            finish();
        }

        @Override
        public void onCallEnd() {
            ToastUtil.show(getString(R.string.trtc_call_ended));
            finish();
        }

        @Override
        public void onReject(String user) {
            leave(user, getString(R.string.trtc_call_reject, user));
        }

        @Override
        public void onLineBusy(String user) {
            leave(user, getString(R.string.trtc_call_busy, user));
        }

        @Override
        public void onNoResp(String user) {
            leave(user, getString(R.string.trtc_call_no_resp, user));
        }

        @Override
        public void onCallingCancel() {
            finish();
        }

        @Override
        public void onCallingTimeout() {
            finish();
        }

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) {
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
            // Users without a tile are ignored. Tiles are allocated in onUserEnter, and for the
            // local user in openCamera.
            TRTCVideoLayout layout = mLayoutManager.findCloudViewView(userId);
            if (layout == null) {
                return;
            }
            layout.setVideoAvailable(isVideoAvailable);
            if (isVideoAvailable) {
                mCall.startRemoteView(userId, layout.getVideoView());
            } else {
                mCall.stopRemoteView(userId);
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {
        }

        @Override
        public void onUserEnter(String userId) {
            // Adds a tile with video hidden until onUserVideoAvailable reports a stream, then
            // restarts the timer. Removing the callback before posting keeps a single tick chain
            // running.
            mLayoutManager.allocCloudVideoView(userId).setVideoAvailable(false);
            mHandler.removeCallbacks(mTimeRunnable);
            mHandler.post(mTimeRunnable);
        }

        @Override
        public void onUserLeave(String userId) {
            // Frees only the departed user's tile; the timer keeps running.
            mLayoutManager.recyclerCloudViewView(userId);
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userList) {
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> userVolumes) {
            // Only users who already have a tile get their volume bar updated.
            for (Map.Entry<String, Integer> entry : userVolumes.entrySet()) {
                TRTCVideoLayout layout = mLayoutManager.findCloudViewView(entry.getKey());
                if (layout != null) {
                    layout.setAudioVolumeProgress(entry.getValue());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Returning here leaves mCall null, so onDestroy must check it before use.
        if (!intent.hasExtra(PARAM_TYPE)) {
            // 从悬浮窗回来而通话已不在
            finish();
            return;
        }
        setContentView(R.layout.trtc_call_activity);
        mStatusView = findViewById(R.id.trtc_call_status);
        mLayoutManager = new TRTCVideoLayoutManager(this);
        mLayoutManager.setMySelfUserId(ProfileManager.getInstance().getUserId());
        ((FrameLayout) findViewById(R.id.trtc_call_container)).addView(mLayoutManager);
        // init and addListener run before groupCall or accept, so events from the call reach
        // mListener.
        mCall = TRTCVideoCallImpl.sharedInstance(this);
        mCall.init();
        mCall.addListener(mListener);
        initButtons();
        // The local preview starts before either branch, so both caller and callee see themselves
        // while waiting.
        openCamera();

        if (intent.getIntExtra(PARAM_TYPE, TYPE_CALL) == TYPE_BEING_CALLED) {
            mStatusView.setText(R.string.trtc_call_invited_video);
            final View accept = findViewById(R.id.trtc_call_accept);
            accept.setVisibility(View.VISIBLE);
            accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding the button before accepting stops a repeated tap from calling accept
                    // twice.
                    accept.setVisibility(View.GONE);
                    mCall.accept();
                }
            });
        } else {
            @SuppressWarnings("unchecked")
            List<UserModel> models = (List<UserModel>) intent.getSerializableExtra(PARAM_USER);
            List<String> userIds = new ArrayList<>();
            for (UserModel model : models) {
                userIds.add(model.userId);
            }
            mStatusView.setText(R.string.trtc_call_waiting);
            // Passes the collected user ids, the video call type, an empty string and the order
            // id, which may be null.
            mCall.groupCall(userIds, CALL_TYPE_VIDEO, "", intent.getStringExtra(PARAM_ORDER_ID));
        }
    }

    private void openCamera() {
        // The local tile is keyed by the profile user id; if the manager returns no tile, the
        // camera is not opened.
        TRTCVideoLayout self = mLayoutManager.allocCloudVideoView(ProfileManager.getInstance().getUserId());
        if (self != null) {
            self.setVideoAvailable(true);
            mCall.openCamera(mFrontCamera, self.getVideoView());
        }
    }

    private void initButtons() {
        final TextView mute = findViewById(R.id.trtc_call_mute);
        mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag first, then pushes the new value to the engine and relabels the
                // button with the opposite action.
                mMute = !mMute;
                mCall.setMicMute(mMute);
                mute.setText(mMute ? R.string.trtc_call_unmute : R.string.trtc_call_mute);
            }
        });
        final TextView handsFree = findViewById(R.id.trtc_call_handsfree);
        handsFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandsFree = !mHandsFree;
                mCall.setHandsFree(mHandsFree);
                handsFree.setText(mHandsFree ? R.string.trtc_call_earpiece : R.string.trtc_call_handsfree);
            }
        });
        View switchCamera = findViewById(R.id.trtc_call_switch_camera);
        switchCamera.setVisibility(View.VISIBLE);
        switchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFrontCamera = !mFrontCamera;
                mCall.switchCamera(mFrontCamera);
            }
        });
        findViewById(R.id.trtc_call_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hangs up before finishing; onDestroy then closes the camera and removes the
                // listener.
                mCall.hangup();
                finish();
            }
        });
    }

    /**
     * Shows the tip and recycles only that user's tile, leaving the activity open for the rest of
     * the call.
     */
    private void leave(String user, String tip) {
        ToastUtil.show(tip);
        mLayoutManager.recyclerCloudViewView(user);
    }

    @Override
    public void onBackPressed() {
        // 只能挂断离开
    }

    @Override
    protected void onDestroy() {
        // Removing the runnable stops ticks from touching the destroyed view. closeCamera and
        // removeListener stop the shared engine from calling back into this finished activity.
        mHandler.removeCallbacks(mTimeRunnable);
        if (mCall != null) {
            mCall.closeCamera();
            mCall.removeListener(mListener);
        }
        super.onDestroy();
    }
}
