/*
 * Runs as a foreground service that logs the current user into the Tencent IM SDK and, once that
 * succeeds, sets up the audio and video call components with listeners for incoming calls.
 * onCreate shows the foreground notification, initialises the SDK and calls loginTimAndrCall. Its
 * success callback then runs initAudioCallData and initVideoCallData, which read the user id and
 * signature from ProfileManager again. When either listener gets an invitation, it looks up the
 * caller's profile to open the matching call screen. Separately, it posts to a server for the
 * order tied to that caller and saves the reply in shared preferences. A static flag records
 * whether the service considers itself logged in.
 */
package com.alterex.eye.aayanhushijigouban.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.TCGlobalConfig;
import com.alterex.eye.aayanhushijigouban.model.ChatAskStatusBean;
import com.alterex.eye.aayanhushijigouban.model.trtc.ITRTCAudioCall;
import com.alterex.eye.aayanhushijigouban.model.trtc.ITRTCVideoCall;
import com.alterex.eye.aayanhushijigouban.model.trtc.ProfileManager;
import com.alterex.eye.aayanhushijigouban.model.trtc.TRTCAudioCallImpl;
import com.alterex.eye.aayanhushijigouban.model.trtc.TRTCAudioCallListener;
import com.alterex.eye.aayanhushijigouban.model.trtc.TRTCVideoCallImpl;
import com.alterex.eye.aayanhushijigouban.model.trtc.TRTCVideoCallListener;
import com.alterex.eye.aayanhushijigouban.model.trtc.UserModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.TRTCAudioCallActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.TRTCVideoCallActivity;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.socks.library.KLog;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import java.util.List;
import java.util.Map;

public class CallService extends Service {

    /**
     * Static so other code can read it through isTRTCLogined() without a service instance. start
     * and onCreate set it true; only setTRTCNotLogined sets it false.
     */
    private static boolean isTRTCLogined;
    private ITRTCAudioCall mITRTCAudioCall;
    private ITRTCVideoCall mITRTCVideoCall;
    /**
     * Audio invitations always open the incoming-call screen once the caller's profile loads;
     * every other callback only logs.
     */
    private TRTCAudioCallListener mTRTCAudioCallListener = new TRTCAudioCallListener() {
        @Override
        public void onError(int errCode, String errMsg) {
            Log.e("test", "onError");
        }

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) {
            Log.e("test", "onInvited");
            // The profile lookup and getDocInfos run independently, so the screen can open before,
            // after or without the order data being saved.
            ProfileManager.getInstance().getUserInfoByUserId(sponsor, new ProfileManager.GetUserInfoCallback() {
                @Override
                public void onSuccess(UserModel userModel) {
                    TRTCAudioCallActivity.startBeingCall(CallService.this, userModel,null);
                }

                @Override
                public void onFailed(int code, String msg) {
                    // A failed profile lookup is only logged, so no call screen opens for that
                    // invitation.
                    KLog.e("test",msg);
                }
            });
            getDocInfos(sponsor);
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
            Log.e("test", "onInvited");
        }

        @Override
        public void onUserEnter(String userId) {
            Log.e("test", "onInvited");
        }

        @Override
        public void onUserLeave(String userId) {
            Log.e("test", "onInvited");
        }

        @Override
        public void onReject(String userId) {
            Log.e("test", "onInvited");
        }

        @Override
        public void onNoResp(String userId) {
            Log.e("test", "onInvited");
        }

        @Override
        public void onLineBusy(String userId) {
            Log.e("test", "onInvited");
        }

        @Override
        public void onCallingCancel() {
            Log.e("test", "onInvited");
        }

        @Override
        public void onCallingTimeout() {
            Log.e("test", "onInvited");
        }

        @Override
        public void onCallEnd() {
            Log.e("test", "onInvited");
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {
            Log.e("test", "onInvited");
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
            Log.e("test", "onInvited");
        }
    };

    /**
     * Sends the token, the caller id and this user's id. On a reply whose error field is -1, it
     * stores the order id under a key equal to its own value, the doctor id under "docUid" and the
     * type under "type". Network errors are ignored, and exceptions while building the request are
     * printed and swallowed.
     */
    private void getDocInfos(String sponsor) {
        try {
            HttpParams params = new HttpParams();
            // Any exception from reading the current user or its token lands in the catch below,
            // and then no request is sent.
            params.put("token", EApplication.getInstance().getUser_2().getToken());
            params.put("jgusername", sponsor);
            params.put("jgusername2", ProfileManager.getInstance().getUserId());
            PostRequest post = HttpManager.post(AppNetConfig.gzkjBaseUrl + "getNewDocortAndPatientById.php");
            post.params(params).execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                }

                @Override
                public void onSuccess(String s) {
                    Gson gson = new Gson();
                    ChatAskStatusBean askStatusBean = gson.fromJson(s, ChatAskStatusBean.class);
                    // A reply with any other error value leaves the stored preferences unchanged.
                    if (askStatusBean.getError() == -1) {
                        ChatAskStatusBean.DataBean data = askStatusBean.getData();
                        String order_id = data.getOrder_id();
                        String doctor_uid = data.getDoctor_uid();//医生username
                        Integer type = data.getType();
                        SharedPreferenceUtil.putString(CallService.this, order_id, order_id);
                        SharedPreferenceUtil.putString(CallService.this, "docUid", doctor_uid);
                        SharedPreferenceUtil.putInt(CallService.this, "type", type);
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only onInvited does anything here; all other video call events are ignored.
     */
    private TRTCVideoCallListener mTRTCVideoCallListener = new TRTCVideoCallListener() {
        @Override
        public void onError(int errCode, String errMsg) {

        }

        @Override
        public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) {
            ProfileManager.getInstance().getUserInfoByUserId(sponsor, new ProfileManager.GetUserInfoCallback() {
                @Override
                public void onSuccess(UserModel userModel) {
                    //如果为医生端，不接听
                    if (!ProfileManager.getInstance().getUserId().startsWith("HOS_")) {
                        TRTCVideoCallActivity.startBeingCall(CallService.this, userModel, null);
                    }
                }

                @Override
                public void onFailed(int code, String msg) {

                }
            });
            getDocInfos(sponsor);

        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {

        }

        @Override
        public void onUserEnter(String userId) {

        }

        @Override
        public void onUserLeave(String userId) {

        }

        @Override
        public void onReject(String userId) {

        }

        @Override
        public void onNoResp(String userId) {

        }

        @Override
        public void onLineBusy(String userId) {

        }

        @Override
        public void onCallingCancel() {

        }

        @Override
        public void onCallingTimeout() {

        }

        @Override
        public void onCallEnd() {

        }

        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {

        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {

        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {

        }
    };


    /**
     * Id of the persistent foreground notification. Message notifications use id 3, so they never
     * replace this one.
     */
    private static final int NOTIFICATION_ID = 1001;

    /**
     * Posts a dismissable high-importance notification with the given text on its own vibrating
     * channel. Creating an existing channel again does not change its vibration or importance, so
     * only the first creation's settings take effect.
     */
    private void createForegroundNotificationMsg(String msg) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("notification_channel_id_02",
                    "TRTC MSG", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Channel description");
            // The pattern is wait 0 ms, vibrate 1000 ms, pause 500 ms, vibrate 1000 ms.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "notification_channel_id_02");
        notificationBuilder.setSmallIcon(R.mipmap.sm_icon);
        notificationBuilder.setContentTitle(getString(R.string.app_name));
        notificationBuilder.setContentText(msg);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setAutoCancel(true);
        // Each new message under id 3 replaces the previous message notification rather than
        // stacking.
        notificationManager.notify(3, notificationBuilder.build());
    }

    /**
     * Only raises the login flag; it does not start the service.
     */
    public static void start(Context context) {
        isTRTCLogined = true;
    }

    public static void stop(Context context) {
    }

    public static void setTRTCNotLogined() {
        isTRTCLogined = false;
    }

    public static boolean isTRTCLogined() {
        return isTRTCLogined;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isTRTCLogined = true;
        // Done before any SDK work, so the service is in the foreground before the slower setup
        // and login begin.
        startForeground(NOTIFICATION_ID, createForegroundNotification());
        //初始化 V2TIMManager
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(V2TIMSDKConfig.V2TIM_LOG_DEBUG);
        // The connection callbacks are empty, so changes in connection state aren't acted on here.
        V2TIMManager.getInstance().initSDK(this, TCGlobalConfig.SDKAPPID, config, new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
            }

            @Override
            public void onConnectSuccess() {
            }

            @Override
            public void onConnectFailed(int code, String error) {
            }
        });
        loginTimAndrCall();
    }

    /**
     * Call components are only set up in the success callback. A failed login leaves both call
     * fields null, and this service instance then handles no invitations.
     */
    private void loginTimAndrCall() {
        final String userId = ProfileManager.getInstance().getUserModel().userId;
        final String userSig = ProfileManager.getInstance().getUserModel().userSig;
        Log.d("Login", "login: " + userId);
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.e("test", "CallService started and login success");
                initAudioCallData();
                initVideoCallData();
            }

            @Override
            public void onError(int code, String desc) {
                Log.e("test", "CallService started but login failed");
            }
        });
    }

    /**
     * On Android O and later, a channel must exist before a notification using its id can be
     * shown, so it is created first. Older versions ignore the channel id.
     */
    private Notification createForegroundNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "notification_channel_id_01";
            String CHANNEL_ONE_NAME = "音视频电话";
            NotificationChannel notificationChannel = null;
            notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Channel description");
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "notification_channel_id_01");
        notificationBuilder.setSmallIcon(R.mipmap.icon_jgb); //your app icon
        notificationBuilder.setContentTitle(getString(R.string.app_name));
        notificationBuilder.setContentText(getString(R.string.working));
        notificationBuilder.setWhen(System.currentTimeMillis());
        return notificationBuilder.build();
    }


    @Override
    public IBinder onBind(Intent intent) {
        // The service is only meant to be started; binding to it throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a login that never succeeded. Removing the listeners, which
        // reference this service, detaches them from the call objects.
        if (null != mITRTCAudioCall) {
            mITRTCAudioCall.removeListener(mTRTCAudioCallListener);
        }
        if (null != mITRTCVideoCall) {
            mITRTCVideoCall.removeListener(mTRTCVideoCallListener);
        }
    }

    /**
     * The call object is initialised and the listener attached before logging in with the same app
     * id, user id and signature used for the IM login. login is given no callback, so its result
     * isn't checked.
     */
    private void initAudioCallData() {
        mITRTCAudioCall = TRTCAudioCallImpl.sharedInstance(this);
        mITRTCAudioCall.init();
        mITRTCAudioCall.addListener(mTRTCAudioCallListener);
        int sdkAppId = TCGlobalConfig.SDKAPPID;
        final String userId = ProfileManager.getInstance().getUserModel().userId;
        final String userSig = ProfileManager.getInstance().getUserModel().userSig;
        mITRTCAudioCall.login(sdkAppId, userId, userSig, null);
    }

    /**
     * Same steps as initAudioCallData, applied to the video call component.
     */
    private void initVideoCallData() {
        mITRTCVideoCall = TRTCVideoCallImpl.sharedInstance(this);
        mITRTCVideoCall.init();
        mITRTCVideoCall.addListener(mTRTCVideoCallListener);
        int sdkAppId = TCGlobalConfig.SDKAPPID;
        final String userId = ProfileManager.getInstance().getUserModel().userId;
        final String userSig = ProfileManager.getInstance().getUserModel().userSig;
        mITRTCVideoCall.login(sdkAppId, userId, userSig, null);
    }
}
