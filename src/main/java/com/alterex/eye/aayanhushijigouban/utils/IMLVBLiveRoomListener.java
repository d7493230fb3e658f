/*
 * Declares the room events that MLVBLiveRoom reports to its listener, plus one-shot callbacks for
 * each asynchronous room operation.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.os.Bundle;

import com.alterex.eye.aayanhushijigouban.model.liveshow.AnchorInfo;
import com.alterex.eye.aayanhushijigouban.model.liveshow.AudienceInfo;

/**
 * 直播房间（MLVBLiveRoom）的事件
 */
public interface IMLVBLiveRoomListener {
    void onError(int errCode, String errMsg, Bundle extraInfo);

    void onWarning(int warningCode, String warningMsg, Bundle extraInfo);

    void onDebugLog(String log);

    /**
     * MLVBLiveRoom raises this when the audience stream reports a network disconnect, passing the
     * room id held at that moment.
     */
    void onRoomDestroy(String roomID);

    /** 连麦的人开始推流 */
    void onAnchorEnter(AnchorInfo anchorInfo);

    void onAnchorExit(AnchorInfo anchorInfo);

    void onAudienceEnter(AudienceInfo audienceInfo);

    void onAudienceExit(AudienceInfo audienceInfo);

    /** 主播收到观众的连麦请求 */
    void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason);

    /** 观众被主播踢下麦 */
    void onKickoutJoinAnchor();

    void onRequestRoomPK(AnchorInfo anchorInfo);

    void onQuitRoomPK(AnchorInfo anchorInfo);

    /**
     * Raised only for group messages whose group id equals the current room; userName and
     * userAvatar come from the sender's payload and are empty strings when absent.
     */
    void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message);

    void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message);

    interface LoginCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    /**
     * onSuccess receives "room_" followed by the IM login user id.
     */
    interface CreateRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(String roomID);
    }

    interface EnterRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface ExitRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface PlayCallback {
        void onBegin();

        void onError(int errCode, String errInfo);

        void onEvent(int event, Bundle param);
    }

    /**
     * MLVBLiveRoom gives each pending request at most one of onAccept, onReject or onTimeOut, the
     * timeout after 10 s without a response; onError comes only when no room is set.
     */
    interface RequestJoinAnchorCallback {
        void onAccept();

        void onReject(String reason);

        void onTimeOut();

        void onError(int errCode, String errInfo);
    }

    interface JoinAnchorCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface QuitAnchorCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    /**
     * Also reused for custom room messages and setCustomInfo.
     */
    interface SendRoomTextMsgCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }
}
