/* Stand-in for Tencent IM's V2TIMConversationListener (see V2TIMManager): called when a send adds a
   conversation of the logged-in user or changes one. */
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMConversationListener {
    public void onNewConversation(List<V2TIMConversation> conversationList) {
    }

    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }
}
