/*
 * One instance per process holds the current room id, the local identity, the audience player, the
 * lazily created pusher and one player per linked remote user. Call order: login registers the IM
 * listener, enterRoom or createRoom sets mRoomId, then room messages, link-mic and remote views
 * work against that room, and exitRoom clears players, preview, any pending link request and
 * mRoomId. Incoming IM custom messages move to the main thread and go to handleMessage, where
 * group messages for the current room become text or custom events and one-to-one "linkmic"
 * messages drive the request, response, kickout and quit steps. Every outgoing message is a JSON
 * envelope {cmd, data} in which data carries the sender's name and avatar.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alterex.eye.aayanhushijigouban.model.liveshow.AnchorInfo;
import com.alterex.eye.aayanhushijigouban.model.liveshow.LoginInfo;
import com.alterex.eye.aayanhushijigouban.model.liveshow.MLVBCommonDef;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播房间：观众用 TXLivePlayer 播放房间的直播流，主播和连麦的观众用 TXLivePusher 采集；
 * 弹幕、点赞等房间消息是 IM 群（房间号即群 id）里的自定义消息，连麦的请求与应答是发给对方的 IM 自定义消息。
 * 房间号形如 "room_" + 主播 IM id。
 */
public class MLVBLiveRoom {
    private static final String TAG = "MLVBLiveRoom";
    private static final String ROOM_PREFIX = "room_";
    private static final String CMD_TEXT = "CustomTextMsg";
    private static final String CMD_CUSTOM = "CustomCmdMsg";
    private static final String CMD_LINK_MIC = "linkmic";
    /**
     * How long a link-mic request waits for the anchor's response before its pending callback gets
     * onTimeOut.
     */
    private static final long JOIN_ANCHOR_TIMEOUT_MS = 10 * 1000;
    /** V2TIMMessage.V2TIM_PRIORITY_DEFAULT */
    private static final int PRIORITY_DEFAULT = 0;

    private static MLVBLiveRoom sInstance;

    private final Context mContext;
    /**
     * Incoming message handling and the link-mic timeout both run on the main looper through this
     * handler.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private IMLVBLiveRoomListener mListener;
    /**
     * Sender profile copied into every outgoing message; set by login or setSelfProfile, and while
     * null messages go out without name and avatar.
     */
    private LoginInfo mSelf;
    /**
     * Null outside a room; it doubles as the IM group id for room messages and, after the "room_"
     * prefix, as the anchor's user id.
     */
    private String mRoomId;
    private TXLivePlayer mPlayer;
    private TXLivePusher mPusher;
    /**
     * Shared by every pusher setting; each change is followed by setConfig so the pusher picks it
     * up.
     */
    private final TXLivePushConfig mPushConfig = new TXLivePushConfig();
    /**
     * Players for linked users' streams, keyed by user id so that stopRemote and exitRoom can find
     * and stop each one.
     */
    private final Map<String, TXLivePlayer> mRemotePlayers = new HashMap<>();
    /**
     * Counters kept only in memory on this device and cleared on entering or creating a room.
     */
    private final Map<String, Object> mCustomInfo = new HashMap<>();
    /**
     * Pending request from requestJoinAnchor, cleared by a response, by the timeout or by
     * exitRoom, so that only one of its outcome methods is called.
     */
    private IMLVBLiveRoomListener.RequestJoinAnchorCallback mJoinAnchorCallback;

    private final Runnable mJoinAnchorTimeout = new Runnable() {
        @Override
        public void run() {
            // After a response has consumed the callback, a late run finds null and does nothing.
            if (mJoinAnchorCallback != null) {
                mJoinAnchorCallback.onTimeOut();
                mJoinAnchorCallback = null;
            }
        }
    };

    private final V2TIMAdvancedMsgListener mMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(final V2TIMMessage msg) {
            // Only custom-element messages from other users are handled; other element types and
            // echoes of this device's own sends are dropped.
            if (msg.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM || msg.isSelf()) {
                return;
            }
            // Handed to the main thread so listener calls and room fields are used there.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessage(msg);
                }
            });
        }
    };

    public static synchronized MLVBLiveRoom sharedInstance(Context context) {
        if (sInstance == null) {
            // The application context keeps the singleton from holding an activity.
            sInstance = new MLVBLiveRoom(context.getApplicationContext());
        }
        return sInstance;
    }

    private MLVBLiveRoom(Context context) {
        mContext = context;
    }

    /**
     * 记下直播身份，房间消息用已登录的 IM 收发
     */
    public void login(LoginInfo loginInfo, IMLVBLiveRoomListener.LoginCallback callback) {
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.userID)) {
            callback.onError(-1, "userID is empty");
            return;
        }
        mSelf = loginInfo;
        // Removing before adding keeps exactly one registration, so repeated logins do not deliver
        // each message twice.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(mMsgListener);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mMsgListener);
        callback.onSuccess();
    }

    public void setListener(IMLVBLiveRoomListener listener) {
        mListener = listener;
    }

    public void setSelfProfile(String userName, String userAvatar) {
        if (mSelf == null) {
            // Without a login call, the identity starts from the current IM login user so outgoing
            // messages still carry a name and avatar.
            mSelf = new LoginInfo();
            mSelf.userID = V2TIMManager.getInstance().getLoginUser();
        }
        mSelf.userName = userName;
        mSelf.userAvatar = userAvatar;
    }

    /**
     * 观众进入房间：播放 playUrl 到 view
     */
    public void enterRoom(String roomID, TXCloudVideoView view, String playUrl, final IMLVBLiveRoomListener.EnterRoomCallback callback) {
        if (TextUtils.isEmpty(playUrl)) {
            callback.onError(-1, "play url is empty");
            return;
        }
        // roomID must equal the room's IM group id, because incoming group messages are matched
        // against it.
        mRoomId = roomID;
        mCustomInfo.clear();
        mPlayer = new TXLivePlayer(mContext);
        mPlayer.setPlayerView(view);
        mPlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                // A network disconnect on the audience stream is reported as the room ending.
                if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT && mListener != null) {
                    mListener.onRoomDestroy(mRoomId);
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        // A URL starting with "rtmp" plays as RTMP and anything else, such as an http .flv
        // address, as FLV; only a startPlay result of 0 counts as success, and any other code is
        // passed on as is.
        int result = mPlayer.startPlay(playUrl, playUrl.startsWith("rtmp") ? TXLivePlayer.PLAY_TYPE_LIVE_RTMP : TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        if (result == 0) {
            callback.onSuccess();
        } else {
            callback.onError(result, "start play failed");
        }
    }

    /**
     * 主播开播：房间号为 "room_" + 自己的 IM id，此后收发本房间的消息（观众进出等）。
     * 推流地址由房间服务分配，本应用的服务器不提供，因此主播画面只在本机预览
     */
    public void createRoom(IMLVBLiveRoomListener.CreateRoomCallback callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (TextUtils.isEmpty(self)) {
            callback.onError(-1, "not logged in");
            return;
        }
        // Example: IM user "u42" creates room "room_u42", which getAnchorId turns back into "u42".
        mRoomId = ROOM_PREFIX + self;
        mCustomInfo.clear();
        callback.onSuccess(mRoomId);
    }

    public void exitRoom(boolean isAnchor, IMLVBLiveRoomListener.ExitRoomCallback callback) {
        // Every step checks for existing state, so exitRoom also works when no room was entered.
        if (mPlayer != null) {
            mPlayer.stopPlay(true);
            mPlayer = null;
        }
        for (TXLivePlayer player : mRemotePlayers.values()) {
            player.stopPlay(true);
        }
        mRemotePlayers.clear();
        stopLocalPreview();
        // Dropping the timeout and the callback means a request still pending at exit receives no
        // outcome at all.
        mMainHandler.removeCallbacks(mJoinAnchorTimeout);
        mJoinAnchorCallback = null;
        mRoomId = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    // ---------------- 采集 ----------------

    private TXLivePusher getPusher() {
        // Created on first use with the shared config, so settings made before or after creation
        // both apply.
        if (mPusher == null) {
            mPusher = new TXLivePusher(mContext);
            mPusher.setConfig(mPushConfig);
        }
        return mPusher;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        mPushConfig.setFrontCamera(frontCamera);
        getPusher().setConfig(mPushConfig);
        getPusher().startCameraPreview(view);
    }

    public void stopLocalPreview() {
        if (mPusher != null) {
            // The pusher object is kept, so a later preview reuses it along with its config.
            mPusher.stopCameraPreview(true);
            mPusher.stopPusher();
        }
    }

    /**
     * 切换摄像头/录屏直播前暂停推流
     */
    public void pausePusher() {
        if (mPusher != null) {
            mPusher.pausePusher();
        }
    }

    public void startScreenCapture() {
        getPusher().startScreenCapture();
    }

    public void switchCamera() {
        getPusher().switchCamera();
    }

    /**
     * 暂停推流时对方看到的图片
     */
    public void setCameraMuteImage(Bitmap bitmap) {
        // Applied immediately, creating the pusher if none exists yet.
        mPushConfig.setPauseImg(bitmap);
        getPusher().setConfig(mPushConfig);
    }

    public TXBeautyManager getBeautyManager() {
        return getPusher().getBeautyManager();
    }

    public boolean playBGM(String path) {
        return getPusher().playBGM(path);
    }

    public boolean stopBGM() {
        // Returns false without creating a pusher when none exists.
        return mPusher != null && mPusher.stopBGM();
    }

    // ---------------- 房间消息 ----------------

    public void sendRoomTextMsg(String roomID, String message, IMLVBLiveRoomListener.SendRoomTextMsgCallback callback) {
        // Text goes to the current room under envelope cmd "CustomTextMsg", with data.msg holding
        // the text.
        sendRoomMessage(CMD_TEXT, null, message, callback);
    }

    public void sendRoomCustomMsg(String roomID, String cmd, String message, IMLVBLiveRoomListener.SendRoomTextMsgCallback callback) {
        // Custom messages use envelope cmd "CustomCmdMsg" and carry the caller's cmd inside data,
        // so the receiver gets both that cmd and the text.
        sendRoomMessage(CMD_CUSTOM, cmd, message, callback);
    }

    /**
     * 房间的自定义数值（如点赞数），只记在本机
     */
    public void setCustomInfo(MLVBCommonDef.CustomFieldOp op, String key, Object value, IMLVBLiveRoomListener.SendRoomTextMsgCallback callback) {
        // Only INC with an Integer value changes anything: a stored 5 plus 1 becomes 6, and a
        // missing or non-Integer old value counts as 0. Other ops or value types are ignored, yet
        // the callback still reports success.
        if (op == MLVBCommonDef.CustomFieldOp.INC && value instanceof Integer) {
            Object old = mCustomInfo.get(key);
            mCustomInfo.put(key, (old instanceof Integer ? (Integer) old : 0) + (Integer) value);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private void sendRoomMessage(String type, String cmd, String message, IMLVBLiveRoomListener.SendRoomTextMsgCallback callback) {
        // Sending needs a room; outside one the callback, if any, gets -1 and "not in a room".
        if (TextUtils.isEmpty(mRoomId)) {
            if (callback != null) {
                callback.onError(-1, "not in a room");
            }
            return;
        }
        try {
            // Example payload:
            // {"cmd":"CustomCmdMsg","data":{"userName":..,"userAvatar":..,"msg":"hi","cmd":"like"}}.
            JSONObject data = selfData().put("msg", message);
            if (cmd != null) {
                data.put("cmd", cmd);
            }
            // A null user id together with the room id sends to the room's IM group.
            send(null, mRoomId, new JSONObject().put("cmd", type).put("data", data), callback);
        } catch (JSONException e) {
            if (callback != null) {
                callback.onError(-1, e.getMessage());
            }
        }
    }

    // ---------------- 连麦 ----------------

    /**
     * 观众请求与主播连麦
     */
    public void requestJoinAnchor(String reason, IMLVBLiveRoomListener.RequestJoinAnchorCallback callback) {
        String anchor = getAnchorId();
        if (anchor == null) {
            callback.onError(-1, "not in a room");
            return;
        }
        // Replaces any earlier pending callback; the request goes to the anchor as a one-to-one
        // "linkmic" message with type "request".
        mJoinAnchorCallback = callback;
        sendLinkMic(anchor, "request", reason, false);
        // Armed after sending; a response within 10 s removes it in handleMessage.
        mMainHandler.postDelayed(mJoinAnchorTimeout, JOIN_ANCHOR_TIMEOUT_MS);
    }

    /**
     * 主播答复连麦请求
     */
    public void responseJoinAnchor(String userID, boolean agree, String reason) {
        // Sent to the requester with type "response" and the accept flag; false makes their
        // pending callback call onReject with this reason.
        sendLinkMic(userID, "response", reason, agree);
    }

    /**
     * 主播请连麦的人下麦
     */
    public void kickoutJoinAnchor(String userID) {
        // The receiver stops its own preview and raises onKickoutJoinAnchor, while this side stops
        // playing that user's stream.
        sendLinkMic(userID, "kickout", "", false);
        stopRemote(userID);
    }

    /**
     * 连麦需要房间服务分配的推流地址，本应用的服务器不提供，因此连麦不能开始
     */
    public void joinAnchor(IMLVBLiveRoomListener.JoinAnchorCallback callback) {
        callback.onError(-1, "no push url for joining the anchor");
    }

    public void quitJoinAnchor(IMLVBLiveRoomListener.QuitAnchorCallback callback) {
        // The local preview stops even outside a room; the anchor is told only when a room id is
        // known, and onSuccess is called either way.
        stopLocalPreview();
        String anchor = getAnchorId();
        if (anchor != null) {
            sendLinkMic(anchor, "quit", "", false);
        }
        callback.onSuccess();
    }

    public void startRemoteView(final AnchorInfo anchorInfo, TXCloudVideoView view, final IMLVBLiveRoomListener.PlayCallback callback) {
        // An empty accelerateURL fails before any player is created.
        if (TextUtils.isEmpty(anchorInfo.accelerateURL)) {
            callback.onError(-1, "accelerate url is empty");
            return;
        }
        TXLivePlayer player = new TXLivePlayer(mContext);
        player.setPlayerView(view);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                // Play begin maps to onBegin, a network disconnect to onError with that event
                // code, and every other event to onEvent unchanged.
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    callback.onBegin();
                } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    callback.onError(event, "net disconnect");
                } else {
                    callback.onEvent(event, param);
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        // Registered before playing starts, so exitRoom or stopRemote can stop it later.
        mRemotePlayers.put(anchorInfo.userID, player);
        player.startPlay(anchorInfo.accelerateURL, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);
    }

    public void stopRemoteView(AnchorInfo anchorInfo) {
        stopRemote(anchorInfo.userID);
    }

    private void stopRemote(String userID) {
        // Removing first means stopping an unknown or already stopped user does nothing.
        TXLivePlayer player = mRemotePlayers.remove(userID);
        if (player != null) {
            player.stopPlay(true);
        }
    }

    private String getAnchorId() {
        if (mRoomId == null) {
            return null;
        }
        // Example: "room_u42" gives "u42"; a room id without the prefix, as enterRoom may receive,
        // is used whole as the anchor id.
        return mRoomId.startsWith(ROOM_PREFIX) ? mRoomId.substring(ROOM_PREFIX.length()) : mRoomId;
    }

    private void sendLinkMic(String userID, String type, String reason, boolean accept) {
        try {
            // Each link-mic message carries type, the current room id, reason and accept next to
            // the sender profile; reason is "" for kickout and quit.
            JSONObject data = selfData().put("type", type).put("roomID", mRoomId).put("reason", reason).put("accept", accept);
            send(userID, null, new JSONObject().put("cmd", CMD_LINK_MIC).put("data", data), null);
        } catch (JSONException e) {
            // On a JSONException the message is only logged and not sent.
            LogUtil.e(TAG, "link mic " + type + " failed: " + e.getMessage());
        }
    }

    /**
     * With no identity the object stays empty, so receivers read empty userName and userAvatar
     * through optString.
     */
    private JSONObject selfData() throws JSONException {
        JSONObject data = new JSONObject();
        if (mSelf != null) {
            data.put("userName", mSelf.userName).put("userAvatar", mSelf.userAvatar);
        }
        return data;
    }

    private void send(String userID, String groupID, JSONObject content, final IMLVBLiveRoomListener.SendRoomTextMsgCallback callback) {
        // The JSON text travels as the custom element's bytes and is rebuilt with new String on
        // receipt.
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(content.toString().getBytes());
        // Callers set exactly one of userID and groupID, and groupID != null fills the
        // onlineUserOnly argument, so room messages go online-only while one-to-one link-mic
        // messages do not.
        V2TIMManager.getMessageManager().sendMessage(message, userID, groupID, PRIORITY_DEFAULT, groupID != null, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callback != null) {
                            callback.onError(code, desc);
                        }
                    }
                });
    }

    private void handleMessage(V2TIMMessage msg) {
        JSONObject content;
        try {
            // A payload that is not a JSON object is dropped without notice.
            content = new JSONObject(new String(msg.getCustomElem().getData()));
        } catch (JSONException e) {
            return;
        }
        String cmd = content.optString("cmd");
        JSONObject data = content.optJSONObject("data");
        // Nothing is handled while no listener is set, including responses to a pending link-mic
        // request.
        if (data == null || mListener == null) {
            return;
        }
        String userName = data.optString("userName");
        String userAvatar = data.optString("userAvatar");
        String sender = msg.getSender();
        // Messages for any other group are ignored, and a group message whose cmd is neither known
        // type has no effect.
        if (msg.getGroupID() != null) {
            if (!msg.getGroupID().equals(mRoomId)) {
                return;
            }
            if (CMD_TEXT.equals(cmd)) {
                mListener.onRecvRoomTextMsg(mRoomId, sender, userName, userAvatar, data.optString("msg"));
            } else if (CMD_CUSTOM.equals(cmd)) {
                mListener.onRecvRoomCustomMsg(mRoomId, sender, userName, userAvatar, data.optString("cmd"), data.optString("msg"));
            }
            return;
        }
        // One-to-one messages count only with cmd "linkmic", and data.type picks the step.
        if (!CMD_LINK_MIC.equals(cmd)) {
            return;
        }
        switch (data.optString("type")) {
            case "request":
                // The requester is wrapped from the sender id, name and avatar with the last
                // argument null; the anchor answers through responseJoinAnchor with that user id.
                mListener.onRequestJoinAnchor(new AnchorInfo(sender, userName, userAvatar, null), data.optString("reason"));
                break;
            case "response":
                // A response with nothing pending, for example after the timeout has fired, is
                // ignored.
                if (mJoinAnchorCallback != null) {
                    mMainHandler.removeCallbacks(mJoinAnchorTimeout);
                    if (data.optBoolean("accept")) {
                        mJoinAnchorCallback.onAccept();
                    } else {
                        mJoinAnchorCallback.onReject(data.optString("reason"));
                    }
                    mJoinAnchorCallback = null;
                }
                break;
            case "kickout":
                // Stops this device's camera and push before telling the listener.
                stopLocalPreview();
                mListener.onKickoutJoinAnchor();
                break;
            case "quit":
                // Stops the sender's remote player, if one exists, and then reports the exit.
                stopRemote(sender);
                mListener.onAnchorExit(new AnchorInfo(sender, userName, userAvatar, null));
                break;
            default:
                break;
        }
    }
}
