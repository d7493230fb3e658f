/* Stand-in for Tencent IM's V2TIMMessageManager (see V2TIMManager): makes messages and sends them inside this
   process. A one-to-one message is held in the sender's conversation "c2c_" + receiver and, unread, in the
   receiver's "c2c_" + sender; a group message in the sender's "group_" + group ID (the service keeps no group
   members). A message reaches the listeners when its receiver is the logged-in user, as when one sends to
   oneself. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();

    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();
    private long lastSeq;

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(new V2TIMTextElem(text));
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(new V2TIMCustomElem(data));
    }

    /** With onlineUserOnly the message is only handed to the listeners, not held. Priority and offline push
     *  info change nothing here. */
    public void sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                            V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        boolean toGroup = groupID != null && !groupID.isEmpty();
        if (message == null || !toGroup && (receiver == null || receiver.isEmpty())) {
            callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "invalid parameters");
            return;
        }
        V2TIMConversationManager conversations = V2TIMConversationManager.INSTANCE;
        V2TIMConversation mine = null;
        boolean isNew = false;
        synchronized (conversations) {
            message.sent(++lastSeq, user, toGroup ? null : receiver, toGroup ? groupID : null);
            if (!onlineUserOnly) {
                String conversationID = toGroup ? V2TIMConversation.GROUP_PREFIX + groupID : V2TIMConversation.C2C_PREFIX + receiver;
                mine = conversations.hold(user, conversationID);
                isNew = mine.messages.isEmpty() && mine.draftText == null;
                mine.messages.add(message);
                if (!toGroup && !receiver.equals(user)) {
                    V2TIMConversation theirs = conversations.hold(receiver, V2TIMConversation.C2C_PREFIX + user);
                    theirs.messages.add(message);
                    theirs.unreadCount++;
                }
            }
        }
        if (mine != null) {
            conversations.notifyChanged(mine, isNew);
        }
        if (!toGroup && receiver.equals(user)) {
            for (V2TIMAdvancedMsgListener listener : listeners) {
                listener.onRecvNewMessage(message);
            }
        }
        callback.onSuccess(message);
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(V2TIMConversation.C2C_PREFIX + userID, count, lastMsg, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(V2TIMConversation.GROUP_PREFIX + groupID, count, lastMsg, callback);
    }

    /** Up to count held messages older than lastMsg (or the newest when lastMsg is null), newest first. */
    private void history(String conversationID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMMessage> page = new ArrayList<>();
        V2TIMConversationManager conversations = V2TIMConversationManager.INSTANCE;
        synchronized (conversations) {
            V2TIMConversation conversation = conversations.held(conversationID);
            if (conversation != null) {
                for (int i = conversation.messages.size() - 1; i >= 0 && page.size() < count; i--) {
                    V2TIMMessage message = conversation.messages.get(i);
                    if (lastMsg == null || message.getSeq() < lastMsg.getSeq()) {
                        page.add(message);
                    }
                }
            }
        }
        callback.onSuccess(page);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMConversationManager conversations = V2TIMConversationManager.INSTANCE;
        synchronized (conversations) {
            V2TIMConversation conversation = conversations.held(V2TIMConversation.C2C_PREFIX + userID);
            if (conversation != null) {
                conversation.unreadCount = 0;
            }
        }
        callback.onSuccess();
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMConversationManager conversations = V2TIMConversationManager.INSTANCE;
        synchronized (conversations) {
            V2TIMConversation conversation = conversations.held(V2TIMConversation.GROUP_PREFIX + groupID);
            if (conversation != null) {
                conversation.unreadCount = 0;
            }
        }
        callback.onSuccess();
    }

    /** Removes the messages from the logged-in user's conversations; the other side keeps its copy. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMMessage> toDelete = new ArrayList<>(messages);
        V2TIMConversationManager conversations = V2TIMConversationManager.INSTANCE;
        synchronized (conversations) {
            for (V2TIMMessage message : toDelete) {
                V2TIMConversation conversation = message.getGroupID() != null
                        ? conversations.held(V2TIMConversation.GROUP_PREFIX + message.getGroupID())
                        : conversations.held(V2TIMConversation.C2C_PREFIX + message.getUserID());
                if (conversation != null) {
                    conversation.messages.removeAll(Collections.singleton(message));
                }
            }
        }
        callback.onSuccess();
    }
}
