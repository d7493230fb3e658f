/*
 * Defines the video call API: after init and login, groupCall invites several users at once, and
 * accept, reject and hangup handle the call itself. Local video is handled by openCamera,
 * switchCamera and closeCamera. Each remote user's video is bound to a TXCloudVideoView by id
 * through startRemoteView and released with stopRemoteView.
 */
package com.alterex.eye.aayanhushijigouban.model.trtc;

import com.alterex.eye.aayanhushijigouban.utils.trtc.IUIKitCallBack;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

/**
 * 视频通话：呼叫信令走 IM 自定义消息，通话走 TRTC 房间
 */
public interface ITRTCVideoCall {
    void init();

    void addListener(TRTCVideoCallListener listener);

    void removeListener(TRTCVideoCallListener listener);

    void login(int sdkAppId, String userId, String userSig, IUIKitCallBack callback);

    /**
     * 同时呼叫多人
     *
     * @param type    1 语音，2 视频
     * @param groupId 群 id，单独呼叫时为 ""
     * @param roomId  通话的房间号，为 null 时随机生成
     */
    void groupCall(List<String> userIdList, int type, String groupId, String roomId);

    void accept();

    void reject();

    void hangup();

    void openCamera(boolean isFrontCamera, TXCloudVideoView txCloudVideoView);

    void closeCamera();

    void switchCamera(boolean isFrontCamera);

    void startRemoteView(String userId, TXCloudVideoView txCloudVideoView);

    void stopRemoteView(String userId);

    void setMicMute(boolean isMute);

    void setHandsFree(boolean isHandsFree);
}
