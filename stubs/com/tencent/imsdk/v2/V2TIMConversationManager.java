/* Stand-in for Tencent IM's V2TIMConversationManager (see V2TIMManager): holds each user's conversations in
   memory, as V2TIMMessageManager's sends fill them, and answers for the logged-in user. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMConversationManager {
    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();

    /** owner user ID -> conversation ID -> conversation */
    private final Map<String, Map<String, V2TIMConversation>> conversations = new HashMap<>();
    private V2TIMConversationListener listener;

    /** The conversation that owner holds under conversationID, made and held first when there is none. */
    synchronized V2TIMConversation hold(String owner, String conversationID) {
        Map<String, V2TIMConversation> mine = conversations.get(owner);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            conversations.put(owner, mine);
        }
        V2TIMConversation conversation = mine.get(conversationID);
        if (conversation == null) {
            conversation = new V2TIMConversation(conversationID);
            mine.put(conversationID, conversation);
        }
        return conversation;
    }

    /** The conversation the logged-in user holds under conversationID, or null. */
    synchronized V2TIMConversation held(String conversationID) {
        Map<String, V2TIMConversation> mine = conversations.get(V2TIMManager.getInstance().getLoginUser());
        return mine == null ? null : mine.get(conversationID);
    }

    /** Tells the listener that a send added (isNew) or changed a conversation of the logged-in user. */
    void notifyChanged(V2TIMConversation conversation, boolean isNew) {
        V2TIMConversationListener l;
        synchronized (this) {
            l = listener;
        }
        if (l == null) {
            return;
        }
        List<V2TIMConversation> list = Collections.singletonList(conversation);
        if (isNew) {
            l.onNewConversation(list);
        } else {
            l.onConversationChanged(list);
        }
    }

    public synchronized void setConversationListener(V2TIMConversationListener listener) {
        this.listener = listener;
    }

    /** Pages through the logged-in user's conversations that have messages or a draft, latest message first;
     *  nextSeq is the index to start from. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> all = new ArrayList<>();
        synchronized (this) {
            Map<String, V2TIMConversation> mine = conversations.get(user);
            if (mine != null) {
                for (V2TIMConversation conversation : mine.values()) {
                    if (conversation.getLastMessage() != null || conversation.getDraftText() != null) {
                        all.add(conversation);
                    }
                }
            }
        }
        Collections.sort(all, (a, b) -> Long.compare(lastSeq(b), lastSeq(a)));
        int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
        int to = Math.min(from + Math.max(count, 0), all.size());
        List<V2TIMConversation> page = new ArrayList<>(all.subList(from, to));
        callback.onSuccess(new V2TIMConversationResult(page));
    }

    private static long lastSeq(V2TIMConversation conversation) {
        V2TIMMessage last = conversation.getLastMessage();
        return last == null ? 0 : last.getSeq();
    }

    /** The held conversation, or an empty one ("c2c_" + user ID or "group_" + group ID) that is not held yet. */
    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (conversationID == null || !(conversationID.startsWith(V2TIMConversation.C2C_PREFIX)
                || conversationID.startsWith(V2TIMConversation.GROUP_PREFIX))) {
            callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "invalid conversationID");
            return;
        }
        V2TIMConversation conversation = held(conversationID);
        callback.onSuccess(conversation != null ? conversation : new V2TIMConversation(conversationID));
    }

    public void setConversationDraft(String conversationID, String draftText, V2TIMCallback callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMConversation conversation = hold(user, conversationID);
        synchronized (this) {
            conversation.draftText = draftText == null || draftText.isEmpty() ? null : draftText;
        }
        callback.onSuccess();
    }

    /** The sum of the unread counts of the logged-in user's conversations. */
    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        long total = 0;
        synchronized (this) {
            Map<String, V2TIMConversation> mine = conversations.get(user);
            if (mine != null) {
                for (V2TIMConversation conversation : mine.values()) {
                    total += conversation.getUnreadCount();
                }
            }
        }
        callback.onSuccess(total);
    }
}
