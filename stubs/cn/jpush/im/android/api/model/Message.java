/* Stand-in for JMessage's Message (see JMessageClient). A message is made in a conversation, and without a
   logged-in user there is none, so no message is ever made; this type only names the members callers use. */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;

public abstract class Message {
    // Callers set this field by reflection (by its name) to show a message as received.
    private MessageDirect direct = MessageDirect.send;

    public abstract int getId();

    public abstract MessageContent getContent();

    public abstract ContentType getContentType();

    /** Milliseconds since the epoch. */
    public abstract long getCreateTime();

    public MessageDirect getDirect() {
        return direct;
    }

    public abstract UserInfo getFromUser();

    public abstract String getFromID();

    /** The UserInfo of a single conversation's other user, or the GroupInfo of a group. */
    public abstract Object getTargetInfo();

    public abstract ConversationType getTargetType();

    public abstract String getTargetAppKey();
}
