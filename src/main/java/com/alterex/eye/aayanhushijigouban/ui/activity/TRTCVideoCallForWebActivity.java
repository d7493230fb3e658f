/*
 * Runs one video consultation call with a web peer, either by placing it (from an invitation list,
 * or else after a doctor-info socket event) or by answering one passed in through startBeingCall.
 * initData picks the side, drives the shared ITRTCVideoCall engine and switches the screen between
 * the waiting, inviting and calling views. The TRTCVideoCallListener callbacks then react to the
 * peer entering, leaving, rejecting, not answering or being busy. Most state changes are also sent
 * to the peer as IM custom messages, whose target is derived from docName and userName. mTimeCount
 * serves both as the call-seconds counter and as the "has connected" flag that controls
 * end-of-call toasts and messages, and the ending paths tear down through stopCameraAndFinish.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.Constents;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.LongConnectionManager;
import com.alterex.eye.aayanhushijigouban.model.EventBusJMessageBean;
import com.alterex.eye.aayanhushijigouban.model.PatientInfoSimpleBean;
import com.alterex.eye.aayanhushijigouban.model.trtc.ITRTCVideoCall;
import com.alterex.eye.aayanhushijigouban.model.trtc.ProfileManager;
import com.alterex.eye.aayanhushijigouban.model.trtc.TRTCVideoCallImpl;
import com.alterex.eye.aayanhushijigouban.model.trtc.TRTCVideoCallListener;
import com.alterex.eye.aayanhushijigouban.model.trtc.UserModel;
import com.alterex.eye.aayanhushijigouban.service.FloatVideoWindowService;
import com.alterex.eye.aayanhushijigouban.utils.FucUtil;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfoUtil;
import com.alterex.eye.aayanhushijigouban.view.trtc.TRTCVideoLayout;
import com.alterex.eye.aayanhushijigouban.view.trtc.TRTCVideoLayoutManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.liteav.renderer.TXCGLSurfaceView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class TRTCVideoCallForWebActivity extends AppCompatActivity {

    /**
     * Values stored under PARAM_TYPE. initData treats any value other than TYPE_BEING_CALLED as
     * the calling side, and a missing extra defaults to TYPE_BEING_CALLED.
     */
    public static final int TYPE_BEING_CALLED = 1;
    public static final int TYPE_CALL = 2;

    /**
     * Extra key for the preset action on the being-called side. showWaitingResponseView reads 1 as
     * accept at once, 2 as reject at once and 0 as ring and wait; initData defaults a missing
     * value to 0.
     */
    public static final String OPERATION = "operation";

    private int mCallType;
    private UserModel mSponsorUserModel, mSelfModel;
    private List<UserModel> mOtherInvitingUserModelList;
    public static final String PARAM_BEINGCALL_USER = "beingcall_user_model";
    public static final String PARAM_OTHER_INVITING_USER = "other_inviting_user_model";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_USER = "user_model";

    /**
     * Upper bound on the avatars that showOtherInvitingUserView adds to mImgContainerLl, however
     * long the list is.
     */
    private static final int MAX_SHOW_INVITING_USER = 4;

    private Group mSponsorGroup, mInvitingGroup;
    private TRTCVideoLayoutManager mLayoutManagerTrtc;
    private ImageView mMuteImg, mHandsfreeImg, mDialingImg, mHangupImg,iv_smallest, mSponsorAvatarImg,iv_patient_info;
    private LinearLayout mMuteLl, mHandsfreeLl, mDialingLl, mHangupLl, mImgContainerLl,ll_bottom_accept,ll_bottom_unaccept,
            ll_pause,ll_stop,ll_switch_camera;

    private TextView mSponsorUserNameTv, mTimeTv,tv_sponsor_video_tag,tv_alert_txt,tv_refuse;
    /**
     * Bound to mTimeHandlerThread's looper, so the per-second tick runs off the UI thread and has
     * to post its text updates back with runOnUiThread.
     */
    private Handler mTimeHandler;

    private View v_line;

    private HandlerThread mTimeHandlerThread;
    private Runnable mTimeRunnable;
    /**
     * Seconds of connected call. It also acts as a connected flag: onUserEnter and the accept
     * button raise it to at least 1, and the checks mTimeCount>0 and mTimeCount<1 decide the end
     * toasts, the final state message and the callingCancel handling.
     */
    private int mTimeCount = 0;
    /**
     * mCallUserModelList and mCallUserModelMap hold the same UserModel objects, with the map keyed
     * by userId. Each removal in the listener takes the model out of both so that they stay in
     * step.
     */
    private List<UserModel> mCallUserModelList = new ArrayList<>();
    private Map<String, UserModel> mCallUserModelMap = new HashMap<>();
    /**
     * These defaults are pushed onto the mute and handsfree images at the end of initListener, so
     * the icons match the engine's starting state.
     */
    private boolean isHandsFree = true;
    private boolean isMuteMic = false;

    /**
     * Shared engine obtained from TRTCVideoCallImpl.sharedInstance. mTRTCVideoCallListener is
     * added in initData and removed in stopCameraAndFinish.
     */
    private ITRTCVideoCall mITRTCVideoCall;
    private Integer lastTimeSeconds = 0;
  
    private int inquiryAlertTime = 14 * 60, inquiryFullTime = 15 * 60;
    private int inquiryMinutes = 0;
    private Dialog alertDialog;
    /**
     * Set from bindService's result in startVideoService. It guards unbindService in onRestart and
     * onDestroy, because unbinding a connection that was never bound throws
     * IllegalArgumentException.
     */
    private boolean mServiceBound =false;

    private boolean isFrontCamera =true; //是否是前置摄像头

    private boolean isDoctor = false; //是否是医生
    /**
     * While this stays true, onStop returns at once and never opens the floating window.
     */
    private boolean dontSmallest = true; //退到后台时不自动显示悬浮窗
    private boolean gotLastTime =false;
    private MediaPlayer media;
    private String realUserName;
    //通话事件回调
    private TRTCVideoCallListener mTRTCVideoCallListener = new TRTCVideoCallListener() {
        // Callbacks from the shared engine. The ones that touch views or the call maps move onto
        // the UI thread with runOnUiThread. Any engine error ends this screen: a busy-network
        // toast is shown, then stopCameraAndFinish runs.
        @Override
        public void onError(int code, String msg) {
            Log.e("test", code + msg);
            ToastUtil.show("网络繁忙，请稍后尝试");
            stopCameraAndFinish();
        }

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) {
            //不响应服务器推送的信息
        }

        // Only the expected peer counts. Any other userId entering the room is ignored before the
        // timer, the layout or the messages are touched.
        @Override
        public void onUserEnter(final String userId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String myUserId =ProfileManager.getInstance().getUserId();
                    // Example: as caller, docName is my id and userName is the callee's id, so
                    // myUserId differs from userName and the target is userName. When being
                    // called, userName is my own id, so the target becomes docName, the sponsor.
                    String targetUserId = myUserId.equals(userName)?docName:userName;

                    if (!targetUserId.equals(userId)){
                        return;
                    }

                    // Bumping the count marks the call as connected before showCallingView starts
                    // the timer. Later leave, end and destroy paths then treat it as a real call
                    // and show or send "call ended".
                    mTimeCount +=1;
                    updateInquiryTImes();

                    showCallingView();

                    // Placeholder model that uses the id as its name until the profile lookup
                    // fills it in. It is stored in both the list and the map so that onUserLeave,
                    // onReject and the lookup callback can find it.
                    final UserModel model = new UserModel();
                    model.userId = userId;
                    model.phone = "";
                    model.userName = userId;
                    model.userAvatar = "";

                    mCallUserModelList.add(model);
                    mCallUserModelMap.put(model.userId, model);

                    final TRTCVideoLayout layout = addUserToManager(model);
                    if (layout == null) {
                        return;
                    }
                    // The remote picture starts hidden; onUserVideoAvailable turns it on once the
                    // peer's stream is reported.
                    layout.setVideoAvailable(false);
                    // Asynchronous profile lookup. Fields are copied only if the model is still in
                    // the map, that is, the user has not left in the meantime. Afterwards the
                    // patient-info message goes out (only when orderDetail is set) and, on the
                    // calling side, the enter notice.
                    ProfileManager.getInstance().getUserInfoByUserId(userId, new ProfileManager.GetUserInfoCallback() {
                        @Override
                        public void onSuccess(UserModel model) {
                            final UserModel callModel = mCallUserModelMap.get(model.userId);
                            if (callModel != null) {
                                callModel.userName = model.userName;
                                callModel.userAvatar = model.userAvatar;
                                callModel.phone = model.phone;

                                final TRTCVideoLayout layout = mLayoutManagerTrtc.findCloudViewView(model.userId);
                            }

                            //发送患者信息给医生
                            sendWebCallPatientInfoMessageToDoctor("consultationVideoMessageArchive",roomId,"","","","","");
                            // Only the calling side sends the enter notice to the web peer.
                            if (mCallType != TYPE_BEING_CALLED){//只有主叫方发送进入通知
                                sendWebCallMessageToUser("userEnterMessage","" + roomId,"[视频通话]",null);
                            }

                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            // A failed lookup only shows a toast. The placeholder model and the
                            // call itself carry on.
                            ToastUtils.showLong(getString(R.string.trtcvideocall_toast_get_user_info_fail, userId));
                        }
                    });
                }
            });
        }

        // Any leave by a remote user ends the whole call for this side: it stops the timer, frees
        // that user's layout, drops the model, hangs up and finishes.
        @Override
        public void onUserLeave(final String userId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopTimeCount();
                    mLayoutManagerTrtc.recyclerCloudViewView(userId);

                    final UserModel model = mCallUserModelMap.remove(userId);
                    if (model != null) {
                        mCallUserModelList.remove(model);
                    }
                  
                    // The "call ended" toast appears only if the call had connected. A leave
                    // before connection closes silently.
                    if (mTimeCount>0){
                        ToastUtil.show("通话已结束");
                    }

                    mITRTCVideoCall.hangup();
                    stopCameraAndFinish();
                }
            });
        }

        // Acts only for a user still in the call map. sendRejestMsgToUser then sends the rejected
        // state and shows its toast, at most once per activity because of sendTimes.
        @Override
        public void onReject(final String userId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallUserModelMap.containsKey(userId)) {
                        mLayoutManagerTrtc.recyclerCloudViewView(userId);
                        UserModel model = mCallUserModelMap.remove(userId);
                        if (model != null) {
                            mCallUserModelList.remove(model);
                            sendRejestMsgToUser("callState","拒绝通话","2","对方已拒绝","已拒绝");
                        }
                    }
                }
            });
        }

        // No-answer follows the same removal path as reject, but it shows its own toast and sends
        // a no-answer state through sendMessageToUser, which has no once-only guard.
        @Override
        public void onNoResp(final String userId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallUserModelMap.containsKey(userId)) {
                        mLayoutManagerTrtc.recyclerCloudViewView(userId);
                        UserModel model = mCallUserModelMap.remove(userId);
                        if (model != null) {
                            mCallUserModelList.remove(model);

                            ToastUtil.showLong("暂时无人接听，请稍后再拨");

                            sendMessageToUser("callState","无应答","2","对方无应答","对方已取消");
                        }
                    }
                }
            });
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
            //不响应服务的推送信息
        }

        // Starts or stops rendering the user's remote stream into that user's allocated layout.
        // Users without a layout, such as ones not yet entered, are ignored.
        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
            TRTCVideoLayout layout = mLayoutManagerTrtc.findCloudViewView(userId);
            if (layout != null) {
                layout.setVideoAvailable(isVideoAvailable);
                if (isVideoAvailable) {
                    mITRTCVideoCall.startRemoteView(userId, layout.getVideoView());
                } else {
                    mITRTCVideoCall.stopRemoteView(userId);
                }
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {
            Log.e("test","onUserAudioAvailable");
        }

        // Pushes each reported volume onto the matching user's layout; entries without a layout
        // are skipped.
        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
            Iterator<Map.Entry<String, Integer>> iterator = volumeMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Integer> entry = iterator.next();
                String userId = entry.getKey();
                TRTCVideoLayout layout = mLayoutManagerTrtc.findCloudViewView(userId);
                if (layout != null) {
                    layout.setAudioVolumeProgress(entry.getValue());
                }
            }
        }

        @Override
        public void onCallingCancel() {
            stopCameraAndFinish();
        }

        // The toast appears only on the being-called side, where mSponsorUserModel is set. Both
        // sides close the screen.
        @Override
        public void onCallingTimeout() {
            if (mSponsorUserModel != null) {//被呼叫的一方
                ToastUtil.showLong("暂时无人接听，请稍后再拨");
            }
            stopCameraAndFinish();
        }


        // As in onUserLeave, the ended toast depends on whether mTimeCount shows the call
        // connected.
        @Override
        public void onCallEnd() {
            if (mTimeCount>0){
                ToastUtil.show("通话已结束");
            }
            stopCameraAndFinish();
        }

        // The map membership check runs on the callback's own thread before posting. The removal
        // and the busy state message run later on the UI thread.
        @Override
        public void onLineBusy(final String userId) {
            if (mCallUserModelMap.containsKey(userId)) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLong("忙线中，请稍后再拨");
                        mLayoutManagerTrtc.recyclerCloudViewView(userId);
                        UserModel model = mCallUserModelMap.remove(userId);
                        if (model != null) {
                            mCallUserModelList.remove(model);
                            sendMessageToUser("callState","忙线","2","已取消","忙线未接听");
                        }
                    }
                });

            }
        }
    };

    /**
     * The list is wrapped in IntentParams so that it travels as one Serializable extra. A null
     * list stores a null extra, and initData then waits for the socket's doctor-info event instead
     * of inviting at once. No OPERATION extra is set, so this side reads operation as 0.
     */
    public static void startCallSomeone(Context context, List<UserModel> models, String orderId, String roomId) {
        Intent intent = new Intent(context, TRTCVideoCallForWebActivity.class);
        intent.putExtra(PARAM_TYPE, TYPE_CALL);
        intent.putExtra(PARAM_USER, models != null ? new IntentParams(models) : null);
        intent.putExtra("orderId", orderId);
        intent.putExtra("roomId", roomId);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, and
     * FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the call screen out of the recents list. The
     * operation value decides whether the call is accepted, rejected or rung.
     */
    public static void startBeingCall(Context context, UserModel beingCallUserModel, List<UserModel> otherInvitingUserModel, int operation) {
        Intent intent = new Intent(context, TRTCVideoCallForWebActivity.class);
        intent.putExtra(PARAM_TYPE, TYPE_BEING_CALLED);
        intent.putExtra(PARAM_BEINGCALL_USER, beingCallUserModel);
        intent.putExtra(PARAM_OTHER_INVITING_USER, new IntentParams(otherInvitingUserModel));
        intent.putExtra(OPERATION, operation);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * The listener is removed before finish so that later callbacks from the shared engine no
     * longer reach this finishing activity and trigger a second teardown.
     */
    private void stopCameraAndFinish() {
        mITRTCVideoCall.closeCamera();
        mITRTCVideoCall.removeListener(mTRTCVideoCallListener);
        finish();
    }

    /**
     * EventBus subscriber for plain String events. It reacts only to strings containing
     * "callingCancel" and only before connection (mTimeCount<1). On the calling side both blocks
     * can fire for one event, because operation also defaults to 0 there: the screen closes and
     * the rejected state is sent.
     */
    @Subscribe
    public void onEventMainThread(String source){
        if (operation ==0){
            if (source.contains("callingCancel") && mTimeCount<1){
                stopCameraAndFinish();
            }
        }

        if (mCallType != TYPE_BEING_CALLED){//主叫方
            if (source.contains("callingCancel") && mTimeCount<1){
                sendRejestMsgToUser("callState","拒绝通话","2","对方已拒绝","已拒绝");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // Lets an incoming call wake the device and show over the lock screen, and keeps the
        // screen on for the length of the call.
        int flag = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        // requestWindowFeature has to come before setContentView; the platform throws if the
        // content has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(flag);
        setContentView(R.layout.trtcvideocall_activity_call_main);

        // initView runs first because initData's waiting and inviting views use those views.
        // initListener runs after initData because its handlers call mITRTCVideoCall, which
        // initData assigns.
        initView();
        initData();
        initListener();
        ProfileManager.getInstance().checkNeedShowSecurityTips(this);

    }

    /**
     * Back is swallowed, so the call can be left only through the hangup, cancel or stop controls.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Unregisters from EventBus and the socket, stops ringing, unbinds the floating-window service
     * and stops the timer. The calling side first sends a final "call ended" state if the call had
     * connected.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        if (mSocket != null) {
            mSocket.off("getInquiryDoctorInfo", getInquiryDoctorInfo);
        }

        if (mCallType != TYPE_BEING_CALLED){//主叫方

            if (mTimeCount>0){
                ToastUtil.show("通话已结束");
                sendMessageToUser("callState","通话已结束","2","通话已结束","通话已结束");
            }

        }


        stopToRing();
        if (mServiceBound){
            unbindService(mVideoCallServiceConnection);
            mServiceBound = false;
        }

        // Removes any pending tick and quits the timer thread so that it does not outlive the
        // activity.
        mTimeHandler.removeCallbacks(mTimeRunnable);
        mTimeRunnable = null;
        mTimeHandlerThread.quit();
    }

    /**
     * Counts rejected-state messages that have been sent, which limits sendRejestMsgToUser to one
     * send per activity.
     */
    private int sendTimes = 0;
    /**
     * Sends the rejected call state to the peer chosen by the docName/userName rule, after a "call
     * rejected" toast. The first call with a non-null target sends and raises sendTimes, and any
     * later call returns at once. On success "startSelf" is posted on EventBus.
     */
    private void sendRejestMsgToUser(String eyeType,String contentText,String inquiryType,String inquiryMessage,String inquiryMessageOpposite) {
        String myUserId =ProfileManager.getInstance().getUserId();
        String targetUserId = myUserId.equals(userName)?docName:userName;

        if (targetUserId !=null){
            if (sendTimes>0){
                return;
            }

            sendTimes +=1;

            ToastUtil.showLong("对方拒绝了您的通话请求");
            EventBusJMessageBean eventBusJMessageBean =new EventBusJMessageBean();

            eventBusJMessageBean.setEyeType(eyeType);
            eventBusJMessageBean.setContentText(contentText);
            eventBusJMessageBean.setInquiryType(inquiryType);
            eventBusJMessageBean.setInquiryMessage(inquiryMessage);
            eventBusJMessageBean.setInquiryMessageOpposite(inquiryMessageOpposite);

            MessageInfoUtil.sendC2CCustomMessage(targetUserId, new Gson().toJson(eventBusJMessageBean), new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onProgress(int progress) {
                }
                @Override
                public void onSuccess(V2TIMMessage message) {
                    EventBus.getDefault().post("startSelf");
                }

                @Override
                public void onError(int code, String desc) {
                }
            },true);
        }
    }

    /**
     * isConnect is set by showCallingView and decides whether startVideoService hands the live
     * layout manager to the floating window. finishInquiry is set on every deliberate end so that
     * onStop will not open the floating window. operation is overwritten by initData.
     */
    private boolean isConnect =false;
    private boolean finishInquiry =false;
    private int operation =-1;
    //通知对方视频问诊的状态变化
    private void stopCallForWeb(String eyeType, String message) {
        sendWebCallMessageToUser(eyeType,"" + roomId,message,null);
    }

    /**
     * Each toggle flips the local flag, pushes it to the engine and mirrors it on the icon, so the
     * flag stays the single source for both.
     */
    private void initListener() {
        mMuteLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMuteMic = !isMuteMic;
                mITRTCVideoCall.setMicMute(isMuteMic);
                mMuteImg.setActivated(isMuteMic);
                ToastUtils.showLong(isMuteMic ? R.string.trtcaudiocall_toast_enable_mute : R.string.trtcaudiocall_toast_disable_mute);
            }
        });
        mHandsfreeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHandsFree = !isHandsFree;
                mITRTCVideoCall.setHandsFree(isHandsFree);
                mHandsfreeImg.setActivated(isHandsFree);
                ToastUtils.showLong(isHandsFree ? R.string.trtcaudiocall_toast_use_speaker : R.string.trtcaudiocall_toast_use_handset);
            }
        });
        mMuteImg.setActivated(isMuteMic);
        mHandsfreeImg.setActivated(isHandsFree);
    }

    /**
     * Sets up the engine and the timer thread, reads the extras and branches on mCallType. The
     * being-called side shows the waiting view. The calling side invites at once when a user list
     * came with the intent, or otherwise waits for the socket.
     */
    private void initData() {
        mITRTCVideoCall = TRTCVideoCallImpl.sharedInstance(this);
        mITRTCVideoCall.addListener(mTRTCVideoCallListener);

        mTimeHandlerThread = new HandlerThread("time-count-thread");
        mTimeHandlerThread.start();
        mTimeHandler = new Handler(mTimeHandlerThread.getLooper());
        Intent intent = getIntent();
        mSelfModel = ProfileManager.getInstance().getUserModel();

        // orderId and roomId may be null if the extras are absent. roomId is then sent as the text
        // "null" in web messages, because it is concatenated with "".
        mCallType = intent.getIntExtra(PARAM_TYPE, TYPE_BEING_CALLED);
        orderId =intent.getStringExtra("orderId");
        roomId =intent.getStringExtra("roomId");
        operation =intent.getIntExtra(OPERATION,0);




        // The sponsor model is dereferenced directly, so this path needs PARAM_BEINGCALL_USER.
        // Setting docName to the sponsor and userName to self makes the target rule resolve to the
        // sponsor.
        if (mCallType == TYPE_BEING_CALLED) {//被叫开始监听即可
            mSponsorUserModel = (UserModel) intent.getSerializableExtra(PARAM_BEINGCALL_USER);
            docName = mSponsorUserModel.userId;
            userName = mSelfModel.userId;
            IntentParams intentParams = (IntentParams) intent.getSerializableExtra(PARAM_OTHER_INVITING_USER);
            if (intentParams != null) {
                mOtherInvitingUserModelList = intentParams.mUserModels;
            }
            showWaitingResponseView();


        } else {//呼叫
            // On the calling side docName is self. userName ends as the id of the last model in
            // the loop, which is the callee when only one user is passed.
            IntentParams intentParams = (IntentParams) intent.getSerializableExtra(PARAM_USER);
            docName = mSelfModel.userId;
            if (intentParams != null) {
                mCallUserModelList = intentParams.mUserModels;
                for (UserModel userModel : mCallUserModelList) {
                    userName = userModel.userId;

                    mCallUserModelMap.put(userModel.userId, userModel);
                }
                startInviting();
                showInvitingView();
            }else {
                // Without an invitation list the callee is not known yet, so userName stays null
                // here. The begin message below is skipped and is sent later from the socket
                // callback.
                initLongConnection();
            }

            // The web peer is sent the begin message on the calling path once the receiver is
            // known; the socket path sends it after the doctor info arrives.
            if (userName != null) {
                callWebVideo();
            }
        }

        // Runs on both sides. The socket path calls it again once the callee is known.
        getLastTimeInquirySeconds();
        checkOrderDetailToShow();

    }

    private String orderId;
    private String roomId;
    private Socket mSocket;
    private Emitter.Listener getInquiryDoctorInfo;
    private String docName,userName;

    /**
     * Sends the begin notice to the peer chosen by the docName/userName rule. The calling side
     * sends it once the receiver is set.
     */
    private void callWebVideo() {
        sendWebCallMessageToUser("consultationVideoMessageBegin","" + roomId,"发起视频问诊",null);
    }

    private void checkOrderDetailToShow() {
    }

    private PatientInfoSimpleBean.DataBean orderDetail;
    private Dialog patientDialog;
    private void showPatientInfoDialog() {
    }

    /**
     * Registers a socket listener. When the event's first argument is a non-empty JSONArray, it
     * builds a placeholder doctor model and, on the UI thread, adds it, rebuilds the map, invites,
     * shows the inviting view and sends the begin notice. The listener is kept in a field so that
     * onDestroy can remove it with off. A wrong argument type throws inside the try, is printed
     * and the event is dropped.
     */
    private void initLongConnection() {
        getInquiryDoctorInfo =new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    JSONArray jsonArray =(JSONArray)args[0];

                    if (jsonArray.length()>0){

                        JSONObject jsonObject =new JSONObject();
                        jsonObject.put("pageData",jsonArray);
                        JSONObject data =new JSONObject();
                        data.put("data",jsonObject);

                        final UserModel model = new UserModel();
                        model.userId = "";
                        model.phone = "";
                        model.userAvatar = "https://m.clinic-host.example"+"";
                        model.userName = "医生姓名";

                        TRTCVideoCallForWebActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCallUserModelList.add(model);
                                // The whole list is walked again, so userName ends as the id of
                                // the last model, which is the placeholder just added.
                                for (UserModel userModel : mCallUserModelList) {
                                    userName = userModel.userId;

                                    mCallUserModelMap.put(userModel.userId, userModel);
                                }
                                startInviting();
                                showInvitingView();
                                callWebVideo();

                                getLastTimeInquirySeconds();
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mSocket = LongConnectionManager.getInstance().getMySocket();
        mSocket.on("getInquiryDoctorInfo", getInquiryDoctorInfo);
    }

    /**
     * Collects ids in list order and starts a group call. The constant 2 and an empty string are
     * passed as given, and roomId is passed as the group id.
     */
    private void startInviting() {
        List<String> userIds = new ArrayList<>();
        for (UserModel userModel : mCallUserModelList) {
            userIds.add(userModel.userId);
        }
        mITRTCVideoCall.groupCall(userIds, 2, "",roomId);//roomId 作为 groupId 传入
    }

    /**
     * Only looks up views and wires the controls that do not depend on call state. Hangup, dial,
     * pause and stop get their handlers later, in the state-specific show methods.
     */
    private void initView() {
        mMuteImg = findViewById(R.id.img_mute);
        mMuteLl = findViewById(R.id.ll_mute);
        mHangupImg = findViewById(R.id.img_hangup);
        mHangupLl = findViewById(R.id.ll_hangup);
        mHandsfreeImg = findViewById(R.id.img_handsfree);
        mHandsfreeLl = findViewById(R.id.ll_handsfree);
        mDialingImg = findViewById(R.id.img_dialing);
        mDialingLl = findViewById(R.id.ll_dialing);
        mLayoutManagerTrtc = findViewById(R.id.trtc_layout_manager);
        mInvitingGroup = findViewById(R.id.group_inviting);
        mImgContainerLl = findViewById(R.id.ll_img_container);
        mTimeTv = findViewById(R.id.tv_called_time);
        mSponsorAvatarImg = findViewById(R.id.iv_sponsor_avatar);
        mSponsorUserNameTv = findViewById(R.id.tv_sponsor_user_name);
        mSponsorGroup = findViewById(R.id.group_sponsor);

        ll_bottom_accept =findViewById(R.id.ll_bottom_accept);
        ll_bottom_unaccept =findViewById(R.id.ll_bottom_unaccept);
        ll_pause =findViewById(R.id.ll_pause);
        ll_stop =findViewById(R.id.ll_stop);
        v_line =findViewById(R.id.v_line);
        ll_switch_camera =findViewById(R.id.ll_switch_camera);
        iv_smallest =findViewById(R.id.iv_smallest);
        tv_alert_txt =findViewById(R.id.tv_alert_txt);
        tv_refuse =findViewById(R.id.tv_refuse);
        iv_patient_info =findViewById(R.id.iv_patient_info);

        iv_patient_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPatientInfoDialog();
            }
        });
        // From API 23 the floating window needs overlay permission. Without it a dialog sends the
        // user to settings, and with it, or on older versions, the window starts right away.
        iv_smallest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先判断有没有悬浮窗权限 没有的话 提示打开后才能继续
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.canDrawOverlays(TRTCVideoCallForWebActivity.this)) {
                        showOpenDrawOverlayPermissionDialog();

                    }else {
                        startVideoService();
                    }
                } else {
                    startVideoService();

                }

            }
        });

        tv_sponsor_video_tag =findViewById(R.id.tv_sponsor_video_tag);

        // Flips between the front and back camera and records the new side in isFrontCamera so
        // that the next tap reverses it.
        ll_switch_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFrontCamera){
                    mITRTCVideoCall.switchCamera(false);
                    isFrontCamera = false;
                }else {
                    mITRTCVideoCall.switchCamera(true);
                    isFrontCamera = true;
                }
            }
        });

    }

    /**
     * Being-called screen: opens the local camera preview at once, shows the sponsor's avatar and
     * name, and wires hangup to reject and dial to accept. operation then decides whether to
     * accept, reject or ring with vibration. Any other value leaves the screen waiting without
     * ringing.
     */
    public void showWaitingResponseView() {
        mLayoutManagerTrtc.setMySelfUserId(mSelfModel.userId);
        TRTCVideoLayout layout = addUserToManager(mSelfModel);
        if (layout == null) {
            return;
        }
        layout.setVideoAvailable(true);

        mITRTCVideoCall.openCamera(true, layout.getVideoView());
        mSponsorGroup.setVisibility(View.VISIBLE);
        GlideUtils.getInstance().glideLoadRoundCorner(TRTCVideoCallForWebActivity.this, mSponsorUserModel.userAvatar, mSponsorAvatarImg);
        mSponsorUserNameTv.setText(mSponsorUserModel.userName);

        ll_bottom_accept.setVisibility(View.GONE);
        ll_bottom_unaccept.setVisibility(View.VISIBLE);

        mHangupLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectOperation();
            }
        });
        mDialingLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bumping the count before accepting marks the call as connected, so a late
                // callingCancel event (checked with mTimeCount<1) no longer closes the screen.
                mTimeCount +=1;
                receiveOperation();
            }
        });
        showOtherInvitingUserView();


        if (operation ==1){//直接接听
            receiveOperation();
        }else if(operation ==2){//直接拒绝
            rejectOperation();
        }else if (operation ==0){
            startToRing(true);
        }


    }

    /**
     * Accepting stops ringing and vibration and switches to the calling view; the remote picture
     * appears once onUserEnter and onUserVideoAvailable fire.
     */
    private void receiveOperation() {
        mITRTCVideoCall.accept();
        stopToRing();
        showCallingView();

    }

    /**
     * The end notice goes to the web peer while the engine is still live. finishInquiry is set
     * before finishing so that onStop does not open the floating window.
     */
    private void rejectOperation() {
        stopCallForWeb("consultationVideoMessageEnd","关闭视频问诊");
        finishInquiry =true;

        mITRTCVideoCall.reject();
        stopCameraAndFinish();
    }

    /**
     * Calling-side screen: shows the local preview and the first invited user's avatar and name,
     * hides the dial button and turns the red button into a cancel. Cancel notifies the web peer,
     * hangs up, sends a cancelled state and finishes.
     */
    public void showInvitingView() {
        mLayoutManagerTrtc.setMySelfUserId(mSelfModel.userId);
        TRTCVideoLayout layout = addUserToManager(mSelfModel);
        if (layout == null) {
            return;
        }
        layout.setVideoAvailable(true);
        mITRTCVideoCall.openCamera(true, layout.getVideoView());

        if (mCallUserModelList != null && mCallUserModelList.size() > 0) {
            mSponsorGroup.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().glideLoadRoundCorner(TRTCVideoCallForWebActivity.this, mCallUserModelList.get(0).userAvatar, mSponsorAvatarImg);
            mSponsorUserNameTv.setText(mCallUserModelList.get(0).userName);
            tv_sponsor_video_tag.setText("正在等待对方接受邀请...");

        }

        ll_bottom_unaccept.setVisibility(View.VISIBLE);
        tv_refuse.setText("取消");
        ll_bottom_accept.setVisibility(View.GONE);

        mHangupLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopCallForWeb("consultationVideoMessageEnd","关闭视频问诊");
                finishInquiry =true;

                mITRTCVideoCall.hangup();

                sendMessageToUser("callState","取消通话","2","已取消","对方已取消");

                stopCameraAndFinish();
            }
        });
        mDialingLl.setVisibility(View.GONE);
        v_line.setVisibility(View.GONE);
        hideOtherInvitingUserView();
    }

    /**
     * May run more than once, for example after accept and again in onUserEnter. The guard in
     * showTimeCount keeps that from starting a second timer. Pause and stop both open the same
     * hang-up confirmation.
     */
    public void showCallingView() {

        isConnect =true;

        mSponsorGroup.setVisibility(View.GONE);

        ll_bottom_accept.setVisibility(View.VISIBLE);
        ll_bottom_unaccept.setVisibility(View.GONE);
        iv_smallest.setVisibility(View.VISIBLE);

        ll_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStopDialog();
            }
        });
        ll_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStopDialog();
            }
        });

        showTimeCount();
        hideOtherInvitingUserView();
    }

    /**
     * The confirm steps run in order: upload the minutes, stop the timer, mark the inquiry
     * finished, then hang up and close. The dialog is kept in alertDialog and shown only if it is
     * not already visible.
     */
    private void showStopDialog() {
        alertDialog = DialogManager.generalYesOrNoNoPicDialog(TRTCVideoCallForWebActivity.this, new DialogManager.ConfirmListener() {
            @Override
            public void onConfirm() {
                uploadInquiryMinutes();
                stopTimeCount();
                finishInquiry =true;
                hangupAndFinishInquiry();
                mITRTCVideoCall.hangup();
                stopCameraAndFinish();
            }
        }, "确认提示", "是否确定挂断通话", "确认", "取消");
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }

    }

    /**
     * Starts the per-second tick once; later calls return while a runnable exists. Each tick
     * increments mTimeCount on the timer thread and posts the text update to the UI thread, so 125
     * seconds would show the format filled with 2 and 5.
     */
    private void showTimeCount() {
        if (mTimeRunnable != null) {
            return;
        }

        //每秒钟更新通话时长并刷新界面
        mTimeTv.setText(getShowTime(mTimeCount));
        if (mTimeRunnable == null) {
            mTimeRunnable = new Runnable() {
                @Override
                public void run() {

                    // Checked before the increment, so on the tick where mTimeCount is 120
                    // inquiryMinutes becomes 2 and an upload runs, and the count then moves to
                    // 121.
                    if (mTimeCount !=0 && mTimeCount%60 ==0){//每分钟上传一次问诊时间
                        inquiryMinutes =mTimeCount/60;

                        uploadInquiryMinutes();
                    }

                    mTimeCount++;
                    if (mTimeTv != null) {
                        TRTCVideoCallForWebActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mTimeTv.setText(getShowTime(mTimeCount));
                            }
                        });
                    }
                    // The runnable reposts itself to keep a one-second cadence until
                    // removeCallbacks clears it.
                    mTimeHandler.postDelayed(mTimeRunnable, 1000);
                }
            };
        }
        mTimeHandler.postDelayed(mTimeRunnable, 1000);
    }

    private void updateInquiryTImes() {
    }

    private void getLastTimeInquirySeconds() {
    }

    private void uploadInquiryMinutes() {
    }

    private void hangupAndFinishInquiry() {
    }

    /**
     * Quitting the thread ends its looper, so nothing more runs on mTimeHandler for this activity.
     */
    private void stopTimeCount() {
        mTimeHandler.removeCallbacks(mTimeRunnable);
        mTimeRunnable = null;
        mTimeHandlerThread.quit();
    }

    /**
     * Splits the seconds into minutes and remaining seconds for the format resource; for example,
     * 61 gives 1 and 1.
     */
    private String getShowTime(int mTimeCount) {
        return getString(R.string.trtcaudiocall_called_time_format, mTimeCount / 60, mTimeCount % 60);
    }

    /**
     * Draws up to MAX_SHOW_INVITING_USER round avatars with a left margin on all but the first.
     * For example, six other invitees give four avatars. A null or empty list leaves the group
     * hidden.
     */
    private void showOtherInvitingUserView() {
        if (CollectionUtils.isEmpty(mOtherInvitingUserModelList)) {
            return;
        }
        mInvitingGroup.setVisibility(View.VISIBLE);

        int size = getResources().getDimensionPixelOffset(R.dimen.trtcaudiocall_small_image_size);
        int leftMargin = getResources().getDimensionPixelOffset(R.dimen.trtcaudiocall_small_image_left_margin);

        for (int index = 0; index < mOtherInvitingUserModelList.size() && index < MAX_SHOW_INVITING_USER; index++) {
            UserModel model = mOtherInvitingUserModelList.get(index);
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            if (index != 0) {
                params.leftMargin = leftMargin;
            }
            imageView.setLayoutParams(params);
            GlideUtils.getInstance().glideLoadRoundCorner(this, model.userAvatar, imageView);
            mImgContainerLl.addView(imageView);
        }
    }

    private void hideOtherInvitingUserView() {
        mInvitingGroup.setVisibility(View.GONE);
    }

    /**
     * Returns null when the layout manager has no view to allocate, and callers then skip camera
     * and rendering setup for that user.
     */
    private TRTCVideoLayout addUserToManager(UserModel model) {
        TRTCVideoLayout layout = mLayoutManagerTrtc.allocCloudVideoView(model.userId);
        if (layout == null) {
            return null;
        }

        return layout;
    }


    /**
     * Only fetches the service from the binder on connect and logs on disconnect; the bound state
     * itself is tracked in mServiceBound.
     */
    private ServiceConnection mVideoCallServiceConnection =new ServiceConnection(){

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            FloatVideoWindowService.MyBinder binder =(FloatVideoWindowService.MyBinder)iBinder;
            binder.getService();
        }
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e("name",componentName.toString());
        }
    };

    /**
     * Moves the task to the background and binds the floating-window service. The live layout
     * manager is shared through Constents.mVideoViewLayout only once the call has connected, and
     * null is set otherwise. The peer id comes from the sponsor, or else from the first invited
     * user, or is empty.
     */
    private void startVideoService() {
        moveTaskToBack(true);
        if (isConnect){
            Constents.mVideoViewLayout =mLayoutManagerTrtc;
        }else {
            Constents.mVideoViewLayout =null;
        }
        Intent intent =new Intent(this, FloatVideoWindowService.class);
        String targetUserId ="";
        if (mSponsorUserModel !=null){
            targetUserId =mSponsorUserModel.userId;
        }else if (mCallUserModelList !=null && mCallUserModelList.size()>0){
            targetUserId =mCallUserModelList.get(0).userId;
        }
        intent.putExtra("userId",targetUserId);
        intent.putExtra("isHospitalConvertion",true);//此处指示当前界面的状态

        mServiceBound = bindService(intent,mVideoCallServiceConnection,BIND_AUTO_CREATE);
    }

    /**
     * On return from the background this clears isSetting, unbinds the floating-window service and
     * puts the peer's render view back. Whichever GL surface or texture view is found is detached
     * from its current parent and re-added to the layout's own video view, so the picture shows in
     * this activity again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        isSetting = false;
        if (mServiceBound){
            unbindService(mVideoCallServiceConnection);
            mServiceBound =false;
        }
        String targetUserId ="";
        if (mSponsorUserModel !=null){
            targetUserId =mSponsorUserModel.userId;
        }else if (mCallUserModelList !=null && mCallUserModelList.size()>0){
            targetUserId =mCallUserModelList.get(0).userId;
        }
        TRTCVideoLayout trtcVideoLayout = mLayoutManagerTrtc.findCloudViewView(targetUserId);
        //对方尚未进入房间时还没有对应的画面
        if (trtcVideoLayout == null) {
            return;
        }
        TXCloudVideoView mXCloudVideoView= trtcVideoLayout.getVideoView();
        TXCGLSurfaceView glSurfaceView = mXCloudVideoView.getGLSurfaceView();
        if (glSurfaceView !=null &&glSurfaceView.getParent() !=null){
            ((ViewGroup)(glSurfaceView.getParent())).removeView(glSurfaceView);
            mXCloudVideoView.addVideoView(glSurfaceView);
        }else {
            TextureView textureView =mXCloudVideoView.getVideoView();
            if (textureView !=null &&textureView.getParent() !=null){
                ((ViewGroup)(textureView.getParent())).removeView(textureView);
                mXCloudVideoView.addVideoView(textureView);
            }
        }


    }

    /**
     * Builds a custom message tagged as coming from "hospital" with the event type, room id and
     * text, and sends it to the peer chosen by the docName/userName rule. Send results are
     * ignored.
     */
    private void sendWebCallMessageToUser(String eyeType,String roomId,String message,String message2) {
        String myUserId =ProfileManager.getInstance().getUserId();
        String targetUserId = myUserId.equals(userName)?docName:userName;

        EventBusJMessageBean eventBusJMessageBean =new EventBusJMessageBean();
        eventBusJMessageBean.setEyeType(eyeType);
        eventBusJMessageBean.setRoomid(roomId);
        eventBusJMessageBean.setMessage(message);
        eventBusJMessageBean.setFrom("hospital");

        MessageInfoUtil.sendC2CCustomMessage(targetUserId, new Gson().toJson(eventBusJMessageBean), new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {

            }
            @Override
            public void onSuccess(V2TIMMessage message) {
            }
            @Override
            public void onError(int code, String desc) {

            }
        },true);

    }

    /**
     * Sends the order's patient fields straight to userName, and only when orderDetail is set;
     * otherwise nothing is sent.
     */
    private void sendWebCallPatientInfoMessageToDoctor(String eyeType,String roomId,String message,String message2,
                                                       String message3,String message4,String message5) {


        if (orderDetail !=null){

            EventBusJMessageBean eventBusJMessageBean =new EventBusJMessageBean();

            eventBusJMessageBean.setEyeType(eyeType);
            eventBusJMessageBean.setRoomid(roomId);
            eventBusJMessageBean.setId(orderDetail.getId());
            eventBusJMessageBean.setSno(orderDetail.getSno());
            eventBusJMessageBean.setSex(orderDetail.getSex());
            eventBusJMessageBean.setName(orderDetail.getName());
            eventBusJMessageBean.setAge(orderDetail.getAge());

            MessageInfoUtil.sendC2CCustomMessage(userName, new Gson().toJson(eventBusJMessageBean), new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onProgress(int progress) {

                }
                @Override
                public void onSuccess(V2TIMMessage message) {
                }

                @Override
                public void onError(int code, String desc) {
                }
            },true);
        }
    }

    /**
     * Same payload as sendRejestMsgToUser but without the toast or the once-only guard, so each
     * call with a non-null target sends again and posts "startSelf" on success.
     */
    private void sendMessageToUser(String eyeType,String contentText,String inquiryType,String inquiryMessage,String inquiryMessageOpposite) {
        String myUserId =ProfileManager.getInstance().getUserId();
        String targetUserId = myUserId.equals(userName)?docName:userName;

        if (targetUserId !=null){

            EventBusJMessageBean eventBusJMessageBean =new EventBusJMessageBean();

            eventBusJMessageBean.setEyeType(eyeType);
            eventBusJMessageBean.setContentText(contentText);
            eventBusJMessageBean.setInquiryType(inquiryType);
            eventBusJMessageBean.setInquiryMessage(inquiryMessage);
            eventBusJMessageBean.setInquiryMessageOpposite(inquiryMessageOpposite);

            MessageInfoUtil.sendC2CCustomMessage(targetUserId, new Gson().toJson(eventBusJMessageBean), new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onProgress(int progress) {

                }
                @Override
                public void onSuccess(V2TIMMessage message) {
                    EventBus.getDefault().post("startSelf");
                }

                @Override
                public void onError(int code, String desc) {
                }
            },true);
        }
    }

    private Ringtone ring;
    /**
     * Plays the default ringtone, and vibrates if asked, until stopToRing. The Ringtone is kept in
     * a field so that it can be stopped.
     */
    private void startToRing(boolean isVibrator) {
        ring =RingtoneManager.getRingtone(this,RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        ring.play();
        if (isVibrator){
            FucUtil.Vibrate(this,true);
        }
    }

    /**
     * Can be called even if ringing never started: stopping vibration is unconditional and ring is
     * null-checked.
     */
    private void stopToRing() {
        FucUtil.StopVibrate(this);
        if (ring !=null){
            ring.stop();
        }
    }

    private boolean isSetting =false;

    /**
     * Shown only while the activity is not finishing. Confirming sets isSetting so that the trip
     * to the settings screen does not make onStop open the floating window; onRestart clears it.
     */
    private void showOpenDrawOverlayPermissionDialog() {
        if(!isFinishing()){
            alertDialog = DialogManager.generalYesOrNoDialog(this, new DialogManager.ConfirmListener() {
                @Override
                public void onConfirm() {
                    isSetting =true;
                    PermissionUtils.toOpenFloatViewPermission(TRTCVideoCallForWebActivity.this);
                }
            }, "温馨提示", "打开悬浮窗权限即可后台接听", "去打开", "取消");
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
        }

    }

    /**
     * Opens the floating window when the app goes to the background with the screen on, the
     * inquiry still running and no settings trip under way. While dontSmallest is true the method
     * returns before any of this.
     */
    @Override
    protected void onStop() {
       super.onStop();
        //判断如果APP退到后台的话 显示一个悬浮窗口，用于返回问诊界面(已判断手机锁屏状态)
        if (dontSmallest){return;}

        PowerManager powerManager =(PowerManager)getSystemService(POWER_SERVICE);
        if (powerManager.isScreenOn() && !finishInquiry && !isSetting){//这个判断是为了区分使用app时按home键和锁屏的情况，锁屏不走这一块
            startVideoService();
        }

    }

    /**
     * Serializable holder that lets a List<UserModel> travel as one intent extra. initData reads
     * mUserModels back from it on both sides.
     */
    private static class IntentParams implements Serializable {
        public List<UserModel> mUserModels;

        public IntentParams(List<UserModel> userModels) {
            this.mUserModels = userModels;
        }
    }

}
