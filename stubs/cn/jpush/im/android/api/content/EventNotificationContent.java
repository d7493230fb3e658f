/* Stand-in for JMessage's EventNotificationContent (see JMessageClient): a group event. The service
   raises no group events, so it makes none of these. */
package cn.jpush.im.android.api.content;

import java.util.List;

import cn.jpush.im.android.api.enums.ContentType;

public class EventNotificationContent extends MessageContent {
    public enum EventNotificationType {
        group_member_added, group_member_removed, group_member_exit
    }

    private final EventNotificationType eventNotificationType;
    private final List<String> userNames;

    EventNotificationContent(EventNotificationType eventNotificationType, List<String> userNames) {
        super(ContentType.eventNotification);
        this.eventNotificationType = eventNotificationType;
        this.userNames = userNames;
    }

    public EventNotificationType getEventNotificationType() {
        return eventNotificationType;
    }

    public List<String> getUserNames() {
        return userNames;
    }
}
