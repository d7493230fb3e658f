/*
 * An Android screen for a one-to-one audio call over TRTC, run either as the caller (TYPE_CALL) or
 * as the callee (TYPE_BEING_CALLED); the two static starters pack the intent extras that initData
 * reads back. onCreate finds the views, then initData registers a listener on the shared
 * ITRTCAudioCall, starts a timer thread and builds the waiting or inviting view, and only then are
 * the mute and speaker buttons wired. Call events arrive through the listener, are moved to the UI
 * thread, and update the user list and map, the call timer and the screen. At each call state
 * change, a Gson-serialised EventBusJMessageBean goes to the peer as a C2C custom IM message.
 * onDestroy undoes the listener, ringtone, service binding and timer thread.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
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
import com.alterex.eye.aayanhushijigouban.model.EventBusJMessageBean;
import com.alterex.eye.aayanhushijigouban.model.PatientInfoSimpleBean;
import com.alterex.eye.aayanhushijigouban.model.trtc.ITRTCAudioCall;
import com.alterex.eye.aayanhushijigouban.model.trtc.ProfileManager;
import com.alterex.eye.aayanhushijigouban.model.trtc.TRTCAudioCallImpl;
import com.alterex.eye.aayanhushijigouban.model.trtc.TRTCAudioCallListener;
import com.alterex.eye.aayanhushijigouban.model.trtc.UserModel;
import com.alterex.eye.aayanhushijigouban.service.FloatVideoWindowService;
import com.alterex.eye.aayanhushijigouban.utils.FucUtil;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfoUtil;
import com.alterex.eye.aayanhushijigouban.view.trtc.TRTCAudioLayout;
import com.alterex.eye.aayanhushijigouban.view.trtc.TRTCAudioLayoutManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * TRTCAudioCallForWebActivity
 * <p>
 * 音频通话界面，在初始化时需传引入一个 UserModel 列表。
 * 如果当前对象为被邀请方，则该列表有且只有邀请者一个，如果当前对象为邀请发起方，则该列表为被邀请者列表
 */
public class TRTCAudioCallForWebActivity extends AppCompatActivity {
    private static final String TAG = TRTCAudioCallForWebActivity.class.getName();
    /**
     * Caps the small avatars drawn by showOtherInvitingUserView: with five other invitees, only
     * the first two get an ImageView.
     */
    private static final int    MAX_SHOW_INVITING_USER = 2;

    /**
     * Intent extra keys shared by the two starters and initData; PARAM_USER and
     * PARAM_OTHER_INVITING_USER carry an IntentParams list wrapper, and PARAM_BEINGCALL_USER
     * carries one serializable UserModel.
     */
    public static final String PARAM_BEINGCALL_USER = "beingcall_user_model";
    public static final String PARAM_OTHER_INVITING_USER = "other_inviting_user_model";
    public static final String PARAM_USER           = "user_model";
    public static final String PARAM_TYPE           = "type";
    /**
     * Read with a default of 0: value 1 makes the callee accept at once, 2 makes it reject at
     * once, and 0 makes it ring and wait (see showWaitingResponseView).
     */
    public static final String OPERATION = "operation";
    /**
     * initData falls back to TYPE_BEING_CALLED when the intent has no PARAM_TYPE extra.
     */
    public static final int    TYPE_BEING_CALLED    = 1;
    public static final int    TYPE_CALL            = 2;

    /**
     * The process-wide call object from TRTCAudioCallImpl.sharedInstance; the same
     * mTRTCAudioCallListener added in initData must be removed in onDestroy, or events keep
     * reaching a closed screen.
     */
    private ITRTCAudioCall                  mITRTCAudioCall;
    private TRTCAudioCallListener           mTRTCAudioCallListener;

    /**
     * Made visible only when mOtherInvitingUserModelList is non-empty; showInvitingView and
     * showCallingView hide it again.
     */
    private Group                           mGroupInviting;         //被邀请入口，用来显示正在等待多人接受的视图
    private LinearLayout                    mLayoutImgContainer;
    /**
     * Two bottom bars: ll_bottom_unaccept (hangup/dial) is shown before the call connects,
     * ll_bottom_accept (pause/stop) after, and showCallingView switches between them.
     */
    private LinearLayout ll_bottom_accept, ll_bottom_unaccept ;
    private ImageView iv_patient_info, iv_smallest;
    private TextView tv_refuse;
    private LinearLayout ll_pause, ll_stop;
    private View v_line;
    private TRTCAudioLayoutManager          mLayoutManagerTRTC;
    private ImageView                       mImageMute;             //麦克风
    private LinearLayout                    mLayoutMute;            //麦克风
    private ImageView                       mImageHandsFree;        //扬声器
    private LinearLayout                    mLayoutHandsFree;       //扬声器
    private ImageView                       mImageHangup;           //挂断
    private LinearLayout                    mLayoutHangup;          //挂断
    private ImageView                       mImageDialing;          //接听
    private LinearLayout                    mLayoutDialing;         //接听

    /**
     * Self profile from ProfileManager; its userId becomes docName for the caller and userName for
     * the callee.
     */
    private UserModel                       mSelfModel;
    /**
     * Set only in the callee path, so a non-null value also marks this side as the one being
     * called (used by onCallingTimeout and startVideoService).
     */
    private UserModel                       mSponsorUserModel;
    /**
     * Kept in step with mCallUserModelMap: every add or remove on one, keyed by userId, is
     * mirrored on the other; in the caller path initData replaces this list with the one from the
     * intent.
     */
    private List<UserModel>                 mCallUserModelList = new ArrayList<UserModel>();
    private Map<String, UserModel>          mCallUserModelMap  = new HashMap<String, UserModel>();
    /**
     * Only filled for the callee, from PARAM_OTHER_INVITING_USER; may stay null, which
     * showOtherInvitingUserView treats as empty.
     */
    private List<UserModel>                 mOtherInvitingUserModelList;
    /**
     * docName and userName decide the peer of every outgoing message: callee sets docName to the
     * sponsor's id and userName to its own; caller sets docName to its own id and userName to the
     * last invitee's id.
     */
    private String                          orderId,roomId,docName, userName;
    /**
     * When null, sendWebCallPatientInfoMessageToDoctor sends nothing.
     */
    private PatientInfoSimpleBean.DataBean orderDetail;
    /**
     * Set by startToRing and stopped by stopToRing; the null check there lets stopToRing run even
     * if no ring was started.
     */
    private Ringtone ring;      // 零时变量，用来指向正在播放的Ringtone
    private MediaPlayer media;
    private TextView mAlerTextView;
    /**
     * Both text views come from a TRTCAudioLayout; in the caller loop they end up pointing at the
     * last invitee's layout.
     */
    private TextView                        mTextTime;              //通话时间

    /**
     * Timer parts: mTimeHandler posts onto mTimeHandlerThread's looper, and a non-null
     * mTimeRunnable means a timer is running.
     */
    private Handler                         mTimeHandler;
    private Runnable                        mTimeRunnable;
    private HandlerThread                   mTimeHandlerThread;
    /**
     * Elapsed call seconds; any value above zero is also read as connected by onDestroy,
     * onEventMainThread and the end-of-call toasts.
     */
    private int                             mTimeCount;
    private int                             mCallType;
    /**
     * One field is reused for the hang-up confirmation and the overlay-permission dialog, so it
     * holds whichever was built last.
     */
    private Dialog alertDialog, patientDialog;
    private boolean isHandsFree  = false;                           //免提
    private boolean isMuteMic    = false;                           //静音
    /**
     * 14*60 = 840 seconds, 60 seconds before inquiryFullTime's 15*60 = 900.
     */
    private int inquiryAlertTime = 14*60;// 提示剩余时间为1分钟
    private int inquiryFullTime = 15*60;// 一次问诊时间为15分钟

    /**
     * True only while bindService has reported success; onRestart and onDestroy check it so each
     * binding is unbound once and then cleared.
     */
    private boolean mServiceBound = false;
    /**
     * On connect, the binder is cast to FloatVideoWindowService.MyBinder and getService is called
     * with its result unused; on disconnect the component name is only logged.
     */
    private ServiceConnection mVideoCallServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            FloatVideoWindowService.MyBinder binder = (FloatVideoWindowService.MyBinder) service;
            binder.getService();
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("name",""+name.toString());
        }
    };

    /**
     * 以主动呼叫的方式进入音频通话
     */
    public static void startCallSomeone(Context context, List<UserModel> modelList, String orderId, String roomId) {
        // The invitee list is wrapped in IntentParams so it travels as one Serializable extra;
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen.
        Intent starter = new Intent(context, TRTCAudioCallForWebActivity.class);
        starter.putExtra(PARAM_TYPE, TYPE_CALL);
        starter.putExtra(PARAM_USER, new IntentParams(modelList));
        starter.putExtra("orderId", orderId);
        starter.putExtra("roomId", roomId);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(starter);
    }
    /**
     * 以被叫的方式进入音频通话
     */
    public static void startBeingCall(Context context, UserModel model,
                                      List<UserModel> invitingModelList, int operation) {
        // EXCLUDE_FROM_RECENTS keeps the incoming-call screen out of the recent tasks; operation
        // sets whether it rings, accepts or rejects on open.
        Intent starter = new Intent(context, TRTCAudioCallForWebActivity.class);
        starter.putExtra(PARAM_TYPE, TYPE_BEING_CALLED);
        starter.putExtra(PARAM_BEINGCALL_USER, model);
        starter.putExtra(PARAM_OTHER_INVITING_USER, new IntentParams(invitingModelList));
        starter.putExtra(OPERATION, operation);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views exist, so a String event can arrive before initData has set
        // mCallType and operation.
        EventBus.getDefault().register(this);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Lets an incoming call wake the screen and show above the lock screen, and keeps it on
        // during the call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        );
        setContentView(R.layout.trtcaudiocall_activity_call_main);
        // Order matters: initData builds views and sets listeners on fields that initView finds,
        // and initListener reads the mute and speaker state after initData.
        initView();
        initData();
        initListener();
    }

    // 通话未接通前收到取消通知时，关闭页面并通知对方
    @Subscribe
    public void onEventMainThread(String inquiryId) {
        if (operation == 0&&inquiryId.contains("callingCancel")) {
         if (mTimeCount<=0)   finish();
        }

        if (mCallType != TYPE_BEING_CALLED&&inquiryId.contains("callingCancel")) {
            if (mTimeCount<=0)   sendRejestMsgToUser("callState","拒绝通话","1","对方已拒绝","已拒绝");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Only the caller reports the end of a connected call here; a callee does not send this
        // message.
        if (mCallType != TYPE_BEING_CALLED && mTimeCount>0) {
            ToastUtil.show("通话已结束");
            sendMessageToUser("callState", "通话已结束", "1", "通话已结束", "通话已结束");
        }
        // Clears the timer text that each tick stores, so a later reader sees no running call.
        SharedPreferenceUtil.putString(this,"trtc_count_time","");
        mITRTCAudioCall.removeListener(mTRTCAudioCallListener);
        stopToRing();
        if(mServiceBound) {
            unbindService(mVideoCallServiceConnection);
            mServiceBound = false;
        }
        // mTimeHandler and its thread are built in initData before the early finish for a missing
        // sponsor, so both are non-null here.
        mTimeHandler.removeCallbacks(mTimeRunnable);
        mTimeRunnable = null;
        mTimeHandlerThread.quit();
    }

    /**
     * Picks the peer like the other senders: if the logged-in id equals userName the target is
     * docName, else userName. sendTimes lets only the first call through: 0 becomes 1 and the
     * message goes out, and any later call returns at once. The toast is shown before the send
     * result is known, and a successful send posts "startSelf" on EventBus.
     */
    private void sendRejestMsgToUser(String inquiryId, String action, String text, String content, String userId) {
        String userId_to;
        if (ProfileManager.getInstance().getUserId().equals(userName)) {
            userId_to = docName;
        } else {
            userId_to = userName;
        }
        if (userId_to == null) return;
        if (sendTimes>0) return;
        sendTimes++;
        ToastUtil.showLong("对方拒绝了您的通话请求");
        EventBusJMessageBean eventJMessageBean = new EventBusJMessageBean();
        eventJMessageBean.setEyeType(inquiryId);
        eventJMessageBean.setContentText(action);
        eventJMessageBean.setInquiryType(text);
        eventJMessageBean.setInquiryMessage(content);
        eventJMessageBean.setInquiryMessageOpposite(userId);

        String customMessageJson = new Gson().toJson(eventJMessageBean);
        MessageInfoUtil.sendC2CCustomMessage(userId_to, customMessageJson, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {

                    EventBus.getDefault().post("startSelf");

            }

            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onProgress(int progress) {

            }
        },true);
    }

    /**
     * roomId is joined to an empty string, so a null roomId is sent as the text "null".
     */
    private void stopCallForWeb(String inquiryId,String callType) {
        sendWebCallMessageToUser(inquiryId, "" + roomId,callType,null);
    }

    private void initListener() {
        mLayoutMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the local flag and pushes it to the call object, so the flag and
                // the mic state only stay aligned if nothing else mutes the mic.
                isMuteMic = !isMuteMic;
                mITRTCAudioCall.setMicMute(isMuteMic);
                mImageMute.setActivated(isMuteMic);
                ToastUtils.showLong(isMuteMic ? R.string.trtcaudiocall_toast_enable_mute : R.string.trtcaudiocall_toast_disable_mute);
            }
        });
        mLayoutHandsFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHandsFree = !isHandsFree;
                mITRTCAudioCall.setHandsFree(isHandsFree);
                mImageHandsFree.setActivated(isHandsFree);
                ToastUtils.showLong(isHandsFree ? R.string.trtcaudiocall_toast_use_speaker : R.string.trtcaudiocall_toast_use_handset);
            }
        });
        // Sets the initial icon state from the flags, both false on a new screen.
        mImageMute.setActivated(isMuteMic);
        mImageHandsFree.setActivated(isHandsFree);
    }

    private void initData() {
        // TRTC callbacks; onUserEnter, onUserLeave, onReject, onNoResp and onLineBusy move their
        // work to the UI thread through runOnUiThread, while onError, the cancel, timeout and end
        // callbacks and the volume callback call finish or touch the views directly.
        mTRTCAudioCallListener = new TRTCAudioCallListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                Log.e("test", errCode + errMsg);
                ToastUtil.show("网络繁忙，请稍后尝试");
                finish();
            }

            @Override
            public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) {

            }

            @Override
            public void onGroupCallInviteeListUpdate(List<String> userIdList) {

            }

            // Only the expected peer counts: the id must equal docName when this user is userName,
            // else userName. Each match increments mTimeCount, and showTimeCount returns early
            // once a timer runs, so a repeated enter does not start a second one.
            @Override
            public void onUserEnter(final String userId) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String name;
                        if (ProfileManager.getInstance().getUserId().equals(userName)) {
                            name = docName;
                        } else {
                            name = userName;
                        }
                        if ((name).equals(userId)) {
                            mTimeCount++;
                            updateInquiryTImes();
                            showCallingView();
                            // A layout exists only for users allocated in showWaitingResponseView
                            // or showInvitingView; otherwise the profile is fetched and the user
                            // is added to the list and map.
                            TRTCAudioLayout audioLayout = mLayoutManagerTRTC.findAudioCallLayout(userId);
                            if (audioLayout != null) {
                                audioLayout.stopLoading();
                                if (mCallType != TYPE_BEING_CALLED) {
                                    sendWebCallMessageToUser("userEnterMessage","" + roomId,"[语音通话]",null);
                                }
                            } else {//进入房间的用户没有在拉人环节，查询其资料后加入列表
                                ProfileManager.getInstance().getUserInfoByUserId(userId, new ProfileManager.GetUserInfoCallback() {
                                    @Override
                                    public void onSuccess(UserModel model) {
                                        mCallUserModelList.add(model);
                                        mCallUserModelMap.put(model.userId, model);
                                        // Patient info is sent only for users not already in a
                                        // layout, and only if orderDetail is set.
                                        sendWebCallPatientInfoMessageToDoctor("consultationVideoMessageArchive", roomId, "", "", "", "", "");
                                        if (mCallType != TYPE_BEING_CALLED) {
                                            sendWebCallMessageToUser("userEnterMessage","" + roomId,"[语音通话]",null);
                                        }
                                    }

                                    @Override
                                    public void onFailed(int code, String msg) {
                                        ToastUtils.showLong("获取用户资料失败" + userId);
                                        // Fallback model with the id as its display name and empty
                                        // phone and avatar, so the list and map still hold the
                                        // user.
                                        UserModel userModel = new UserModel();
                                        userModel.userId = userId;
                                        userModel.phone = "";
                                        userModel.userName = userId;
                                        userModel.userAvatar = "";
                                        mCallUserModelList.add(userModel);
                                        mCallUserModelMap.put(userModel.userId, userModel);
                                        if (mCallType != TYPE_BEING_CALLED) {
                                            sendWebCallMessageToUser("userEnterMessage","" + roomId,"[语音通话]",null);
                                        }
                                    }
                                });
                            }
                        }

                    }
                });
            }

            @Override
            public void onUserLeave(final String userId) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopTimeCount();
                        UserModel leaveUser = mCallUserModelMap.remove(userId);
                        if (null != leaveUser) {
                            mCallUserModelList.remove(leaveUser);
                        }
                        mITRTCAudioCall.hangup();
                        if (mTimeCount > 0) ToastUtil.show("通话已结束");
                        finish();
                    }
                });
            }

            @Override
            public void onReject(final String userId) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallUserModelMap.containsKey(userId)) {
                            mLayoutManagerTRTC.recyclerAudioCallLayout(userId);
                            UserModel rejectUser = mCallUserModelMap.remove(userId);
                            if (rejectUser != null) {
                                mCallUserModelList.remove(rejectUser);

                                sendRejestMsgToUser("callState","拒绝通话","1","对方已拒绝","已拒绝");
                            }
                        }
                    }
                });
            }

            @Override
            public void onNoResp(final String userId) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallUserModelMap.containsKey(userId)) {
                            mLayoutManagerTRTC.recyclerAudioCallLayout(userId);
                            UserModel noRspUser = mCallUserModelMap.remove(userId);
                            if (noRspUser != null) {
                                mCallUserModelList.remove(noRspUser);
                                ToastUtil.showLong("暂时无人接听，请稍后再拨");
                                sendMessageToUser("callState","无应答",  "1","对方无应答",  "对方已取消");
                            }
                        }
                    }
                });
            }

            @Override
            public void onLineBusy(final String userId) {
                if (mCallUserModelMap.containsKey(userId)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showLong("忙线中，请稍后再拨");
                            mLayoutManagerTRTC.recyclerAudioCallLayout(userId);
                            UserModel rejectUser = mCallUserModelMap.remove(userId);
                            if (rejectUser != null) {
                                mCallUserModelList.remove(rejectUser);
                                sendMessageToUser("callState",  "忙线",  "1","已取消",  "忙线未接听");
                            }
                        }
                    });
                }
            }

            @Override
            public void onCallingCancel() {
                UserModel userModel = mSponsorUserModel;
                finish();
            }

            @Override
            public void onCallingTimeout() {
                if (null != mSponsorUserModel) {
                    ToastUtils.showLong("暂时无人接听，请稍后再拨");
                }
                finish();
            }

            @Override
            public void onCallEnd() {
                if (mTimeCount > 0) ToastUtil.show("通话已结束");
                finish();
            }

            @Override
            public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
                for (Map.Entry<String, Integer> entry : volumeMap.entrySet()) {
                    String userId = entry.getKey();
                    TRTCAudioLayout layout = mLayoutManagerTRTC.findAudioCallLayout(userId);
                    if (null != layout) {
                        layout.setAudioVolume(entry.getValue());
                    }
                }
            }

            @Override
            public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {

            }
        };
        // The listener object must exist before addListener, which is why it is built first.
        mITRTCAudioCall = TRTCAudioCallImpl.sharedInstance(this);
        mITRTCAudioCall.addListener(mTRTCAudioCallListener);

        // The thread must be started before getLooper, which returns null for a thread that has
        // not started.
        mTimeHandlerThread = new HandlerThread("time-count-thread");
        mTimeHandlerThread.start();
        mTimeHandler = new Handler(mTimeHandlerThread.getLooper());

        Intent intent = getIntent();
        this.mSelfModel = ProfileManager.getInstance().getUserModel();
        this.mCallType = intent.getIntExtra(PARAM_TYPE, TYPE_BEING_CALLED);
        this.orderId = intent.getStringExtra("orderId");
        this.roomId = intent.getStringExtra("roomId");
        // Replaces the field's initial -1; a missing extra gives 0, the ringing case.
        this.operation = intent.getIntExtra(OPERATION, 0);
        if (mCallType == TYPE_BEING_CALLED) {
            this.mSponsorUserModel = (UserModel) intent.getSerializableExtra(PARAM_BEINGCALL_USER);
            // Without a sponsor the callee closes at once and skips the order and time lookups
            // below; onDestroy still runs with the listener and timer thread already set up.
            if (this.mSponsorUserModel == null) {
                finish();
                return;
            }
            docName = this.mSponsorUserModel.userId;
            userName = mSelfModel.userId;
            IntentParams params = (IntentParams) intent.getSerializableExtra(PARAM_OTHER_INVITING_USER);
            if (null != params) {
                this.mOtherInvitingUserModelList = params.mUserModels;
            }
            showWaitingResponseView();
        } else { //如果是邀请方
            // Every invitee goes into the map, and userName ends as the last one's id; if params
            // is null no invite is placed and no inviting view is built, but callWebVideo still
            // runs.
            IntentParams params = (IntentParams) intent.getSerializableExtra(PARAM_USER);
            docName = mSelfModel.userId;
            if (null != params) {
                this.mCallUserModelList = params.mUserModels;
                for (UserModel userModel:mCallUserModelList) {
                    userName = userModel.userId;
                    this.mCallUserModelMap.put(userModel.userId, userModel);
                }
                startInviting();
                showInvitingView();
            }
            callWebVideo();
        }
        getLastTimeInquirySeconds();
        checkOrderDetailToShow();
    }

    // 发起web端的电话问诊
    private void callWebVideo() {
        // Tells the web side an audio consultation is starting, sent to the peer chosen from
        // userName and docName.
        sendWebCallMessageToUser("consultationAudioMessageBegin", "" + roomId,"发起电话问诊",null);
    }

    /**
     * 开始铃声与震动提示
     */
    private void startToRing() {
        // Plays the system default ringtone and starts vibration through FucUtil; stopToRing
        // undoes both.
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);// 获取系统默认来电铃声的Uri
        ring = RingtoneManager.getRingtone(this, uri);// Ringtone类用简单的方式播放一些短暂的铃声和其他的系统声音
        ring.play();
        FucUtil.Vibrate(this, true);
    }

    /**
     * 停止铃声与震动提示
     */
    private void stopToRing() {
        FucUtil.StopVibrate(this);//停止震动
        if (ring != null) {
            ring.stop();//停止铃声
        }
    }

    /**
     * Only the first id is called, with this.roomId; the list must be non-empty, since get(0)
     * throws IndexOutOfBoundsException otherwise.
     */
    private void startInviting() {
        List<String> userIdList = new ArrayList<>();
        for (UserModel userModel : mCallUserModelList) {
            userIdList.add(userModel.userId);
        }
        mITRTCAudioCall.call(userIdList.get(0), this.roomId);
    }

    private void initView() {
        mImageMute = findViewById(R.id.img_mute);
        mLayoutMute = findViewById(R.id.ll_mute);
        mImageHangup = findViewById(R.id.img_hangup);
        mLayoutHangup = findViewById(R.id.ll_hangup);
        mImageHandsFree = findViewById(R.id.img_handsfree);
        mLayoutHandsFree = findViewById(R.id.ll_handsfree);
        mImageDialing = findViewById(R.id.img_dialing);
        mLayoutDialing = findViewById(R.id.ll_dialing);
        mLayoutManagerTRTC = findViewById(R.id.trtc_layout_manager);
        mGroupInviting = findViewById(R.id.group_inviting);
        mLayoutImgContainer = findViewById(R.id.ll_img_container);
        ll_bottom_accept = findViewById(R.id.ll_bottom_accept);
        ll_bottom_unaccept = findViewById(R.id.ll_bottom_unaccept);
        ll_pause = findViewById(R.id.ll_pause);
        ll_stop = findViewById(R.id.ll_stop);
        v_line = findViewById(R.id.v_line);
        iv_smallest = findViewById(R.id.iv_smallest);
        tv_refuse = findViewById(R.id.tv_refuse);
        iv_patient_info = findViewById(R.id.iv_patient_info);
        // Hangup and dial buttons are wired later, by showWaitingResponseView or showInvitingView,
        // since their action depends on the call side.
        iv_patient_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPatientInfoDialog();
            }
        });

        iv_smallest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings.canDrawOverlays exists from API 23; below that the floating window is
                // started with no permission check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(TRTCAudioCallForWebActivity.this)) {
                        showOpenDrawOverlayPermissionDialog();
                    } else {
                        startVideoService();
                    }

                } else {
                    startVideoService();

                }
            }
        });
    }

    /***********************************被叫方界面************************************************/
    public void showWaitingResponseView() {
        // The layout is keyed by the sponsor's userId, while setUserId gets the sponsor's userName
        // as the shown label.
        TRTCAudioLayout layout = mLayoutManagerTRTC.allocAudioCallLayout(this.mSponsorUserModel.userId);
        layout.setUserId(this.mSponsorUserModel.userName);
        mTextTime = layout.getTimeTextView();
        mAlerTextView = layout.getAlertTextView();
        GlideEngine.loadCornerImage(layout.getImageView(), this.mSponsorUserModel.userAvatar, null, 10);
        ll_bottom_accept.setVisibility(View.GONE);
        ll_bottom_unaccept.setVisibility(View.VISIBLE);
        mLayoutHangup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectOperation();
            }
        });
        mLayoutDialing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Incrementing before accept makes mTimeCount 1, so this call counts as connected
                // even before onUserEnter adds another second.
                mTimeCount++;
                receiveOperation();
            }
        });
        showOtherInvitingUserView();
        // operation 1 accepts and 2 rejects with no user input; 0 rings and waits for a tap; any
        // other value does neither.
        if (operation == 1) {
            receiveOperation();
        } else if (operation == 2) {
            rejectOperation();
        } else if (operation == 0) {
            startToRing();
        }
    }

    private void receiveOperation() {
        // The own id is given to the layout manager before accept, ahead of the layouts it may
        // build.
        mLayoutManagerTRTC.setMySelfUserId(mSelfModel.userId);
        mITRTCAudioCall.accept();
        stopToRing();
        showCallingView();
    }

    private void rejectOperation() {
        // The web end message goes first, then finishInquiry is set so onStop will not minimise
        // the closing screen, then the call is rejected.
        stopCallForWeb("consultationAudioMessageEnd", "关闭电话问诊");
        finishInquiry = true;
        mITRTCAudioCall.reject();
        finish();
    }
    /***********************************************************************************
     ******************************主叫方界面*****************************************
     *************************************************************************************
     */

    public void showInvitingView() {
        // Each invitee gets a layout in its loading state; the dial button and its divider are
        // hidden, since a caller has nothing to accept.
        mLayoutManagerTRTC.setMySelfUserId(mSelfModel.userId);
        for (UserModel userModel : mCallUserModelList) {
            TRTCAudioLayout layout = addUserToManager(userModel);
            layout.startLoading();//方形图片的加载中状态
            mTextTime = layout.getTimeTextView();
            mTextTime.setText("正在等待对方接受邀请...");
            mAlerTextView = layout.getAlertTextView();

        }
        ll_bottom_unaccept.setVisibility(View.VISIBLE);
        tv_refuse.setText("取消");
        ll_bottom_accept.setVisibility(View.GONE);
        mLayoutHangup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cancel by the caller ends the web consultation, hangs up and sends a cancel
                // message before closing.
                stopCallForWeb("consultationAudioMessageEnd", "关闭电话问诊");
                finishInquiry = true;
                mITRTCAudioCall.hangup();
                sendMessageToUser("callState",  "取消通话",  "1","已取消",  "对方已取消");
                finish();
            }
        });
        mLayoutDialing.setVisibility(View.GONE);
        v_line.setVisibility(View.GONE);
        hideOtherInvitingUserView();
    }

    public void showCallingView() {
        // Switches to the connected bottom bar and shows the minimise button; pause and stop both
        // open the same hang-up confirmation.
        iv_smallest.setVisibility(View.VISIBLE);
        ll_bottom_accept.setVisibility(View.VISIBLE);
        ll_bottom_unaccept.setVisibility(View.GONE);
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

    private void showStopDialog() {
        alertDialog = DialogManager.generalYesOrNoNoPicDialog(this, new DialogManager.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The timer is stopped and finishInquiry set before hangup, so onStop does not
                // start the floating window while the screen closes.
                stopTimeCount();
                finishInquiry = true;
                mITRTCAudioCall.hangup();
                finish();

            }
        }, "确认提示", "是否确定挂断通话", "确认", "取消");
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    /**
     * Shows the current count at once and schedules the first tick one second later; the early
     * return keeps only one timer running.
     */
    private void showTimeCount() {
        if (mTimeRunnable != null) {
            return;
        }
        mTextTime.setText(getShowTime(mTimeCount));

        if (null == mTimeRunnable) {
            mTimeRunnable = new Runnable() {
                @Override
                public void run() {
                    // Runs on the timer thread: at each whole minute, such as mTimeCount 120,
                    // inquiryMinutes becomes 2 and uploadInquiryMinutes runs before the count
                    // moves to 121.
                    if (mTimeCount != 0 && mTimeCount % 60 == 0) {
                        inquiryMinutes = mTimeCount / 60;
                        uploadInquiryMinutes();
                    }
                    mTimeCount++;
                    if (mTextTime != null) {
                        // Views may only be touched on the main thread, so the text update and the
                        // saved "trtc_count_time" value are posted there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mTextTime.setText(getShowTime(mTimeCount));
                                SharedPreferenceUtil.putString(TRTCAudioCallForWebActivity.this, "trtc_count_time", mTextTime.getText().toString());
                            }
                        });
                    }
                    // The runnable reschedules itself, and stops only when its callbacks are
                    // removed or the thread quits.
                    mTimeHandler.postDelayed(mTimeRunnable, 1000);
                }
            };
        }
        mTimeHandler.postDelayed(mTimeRunnable, 1000);
    }

    private void stopTimeCount() {
        // Quitting the thread's looper means later posts to mTimeHandler are dropped, so the timer
        // cannot be restarted on this screen.
        mTimeHandler.removeCallbacks(mTimeRunnable);
        mTimeRunnable = null;
        int time = mTimeCount;
        mTimeHandlerThread.quit();
    }

    /**
     * Minutes and seconds go into the format string: 125 seconds gives 2 and 5.
     */
    private String getShowTime(int count) {
        return getString(R.string.trtcaudiocall_called_time_format, count / 60, count % 60);
    }

    private void showOtherInvitingUserView() {
        if (CollectionUtils.isEmpty(mOtherInvitingUserModelList)) {
            return;
        }
        mGroupInviting.setVisibility(View.VISIBLE);
        int size = getResources().getDimensionPixelOffset(R.dimen.trtcaudiocall_small_image_size);
        int leftMargin = getResources().getDimensionPixelOffset(R.dimen.trtcaudiocall_small_image_left_margin);
        // The first avatar has no left margin, and each later one is offset by leftMargin.
        for (int i = 0; i < mOtherInvitingUserModelList.size() && i < MAX_SHOW_INVITING_USER; i++) {
            UserModel model = mOtherInvitingUserModelList.get(i);
            ImageView image = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            if (i != 0) {
                layoutParams.leftMargin = leftMargin;
            }
            image.setLayoutParams(layoutParams);
            GlideUtils.getInstance().glideLoadRoundCorner(this, model.userAvatar, image);
            mLayoutImgContainer.addView(image);
        }
    }

    private void hideOtherInvitingUserView() {
        mGroupInviting.setVisibility(View.GONE);
    }

    private TRTCAudioLayout addUserToManager(UserModel model) {
        // Allocates the layout by userId and shows userName as its label.
        TRTCAudioLayout layout = mLayoutManagerTRTC.allocAudioCallLayout(model.userId);
        layout.setUserId(model.userName);
        GlideUtils.getInstance().glideLoadRoundCorner(this, model.userAvatar, layout.getImageView());
        return layout;
    }

    private void startVideoService() {
        // Sends the task to the background and clears Constents.mVideoViewLayout before binding;
        // the peer id passed is the sponsor's on the callee side, else the first invitee's, else
        // an empty string.
        moveTaskToBack(true);
        Constents.mVideoViewLayout = null;
        Intent videoIntent = new Intent(this, FloatVideoWindowService.class);
        String userId = "";
        if (mSponsorUserModel != null) {
            userId = mSponsorUserModel.userId;
        } else if (mCallUserModelList != null && mCallUserModelList.size()>0) {
            userId = mCallUserModelList.get(0).userId;
        }
        videoIntent.putExtra("userId", userId);
        videoIntent.putExtra("isHospitalConvertion", true);
        mServiceBound = bindService(videoIntent, mVideoCallServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * finishInquiry is set when the user ends the call and blocks the floating window in onStop;
     * while dontSmallest is true, its initial value, onStop does not start it either.
     */
    private boolean finishInquiry = false, isDoctor = false, dontSmallest = true;
    /**
     * operation stays -1 until initData reads the intent; sendTimes limits sendRejestMsgToUser to
     * one send.
     */
    private int operation = -1, inquiryMinutes = 0, sendTimes = 0;
    /**
     * True while the user is sent to the overlay settings, so onStop does not minimise; onRestart
     * clears it.
     */
    private boolean isSetting = false;
    @Override
    protected void onRestart() {
        // Coming back to the foreground unbinds the floating window service if it was bound.
        super.onRestart();
        isSetting = false;
        if(mServiceBound) {
            unbindService(mVideoCallServiceConnection);
            mServiceBound = false;
        }
    }

    private void showOpenDrawOverlayPermissionDialog() {
        // Skipped while the screen is finishing, so no dialog is shown over a closing activity.
        if (!TRTCAudioCallForWebActivity.this.isFinishing()) {
            alertDialog = DialogManager.generalYesOrNoDialog(TRTCAudioCallForWebActivity.this, new DialogManager.ConfirmListener() {
                @Override
                public void onConfirm() {
                    isSetting = true;
                    PermissionUtils.toOpenFloatViewPermission(TRTCAudioCallForWebActivity.this);
                }
            }, "温馨提示", "打开悬浮窗权限即可后台接听", "去打开", "取消");
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // startVideoService runs only when the screen is on, the call is not being ended, and the
        // user is not in the overlay settings.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = powerManager.isScreenOn();
        if (!dontSmallest && isScreenOn && !finishInquiry && !isSetting) {
            startVideoService();
        }
    }

    /**
     * Same peer choice and message shape as sendRejestMsgToUser, but with no send limit and no
     * toast.
     */
    private void sendMessageToUser(String inquiryId, String action, String text, String content, String userId) {
        String userId_to;
        if (ProfileManager.getInstance().getUserId().equals(userName)) {
            userId_to = docName;
        } else {
            userId_to = userName;
        }
        if (userId_to == null) return;
        EventBusJMessageBean eventJMessageBean = new EventBusJMessageBean();
        eventJMessageBean.setEyeType(inquiryId);
        eventJMessageBean.setContentText(action);
        eventJMessageBean.setInquiryType(text);
        eventJMessageBean.setInquiryMessage(content);
        eventJMessageBean.setInquiryMessageOpposite(userId);

        String customMessageJson = new Gson().toJson(eventJMessageBean);
        MessageInfoUtil.sendC2CCustomMessage(userId_to, customMessageJson, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {

                    EventBus.getDefault().post("startSelf");

            }

            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onProgress(int progress) {

            }
        },true);
    }

    private void hangupAndFinishInquiry() {

    }

    // 向对方发送患者信息消息
    private void sendWebCallPatientInfoMessageToDoctor(String inquiryId, String roomId, String action, String text, String callbackTime, String callbackId, String  callbackPath) {
        if (orderDetail!=null) {
            EventBusJMessageBean eventJMessageBean = new EventBusJMessageBean();
            eventJMessageBean.setEyeType(inquiryId);
            eventJMessageBean.setRoomid(roomId);

            eventJMessageBean.setId(orderDetail.getId());
            eventJMessageBean.setSno(orderDetail.getSno());
            eventJMessageBean.setSex(orderDetail.getSex());
            eventJMessageBean.setName(orderDetail.getName());
            eventJMessageBean.setAge(orderDetail.getAge());

            String customMessageJson = new Gson().toJson(eventJMessageBean);
            MessageInfoUtil.sendC2CCustomMessage(userName, customMessageJson, new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {

                }

                @Override
                public void onError(int code, String desc) {

                }

                @Override
                public void onProgress(int progress) {

                }
            },true);
        }
    }
    // 发送Web端自定义消息
    private void sendWebCallMessageToUser(String inquiryId, String roomId, String text, String userId) {
        EventBusJMessageBean eventJMessageBean = new EventBusJMessageBean();
        eventJMessageBean.setEyeType(inquiryId);
        eventJMessageBean.setRoomid(roomId);
        eventJMessageBean.setMessage(text);
        eventJMessageBean.setFrom("hospital");

        String userId_to;
        if (ProfileManager.getInstance().getUserId().equals(userName)) {
            userId_to = docName;
        } else {
            userId_to = userName;
        }
        String customMessageJson = new Gson().toJson(eventJMessageBean);
        MessageInfoUtil.sendC2CCustomMessage(userId_to, customMessageJson, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {

            }

            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onProgress(int progress) {

            }
        },true);
    }

    /**
     * Wraps a user list so it travels as one Serializable extra; the list and its UserModels must
     * serialise too.
     */
    private static class IntentParams implements Serializable {
        public IntentParams(List<UserModel> models) {
            mUserModels = models;
        }

        public List<UserModel> mUserModels;
    }

    /**
     * Called on the timer's HandlerThread, not the main thread, at each whole minute.
     */
    private void uploadInquiryMinutes() {

    }

    /**
     * Called once at the end of initData, but not on the early return for a missing sponsor.
     */
    private void checkOrderDetailToShow() {
    }

    private void getLastTimeInquirySeconds() {
    }

    /**
     * Called on the UI thread from onUserEnter, right after mTimeCount is incremented.
     */
    private void updateInquiryTImes() {
    }

    /**
     * Called when the patient info icon is tapped.
     */
    private void showPatientInfoDialog() {
    }

}
