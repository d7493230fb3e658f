/* Stand-in for Tencent IM's V2TIMAdvancedMsgListener (see V2TIMManager): V2TIMMessageManager calls
   onRecvNewMessage for each message sent to the logged-in user. */
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
