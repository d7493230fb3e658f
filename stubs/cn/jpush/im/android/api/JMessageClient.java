/* Stand-in for JMessage's JMessageClient (cn.jiguang.sdk:jmessage / jcore are not served). The JMessage service
   cannot be reached here, and the app never logs in to JMessage (its chat runs on Tencent IM): as the SDK does
   then, there is no user, getMyInfo() and getConversationList() answer null, no conversation is found or made,
   and no message can be created, so none is sent and no event reaches the registered receivers. There are no
   user profiles: getUserInfo answers a user that is its user name. Calls answer at once. */
package cn.jpush.im.android.api;

import java.util.List;

import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

public class JMessageClient {
    private static final int ERROR = -1;

    /** No user is logged in. */
    public static UserInfo getMyInfo() {
        return null;
    }

    /** Nothing arrives from the service, so a receiver is never called. */
    public static void registerEventReceiver(Object receiver) {
    }

    public static void unRegisterEventReceiver(Object receiver) {
    }

    public static void getUserInfo(String userName, GetUserInfoCallback callback) {
        if (userName == null || userName.isEmpty()) {
            callback.gotResult(ERROR, "invalid user name", null);
        } else {
            callback.gotResult(0, "Success", new UserInfo(userName));
        }
    }

    public static void getGroupInfo(long groupID, GetGroupInfoCallback callback) {
        callback.gotResult(ERROR, "group not found", null);
    }

    /** Null: no user is logged in. */
    public static List<Conversation> getConversationList() {
        return null;
    }

    public static Conversation getSingleConversation(String userName) {
        return null;
    }

    public static Conversation getSingleConversation(String userName, String appKey) {
        return null;
    }

    public static Conversation getGroupConversation(long groupID) {
        return null;
    }

    /** The service raises no notifications, so which conversation is open changes nothing. */
    public static void enterSingleConversation(String userName, String appKey) {
    }

    public static void enterGroupConversation(long groupID) {
    }

    public static void exitConversation() {
    }

    /** Null: a message needs a conversation of a logged-in user. */
    public static Message createSingleTextMessage(String userName, String text) {
        return null;
    }

    /** No message can be made without a logged-in user, so there is nothing to send. */
    public static void sendMessage(Message message) {
    }
}
