/* Stand-in for Tencent IM's V2TIMConversation (see V2TIMManager): one conversation of one user, held in
   memory by V2TIMConversationManager with the messages sent in it, oldest first. The service has no user or
   group profiles: the show name is the user or group ID and the face URL is empty. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    static final String C2C_PREFIX = "c2c_";
    static final String GROUP_PREFIX = "group_";

    private final String conversationID;
    final List<V2TIMMessage> messages = new ArrayList<>();
    int unreadCount;
    String draftText;

    V2TIMConversation(String conversationID) {
        this.conversationID = conversationID;
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return conversationID.startsWith(GROUP_PREFIX) ? V2TIM_GROUP : V2TIM_C2C;
    }

    public String getUserID() {
        return conversationID.startsWith(C2C_PREFIX) ? conversationID.substring(C2C_PREFIX.length()) : null;
    }

    public String getGroupID() {
        return conversationID.startsWith(GROUP_PREFIX) ? conversationID.substring(GROUP_PREFIX.length()) : null;
    }

    public String getShowName() {
        return getType() == V2TIM_GROUP ? getGroupID() : getUserID();
    }

    public String getFaceUrl() {
        return "";
    }

    /**
     * This is always empty here, whereas the SDK gives a group conversation's group type, such as
     * Work or Public.
     */
    public String getGroupType() {
        return "";
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public String getDraftText() {
        return draftText;
    }
}
