/*
 * Runs one-to-one and group calls. Call signals travel as IM custom messages, and both sides join
 * one TRTC room. An outgoing call goes through startCall, enterRoom, a DIALING signal and a 30 s
 * timeout. An incoming call arrives through mMsgListener, is handled on the main thread by
 * handleSignaling, and then waits for accept or reject. The call fields are shared by the IM
 * listener, the TRTC listener and the public methods, and resetCall clears them all together. A
 * non-null mCallId means a call exists, and mSponsor is null on the calling side. init must run
 * first so mTRTCCloud is set, and login must run before a call can start.
 */
package com.alterex.eye.aayanhushijigouban.model.trtc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alterex.eye.aayanhushijigouban.utils.trtc.IUIKitCallBack;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.socks.library.KLog;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 语音通话的实现，视频通话（TRTCVideoCallImpl）在此基础上加了摄像头。
 * 呼叫、接听、拒绝、取消等信令是 IM 自定义消息（CallModel 的 json，含 version 和 action），
 * 接通后双方进入同一个 TRTC 房间。
 */
public class TRTCAudioCallImpl implements ITRTCAudioCall {
    private static final String TAG = "TRTCCallImpl";
    /** 对方多久不接算超时 */
    private static final long TIME_OUT_MS = 30 * 1000;
    /** V2TIMMessage.V2TIM_PRIORITY_DEFAULT */
    private static final int PRIORITY_DEFAULT = 0;

    /**
     * Call type values written into CallModel.call_type; incoming signals whose call_type differs
     * from mCallType are dropped, so the audio and video instances each see only their own calls.
     */
    static final int CALL_TYPE_AUDIO = 1;
    static final int CALL_TYPE_VIDEO = 2;

    /**
     * Singleton for the audio type; TRTCVideoCallImpl keeps its own instance created with
     * CALL_TYPE_VIDEO.
     */
    private static TRTCAudioCallImpl sInstance;

    protected final Context mContext;
    protected final int mCallType;
    /**
     * Null until init runs, and enterRoom uses it without a check, so init must come before any
     * call.
     */
    protected TRTCCloud mTRTCCloud;
    /**
     * Signal handling and the invite timeout both run on the main thread through this handler.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener may add or remove listeners while a callback loop is iterating
     * over this list.
     */
    private final List<TRTCAudioCallListener> mListeners = new CopyOnWriteArrayList<>();

    /**
     * Credentials stored by login and copied into the TRTC enter-room params; login itself
     * contacts no service.
     */
    private int mSdkAppId;
    private String mUserId;
    private String mUserSig;
    /**
     * Guards init so the IM message listener is registered only once.
     */
    private boolean mInited;

    /** 当前通话 */
    private String mCallId;
    /**
     * Kept as a string; enterRoom uses it as a numeric room id when it parses as an int, and as a
     * string room id otherwise.
     */
    private String mRoomId;
    /**
     * Non-null for group calls, where sendSignaling posts one message to the group instead of one
     * per invitee.
     */
    private String mGroupId;
    /**
     * User who called us; null when this side is the caller, which is how accept, reject and
     * hangup tell the two sides apart.
     */
    private String mSponsor;
    /**
     * True from enterRoom until exitRoom; on the callee side it means the call was accepted.
     */
    private boolean mIsInRoom;
    /**
     * Caller side only: invitees who have not yet entered, rejected, answered busy or timed out.
     */
    private final List<String> mInvitingList = new ArrayList<>();
    /**
     * Remote users now in the TRTC room; endIfAlone uses this set together with mInvitingList to
     * decide when the call is over.
     */
    private final Set<String> mRemoteUsers = new HashSet<>();

    /**
     * Fires TIME_OUT_MS after dialing; resetCall removes it, and so does onRemoteUserEnterRoom
     * once no invitee is pending.
     */
    private final Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onInviteTimeout();
        }
    };

    /**
     * Sees every incoming IM message; only custom messages from others that parse as a CallModel
     * of this instance's call type go on.
     */
    private final V2TIMAdvancedMsgListener mMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(final V2TIMMessage msg) {
            if (msg.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM || msg.isSelf()) {
                return;
            }
            // Decodes the bytes with the default charset, the same one send uses when it encodes
            // with getBytes().
            final CallModel model = CallModel.parse(new String(msg.getCustomElem().getData()));
            if (model != null && model.call_type == mCallType) {
                // Posted to the main thread so signals and the timeout runnable change call state
                // on the same thread.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleSignaling(msg.getSender(), msg.getGroupID(), model);
                    }
                });
            }
        }
    };

    /**
     * Keeps the application context, so the singleton never holds on to an activity.
     */
    public static synchronized TRTCAudioCallImpl sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCAudioCallImpl(context.getApplicationContext(), CALL_TYPE_AUDIO);
        }
        return sInstance;
    }

    /**
     * Protected so TRTCVideoCallImpl can pass CALL_TYPE_VIDEO; other code goes through
     * sharedInstance.
     */
    protected TRTCAudioCallImpl(Context context, int callType) {
        mContext = context;
        mCallType = callType;
    }

    @Override
    public void init() {
        if (mInited) {
            return;
        }
        mInited = true;
        mTRTCCloud = TRTCCloud.sharedInstance(mContext);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mMsgListener);
    }

    @Override
    public void addListener(TRTCAudioCallListener listener) {
        // Null and duplicate listeners are ignored, so each listener is called once per event.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeListener(TRTCAudioCallListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Exposed so the video subclass can find and remove the adapters it registered.
     */
    protected List<TRTCAudioCallListener> getListeners() {
        return mListeners;
    }

    @Override
    public void login(int sdkAppId, String userId, String userSig, IUIKitCallBack callback) {
        // Only stores the credentials; the callback reports an error just for an empty userId.
        mSdkAppId = sdkAppId;
        mUserId = userId;
        mUserSig = userSig;
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            callback.onError(TAG, -1, "userId is empty");
        } else {
            callback.onSuccess(null);
        }
    }

    @Override
    public void call(String userId, String roomId) {
        // A single callee and an empty group id make a one-to-one call; an empty roomId gets a
        // random id in startCall.
        startCall(Collections.singletonList(userId), "", roomId);
    }

    /**
     * 发起呼叫：进入房间并邀请 userIdList；groupId 不为空时邀请发在群里
     */
    protected void startCall(List<String> userIdList, String groupId, String roomId) {
        // A call needs login first, and only one call can exist at a time; both failures go to the
        // listeners' onError.
        if (TextUtils.isEmpty(mUserId)) {
            notifyError(-1, "not logged in");
            return;
        }
        if (mCallId != null) {
            notifyError(-1, "already in a call");
            return;
        }
        // A fresh call id ties every later signal to this call; replies carrying another call_id
        // are ignored in handleSignaling.
        mCallId = UUID.randomUUID().toString();
        // nextInt(Integer.MAX_VALUE - 1) + 1 yields 1 to Integer.MAX_VALUE - 1, so a generated id
        // is always a positive int that enterRoom can use as a numeric room id.
        mRoomId = TextUtils.isEmpty(roomId) ? String.valueOf(new Random().nextInt(Integer.MAX_VALUE - 1) + 1) : roomId;
        mGroupId = TextUtils.isEmpty(groupId) ? null : groupId;
        // A null sponsor marks this side as the caller.
        mSponsor = null;
        mInvitingList.clear();
        // Empty ids and our own id are dropped, e.g. [me, "a", "", "b"] leaves [a, b].
        for (String user : userIdList) {
            if (!TextUtils.isEmpty(user) && !user.equals(mUserId)) {
                mInvitingList.add(user);
            }
        }
        // resetCall clears the call id set above, so a failed start leaves no call behind.
        if (mInvitingList.isEmpty()) {
            notifyError(-1, "no one to call");
            resetCall();
            return;
        }
        // The caller enters the room before anyone answers, so callees who accept find it there; a
        // copy of the list is sent so later changes to mInvitingList do not touch it.
        enterRoom();
        sendSignaling(CallModel.ACTION_DIALING, new ArrayList<>(mInvitingList));
        mMainHandler.postDelayed(mTimeoutRunnable, TIME_OUT_MS);
    }

    @Override
    public void accept() {
        // Only a callee with a pending call that has not yet entered can accept; accepting is just
        // entering the room, which the caller sees as onRemoteUserEnterRoom.
        if (mCallId == null || mSponsor == null || mIsInRoom) {
            return;
        }
        enterRoom();
    }

    @Override
    public void reject() {
        // Same guard as accept; the reject goes only to the caller, even in a group call, and
        // local state is cleared without any listener callback.
        if (mCallId == null || mSponsor == null || mIsInRoom) {
            return;
        }
        sendSignalingTo(mSponsor, CallModel.ACTION_REJECT, null);
        resetCall();
    }

    @Override
    public void hangup() {
        if (mCallId == null) {
            return;
        }
        // A call that exists but is not in the room belongs to a callee who has not accepted, so
        // hanging up is handled as a reject.
        if (!mIsInRoom) {
            reject();
            return;
        }
        // 还没人接听时挂断，告诉被邀请的人呼叫已取消
        if (mSponsor == null && mRemoteUsers.isEmpty() && !mInvitingList.isEmpty()) {
            sendSignaling(CallModel.ACTION_SPONSOR_CANCEL, new ArrayList<>(mInvitingList));
        }
        // The other side sees this as onRemoteUserLeaveRoom, which ends the call there once nobody
        // else is left.
        exitRoom();
        resetCall();
    }

    @Override
    public void setMicMute(boolean isMute) {
        if (mTRTCCloud != null) {
            mTRTCCloud.muteLocalAudio(isMute);
        }
    }

    @Override
    public void setHandsFree(boolean isHandsFree) {
        if (mTRTCCloud != null) {
            // Switches between speaker and earpiece; enterRoom starts every call on the speaker.
            mTRTCCloud.setAudioRoute(isHandsFree ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    /**
     * Handles one incoming signal by action; the cancel, timeout, reject and busy cases act only
     * when call_id matches the current call, so stale or foreign signals do nothing.
     */
    private void handleSignaling(String sender, String groupId, CallModel model) {
        switch (model.action) {
            case CallModel.ACTION_DIALING:
                // In a group call every member receives the DIALING message, so only users named
                // in invited_list react to it.
                if (model.invited_list == null || !model.invited_list.contains(mUserId)) {
                    return;
                }
                if (mCallId != null) {
                    // 正在通话中，告诉对方忙线
                    CallModel busy = model.copy(CallModel.ACTION_LINE_BUSY);
                    // The busy reply keeps the caller's call_id, so it matches on the caller side
                    // and is handled beside a reject.
                    send(sender, null, busy);
                    return;
                }
                // The callee takes over the caller's call and room ids but enters the room only on
                // accept.
                mCallId = model.call_id;
                mRoomId = model.room_id;
                // groupId is the IM group of the message and is null for a one-to-one message;
                // that null is also what sets isFromGroup below.
                mGroupId = groupId;
                mSponsor = sender;
                mInvitingList.clear();
                // others is invited_list without us, e.g. [me, a, b] becomes [a, b]; it is a copy,
                // so the model's list is left untouched.
                List<String> others = new ArrayList<>(model.invited_list);
                others.remove(mUserId);
                for (TRTCAudioCallListener l : mListeners) {
                    l.onInvited(sender, others, groupId != null, mCallType);
                }
                break;
            case CallModel.ACTION_SPONSOR_CANCEL:
                // Ignored once we are in the room, because by then the call was accepted.
                if (model.call_id.equals(mCallId) && !mIsInRoom) {
                    resetCall();
                    for (TRTCAudioCallListener l : mListeners) {
                        l.onCallingCancel();
                    }
                }
                break;
            case CallModel.ACTION_SPONSOR_TIMEOUT:
                if (model.call_id.equals(mCallId) && !mIsInRoom) {
                    resetCall();
                    for (TRTCAudioCallListener l : mListeners) {
                        l.onCallingTimeout();
                    }
                }
                break;
            case CallModel.ACTION_REJECT:
            case CallModel.ACTION_LINE_BUSY:
                // remove returns false for a sender who is no longer being invited, so a duplicate
                // reject or busy reply is reported only once.
                if (model.call_id.equals(mCallId) && mInvitingList.remove(sender)) {
                    for (TRTCAudioCallListener l : mListeners) {
                        if (model.action == CallModel.ACTION_REJECT) {
                            l.onReject(sender);
                        } else {
                            l.onLineBusy(sender);
                        }
                    }
                    // Ends the call if this was the last pending invitee and nobody is in the
                    // room.
                    endIfAlone();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Users still pending get a timeout signal, are reported through onNoResp and are dropped, and
     * the call ends if nobody joined. Example: a and b invited, a entered, b silent: b gets
     * SPONSOR_TIMEOUT, onNoResp(b) fires, and the call goes on with a.
     */
    private void onInviteTimeout() {
        if (mCallId == null || mInvitingList.isEmpty()) {
            return;
        }
        // Copied before the list is cleared, so the signal and the callbacks still see who timed
        // out.
        List<String> noResp = new ArrayList<>(mInvitingList);
        sendSignaling(CallModel.ACTION_SPONSOR_TIMEOUT, noResp);
        mInvitingList.clear();
        for (String user : noResp) {
            for (TRTCAudioCallListener l : mListeners) {
                l.onNoResp(user);
            }
        }
        endIfAlone();
    }

    /**
     * 没人接听、也没有人在房间里时结束通话
     */
    private void endIfAlone() {
        // The mCallId check stops a second onCallEnd once resetCall has already run.
        if (mCallId != null && mInvitingList.isEmpty() && mRemoteUsers.isEmpty()) {
            exitRoom();
            resetCall();
            for (TRTCAudioCallListener l : mListeners) {
                l.onCallEnd();
            }
        }
    }

    /**
     * Joins as anchor so the local audio is published, routes sound to the speaker and starts the
     * microphone before the enter request.
     */
    private void enterRoom() {
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = mSdkAppId;
        params.userId = mUserId;
        params.userSig = mUserSig;
        params.role = TRTCCloudDef.TRTCRoleAnchor;
        // A numeric id goes into roomId; anything that does not parse as an int, e.g. "abc", goes
        // into strRoomId instead.
        try {
            params.roomId = Integer.parseInt(mRoomId);
        } catch (NumberFormatException e) {
            params.strRoomId = mRoomId;
        }
        mTRTCCloud.setListener(mTRTCCloudListener);
        // Turns on volume reports every 300 ms; they arrive in onUserVoiceVolume below.
        mTRTCCloud.enableAudioVolumeEvaluation(300);
        mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        mTRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH);
        mTRTCCloud.enterRoom(params, mCallType == CALL_TYPE_VIDEO ? TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL : TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL);
        // Set as soon as the enter request is made, not on a confirmation, so hangup and exitRoom
        // treat the room as entered from here on.
        mIsInRoom = true;
    }

    protected void exitRoom() {
        // Returns early when not in the room, so repeated calls from hangup, endIfAlone and
        // onError do nothing after the first.
        if (!mIsInRoom) {
            return;
        }
        mTRTCCloud.stopLocalAudio();
        mTRTCCloud.exitRoom();
        mIsInRoom = false;
    }

    /**
     * Clears every per-call field and cancels the timeout but does not leave the room, so paths
     * that are in the room call exitRoom first.
     */
    private void resetCall() {
        mMainHandler.removeCallbacks(mTimeoutRunnable);
        mCallId = null;
        mRoomId = null;
        mGroupId = null;
        mSponsor = null;
        mInvitingList.clear();
        mRemoteUsers.clear();
    }

    /**
     * A group call sends one message to the group, which every member receives; a one-to-one call
     * sends the same model to each invitee.
     */
    private void sendSignaling(int action, List<String> invitedList) {
        CallModel model = newModel(action, invitedList);
        if (mGroupId != null) {
            send(null, mGroupId, model);
        } else {
            for (String user : invitedList) {
                send(user, null, model);
            }
        }
    }

    /**
     * Always a direct message; used for the callee's reply to the caller.
     */
    private void sendSignalingTo(String user, int action, List<String> invitedList) {
        send(user, null, newModel(action, invitedList));
    }

    /**
     * Builds the signal from the current call fields, so it must run before resetCall clears them.
     */
    private CallModel newModel(int action, List<String> invitedList) {
        CallModel model = new CallModel();
        model.call_id = mCallId;
        model.room_id = mRoomId;
        model.call_type = mCallType;
        model.action = action;
        model.invited_list = invitedList;
        return model;
    }

    private void send(String user, String groupId, CallModel model) {
        // Serialized with its version and action fields, the keys that parse on the receiving side
        // looks for.
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(new Gson().toJson(model).getBytes());
        V2TIMManager.getMessageManager().sendMessage(message, user, groupId, PRIORITY_DEFAULT, false, new V2TIMOfflinePushInfo(),
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // Failures are only logged: no listener is told, and the call state stays
                        // as it is.
                        KLog.e(TAG, "send signaling failed: " + code + " " + desc);
                    }
                });
    }

    private void notifyError(int code, String msg) {
        for (TRTCAudioCallListener l : mListeners) {
            l.onError(code, msg);
        }
    }

    /**
     * 视频通话在这里通知对方画面的开关
     */
    protected void onRemoteVideoAvailable(String userId, boolean available) {
    }

    /**
     * Turns TRTC room events into call state changes and listener callbacks.
     */
    private final TRTCCloudListener mTRTCCloudListener = new TRTCCloudListener() {
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            // Any TRTC error ends the local call without sending a signal to the other side.
            notifyError(errCode, errMsg);
            exitRoom();
            resetCall();
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            // An invitee entering counts as an answer: the user moves from mInvitingList to
            // mRemoteUsers, and the timeout is cancelled once nobody is pending.
            mRemoteUsers.add(userId);
            mInvitingList.remove(userId);
            if (mInvitingList.isEmpty()) {
                mMainHandler.removeCallbacks(mTimeoutRunnable);
            }
            for (TRTCAudioCallListener l : mListeners) {
                l.onUserEnter(userId);
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            // When the last remote user leaves and no invitee is pending, endIfAlone exits the
            // room and reports onCallEnd.
            mRemoteUsers.remove(userId);
            for (TRTCAudioCallListener l : mListeners) {
                l.onUserLeave(userId);
            }
            endIfAlone();
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            onRemoteVideoAvailable(userId, available);
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            for (TRTCAudioCallListener l : mListeners) {
                l.onUserAudioAvailable(userId, available);
            }
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            // Keys are user ids, with ours put in place of the empty id, e.g. {"":40, "a":10}
            // becomes {me:40, a:10}.
            Map<String, Integer> volumes = new HashMap<>();
            for (TRTCCloudDef.TRTCVolumeInfo info : userVolumes) {
                // 自己的音量 userId 为空
                volumes.put(TextUtils.isEmpty(info.userId) ? mUserId : info.userId, info.volume);
            }
            for (TRTCAudioCallListener l : mListeners) {
                l.onUserVoiceVolume(volumes);
            }
        }
    };

    /**
     * 呼叫信令
     */
    static class CallModel {
        /**
         * Written into every outgoing signal; parse checks only that the key exists, not its
         * value.
         */
        static final int VERSION = 4;
        /**
         * Action codes carried in the signal; handleSignaling switches on them.
         */
        static final int ACTION_DIALING = 1;
        static final int ACTION_SPONSOR_CANCEL = 2;
        static final int ACTION_REJECT = 3;
        static final int ACTION_SPONSOR_TIMEOUT = 4;
        static final int ACTION_LINE_BUSY = 6;

        /**
         * Field names are the JSON keys Gson reads and writes, so renaming a field changes the
         * message format.
         */
        int version = VERSION;
        String call_id;
        String room_id;
        int call_type;
        int action;
        List<String> invited_list;

        /**
         * 不是呼叫信令时返回 null
         */
        static CallModel parse(String data) {
            // A quick text check that skips custom messages without action and version keys before
            // Gson parsing.
            if (!data.contains("\"action\"") || !data.contains("\"version\"")) {
                return null;
            }
            try {
                CallModel model = new Gson().fromJson(data, CallModel.class);
                // A signal without call_id is rejected, so handleSignaling can call call_id.equals
                // without a null check.
                return model == null || model.call_id == null ? null : model;
            } catch (JsonSyntaxException e) {
                return null;
            }
        }

        /**
         * A reply built from a received signal with only the action changed; invited_list is
         * shared with the original, not copied.
         */
        CallModel copy(int newAction) {
            CallModel model = new CallModel();
            model.call_id = call_id;
            model.room_id = room_id;
            model.call_type = call_type;
            model.action = newAction;
            model.invited_list = invited_list;
            return model;
        }
    }
}
