/* Stand-in for JMessage's Conversation (see JMessageClient). A conversation belongs to the logged-in user, and
   the app never logs in to JMessage: none is ever made, so the create calls answer null and this type only
   names the members callers use. */
package cn.jpush.im.android.api.model;

import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.content.MessageContent;

public abstract class Conversation {
    /** Null: no user is logged in. */
    public static Conversation createSingleConversation(String userName, String appKey) {
        return null;
    }

    /** Null: no user is logged in. */
    public static Conversation createGroupConversation(long groupID) {
        return null;
    }

    /** The other user's name, or the group ID, of this conversation. */
    public abstract String getTargetId();

    /** The UserInfo of the other user, or the GroupInfo of the group. */
    public abstract Object getTargetInfo();

    public abstract Message createSendMessage(MessageContent content);

    public abstract Message createSendCustomMessage(Map<String, String> values);

    public abstract Message getMessage(int id);

    /** Up to limit messages, newest first, skipping the offset newest ones. */
    public abstract List<Message> getMessagesFromNewest(int offset, int limit);

    public abstract boolean deleteMessage(int id);

    public abstract boolean resetUnreadCount();
}
