/* Stand-in for JMessage's Conversation (see JMessageClient): a conversation of the logged-in user, held in
   memory with the messages created in it, oldest first. */
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;

public class Conversation {
    /** owner user name -> the owner's conversations */
    private static final Map<String, List<Conversation>> HELD = new HashMap<>();
    private static int lastMessageId;

    private final String owner;
    final ConversationType type;
    private final String targetId;
    final String targetAppKey;
    private final Object targetInfo;
    private final List<Message> messages = new ArrayList<>();

    private Conversation(String owner, ConversationType type, String targetId, String targetAppKey, Object targetInfo) {
        this.owner = owner;
        this.type = type;
        this.targetId = targetId;
        this.targetAppKey = targetAppKey;
        this.targetInfo = targetInfo;
    }

    /** Stand-in only (the in-memory store): the conversations the user holds, latest message first. */
    public static List<Conversation> heldBy(String owner) {
        List<Conversation> list;
        synchronized (Conversation.class) {
            List<Conversation> mine = HELD.get(owner);
            list = mine == null ? new ArrayList<>() : new ArrayList<>(mine);
        }
        Collections.sort(list, (a, b) -> Integer.compare(b.lastMessageId(), a.lastMessageId()));
        return list;
    }

    /** The logged-in user's single conversation with userName, made if there is none; null when no one is
     *  logged in. */
    public static Conversation createSingleConversation(String userName, String appKey) {
        UserInfo me = JMessageClient.getMyInfo();
        if (me == null || userName == null || userName.isEmpty()) {
            return null;
        }
        return hold(me.getUserName(), ConversationType.single, userName, appKey, new UserInfo(userName));
    }

    /** The logged-in user's conversation in group groupID, made (with the group) if there is none; null when
     *  no one is logged in. */
    public static Conversation createGroupConversation(long groupID) {
        UserInfo me = JMessageClient.getMyInfo();
        if (me == null) {
            return null;
        }
        return hold(me.getUserName(), ConversationType.group, String.valueOf(groupID), null,
                new GroupInfo(groupID, new UserInfo(me.getUserName())));
    }

    private static synchronized Conversation hold(String owner, ConversationType type, String targetId, String appKey, Object targetInfo) {
        List<Conversation> mine = HELD.get(owner);
        if (mine == null) {
            mine = new ArrayList<>();
            HELD.put(owner, mine);
        }
        for (Conversation conversation : mine) {
            if (conversation.type == type && conversation.targetId.equals(targetId)) {
                return conversation;
            }
        }
        Conversation conversation = new Conversation(owner, type, targetId, appKey, targetInfo);
        mine.add(conversation);
        return conversation;
    }

    private int lastMessageId() {
        synchronized (Conversation.class) {
            return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getId();
        }
    }

    /** The other user's name, or the group ID, of this conversation. */
    public String getTargetId() {
        return targetId;
    }

    public Object getTargetInfo() {
        return targetInfo;
    }

    /** A message from the owner, kept in this conversation; JMessageClient.sendMessage sends it. */
    public Message createSendMessage(MessageContent content) {
        synchronized (Conversation.class) {
            Message message = new Message(++lastMessageId, this, new UserInfo(owner), content);
            messages.add(message);
            return message;
        }
    }

    public Message createSendCustomMessage(Map<String, String> values) {
        CustomContent content = new CustomContent();
        content.setAllValues(values);
        return createSendMessage(content);
    }

    public Message getMessage(int id) {
        synchronized (Conversation.class) {
            for (Message message : messages) {
                if (message.getId() == id) {
                    return message;
                }
            }
            return null;
        }
    }

    /** Up to limit messages, newest first, skipping the offset newest ones. */
    public List<Message> getMessagesFromNewest(int offset, int limit) {
        List<Message> page = new ArrayList<>();
        synchronized (Conversation.class) {
            for (int i = messages.size() - 1 - offset; i >= 0 && page.size() < limit; i--) {
                page.add(messages.get(i));
            }
        }
        return page;
    }

    public boolean deleteMessage(int id) {
        synchronized (Conversation.class) {
            Message message = getMessage(id);
            return message != null && messages.remove(message);
        }
    }

    /** Nothing arrives from outside the in-memory service, so nothing is ever unread. */
    public boolean resetUnreadCount() {
        return true;
    }
}
