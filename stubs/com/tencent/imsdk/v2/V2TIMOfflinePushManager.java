/* Stand-in for Tencent IM's V2TIMOfflinePushManager (see V2TIMManager). The in-memory service pushes nothing
   offline: reporting the app going to the background or foreground only needs a logged-in user. */
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {
    static final V2TIMOfflinePushManager INSTANCE = new V2TIMOfflinePushManager();

    public void doBackground(int unreadCount, V2TIMCallback callback) {
        answer(callback);
    }

    public void doForeground(V2TIMCallback callback) {
        answer(callback);
    }

    private static void answer(V2TIMCallback callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else {
            callback.onSuccess();
        }
    }
}
