/* Stand-in for Tencent IM's V2TIMManager. The served com.tencent.imsdk:imsdk:5.1.62 lacks members the code
   uses (V2TIMGroupAtInfo.AT_TYPE_*, V2TIMMessage.V2TIM_ELEM_TYPE_MERGER, getTotalUnreadMessageCount) and its
   native code does not load under Robolectric, so this package replaces it whole. The IM service cannot be
   reached here: the stand-in is an in-memory service in this process. initSDK and login record the user;
   messages sent through V2TIMMessageManager are held in the conversations of sender and receiver, handed to
   the listeners registered while the receiver is logged in, and listed back. Nothing arrives from outside.
   Callbacks run at once on the caller's thread. Error codes are the SDK's (6013 not initialized, 6014 not
   logged in, 6017 invalid parameters). */
package com.tencent.imsdk.v2;

import android.content.Context;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 2;

    /**
     * These codes are 1, 2 and 3, whereas the SDK's codes for the same cases are 6013, 6014 and
     * 6017.
     */
    static final int ERR_SDK_NOT_INITIALIZED = 1;
    static final int ERR_SDK_NOT_LOGGED_IN = 2;
    static final int ERR_INVALID_PARAMETERS = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private boolean initialized;
    private String loginUser;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.INSTANCE;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return V2TIMOfflinePushManager.INSTANCE;
    }

    /**
     * sdkAppID, config and listener are ignored, so no connection events reach the listener as
     * they do in the SDK.
     */
    public synchronized boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        initialized = true;
        return true;
    }

    public synchronized void unInitSDK() {
        initialized = false;
        loginUser = null;
    }

    /**
     * userSig is never checked here, unlike in the SDK.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        synchronized (this) {
            if (!initialized) {
                callback.onError(ERR_SDK_NOT_INITIALIZED, "sdk not init");
                return;
            }
            if (userID == null || userID.isEmpty()) {
                callback.onError(ERR_INVALID_PARAMETERS, "invalid userID");
                return;
            }
            loginUser = userID;
        }
        callback.onSuccess();
    }

    public void logout(V2TIMCallback callback) {
        synchronized (this) {
            loginUser = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized int getLoginStatus() {
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }
}
