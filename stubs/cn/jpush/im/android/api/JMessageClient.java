/* Stand-in for JMessage's JMessageClient (cn.jiguang.sdk:jmessage / jcore are not served). The JMessage service
   cannot be reached here: this is an in-memory IM service in this process. login records the user (the app
   itself never logs in to JMessage, so until a test does, there is no user: getMyInfo() and
   getConversationList() answer null and no conversation can be made). Messages created in a conversation are
   kept there; sendMessage hands a MessageEvent for the message to the registered event receivers, through
   their public onEvent (on the caller's thread) or onEventMainThread (on the main thread) methods that take
   it. Nothing arrives from outside; there are no user profiles. Calls answer at once. */
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.im.android.api.callback.BasicCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

public class JMessageClient {
    private static final int ERROR = -1;

    private static final List<Object> receivers = new CopyOnWriteArrayList<>();
    private static volatile UserInfo myInfo;

    public static void login(String userName, String password, BasicCallback callback) {
        if (userName == null || userName.isEmpty()) {
            callback.gotResult(ERROR, "invalid user name");
            return;
        }
        myInfo = new UserInfo(userName);
        callback.gotResult(0, "Success");
    }

    public static UserInfo getMyInfo() {
        return myInfo;
    }

    public static void registerEventReceiver(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    public static void getUserInfo(String userName, GetUserInfoCallback callback) {
        if (userName == null || userName.isEmpty()) {
            callback.gotResult(ERROR, "invalid user name", null);
        } else {
            callback.gotResult(0, "Success", new UserInfo(userName));
        }
    }

    public static void getGroupInfo(long groupID, GetGroupInfoCallback callback) {
        Conversation conversation = getGroupConversation(groupID);
        if (conversation == null) {
            callback.gotResult(ERROR, "group not found", null);
        } else {
            callback.gotResult(0, "Success", (GroupInfo) conversation.getTargetInfo());
        }
    }

    /** The logged-in user's conversations, latest message first; null when no one is logged in. */
    public static List<Conversation> getConversationList() {
        UserInfo me = myInfo;
        return me == null ? null : Conversation.heldBy(me.getUserName());
    }

    public static Conversation getSingleConversation(String userName) {
        return held(ConversationType.single, userName);
    }

    public static Conversation getSingleConversation(String userName, String appKey) {
        return held(ConversationType.single, userName);
    }

    public static Conversation getGroupConversation(long groupID) {
        return held(ConversationType.group, String.valueOf(groupID));
    }

    private static Conversation held(ConversationType type, String targetId) {
        List<Conversation> conversations = getConversationList();
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                boolean isGroup = conversation.getTargetInfo() instanceof GroupInfo;
                if (isGroup == (type == ConversationType.group) && conversation.getTargetId().equals(targetId)) {
                    return conversation;
                }
            }
        }
        return null;
    }

    /** The service raises no notifications, so which conversation is open changes nothing. */
    public static void enterSingleConversation(String userName, String appKey) {
    }

    public static void enterGroupConversation(long groupID) {
    }

    public static void exitConversation() {
    }

    /** A text message to userName in the logged-in user's conversation with them; null when no one is
     *  logged in. */
    public static Message createSingleTextMessage(String userName, String text) {
        Conversation conversation = Conversation.createSingleConversation(userName, null);
        return conversation == null ? null : conversation.createSendMessage(new TextContent(text));
    }

    public static void sendMessage(Message message) {
        final MessageEvent event = new MessageEvent(message);
        List<Object> targets = new ArrayList<>(receivers);
        for (final Object receiver : targets) {
            for (final Method method : receiver.getClass().getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1 || !params[0].isAssignableFrom(MessageEvent.class)) {
                    continue;
                }
                if ("onEvent".equals(method.getName())) {
                    invoke(method, receiver, event);
                } else if ("onEventMainThread".equals(method.getName())) {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        invoke(method, receiver, event);
                    } else {
                        new Handler(Looper.getMainLooper()).post(() -> invoke(method, receiver, event));
                    }
                }
            }
        }
    }

    private static void invoke(Method method, Object receiver, MessageEvent event) {
        try {
            method.invoke(receiver, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }
}
