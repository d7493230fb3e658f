/* Stand-in for Tencent IM's V2TIMSDKListener (see V2TIMManager). The in-memory service has no connection to
   lose, so it calls none of these. */
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }
}
