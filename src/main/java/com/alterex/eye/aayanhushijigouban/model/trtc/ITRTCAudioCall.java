/*
 * Defines the one-to-one voice call API: init, register listeners and log in to receive calls,
 * then call, accept, reject or hang up. It also has mic mute and hands-free controls.
 */
package com.alterex.eye.aayanhushijigouban.model.trtc;

import com.alterex.eye.aayanhushijigouban.utils.trtc.IUIKitCallBack;

/**
 * 语音通话：呼叫信令走 IM 自定义消息，通话走 TRTC 房间
 */
public interface ITRTCAudioCall {
    void init();

    void addListener(TRTCAudioCallListener listener);

    void removeListener(TRTCAudioCallListener listener);

    /**
     * 登录后才能收到呼叫，callback 可为 null
     */
    void login(int sdkAppId, String userId, String userSig, IUIKitCallBack callback);

    /**
     * @param roomId 通话的房间号，为 null 时随机生成
     */
    void call(String userId, String roomId);

    void accept();

    void reject();

    void hangup();

    void setMicMute(boolean isMute);

    void setHandsFree(boolean isHandsFree);
}
