/*
 * Creates SDK messages wrapped in MessageInfo, and converts received SDK messages to MessageInfo
 * with a display value chosen by element type. Also parses custom payloads as EventBusJMessageBean
 * JSON and sends custom one-to-one messages. The text and custom builders store the original
 * string as display content, matching what conversion later derives from the SDK element.
 */
package com.alterex.eye.aayanhushijigouban.utils.trtc;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.EventBusJMessageBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;

/**
 * 消息的生成、转换和自定义消息的发送
 */
public class MessageInfoUtil {
    /** V2TIMMessage.V2TIM_PRIORITY_DEFAULT */
    private static final int PRIORITY_DEFAULT = 0;

    public static MessageInfo buildTextMessage(String text) {
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(text);
        return new MessageInfo(message, text);
    }

    /**
     * 自定义消息，data 一般是 EventBusJMessageBean 的 json
     */
    public static MessageInfo buildCustomMessage(String data) {
        // getBytes uses the platform default charset, and getDisplayContent and getCustomMsgBean
        // decode with new String, which also uses the default.
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(data.getBytes());
        return new MessageInfo(message, data);
    }

    public static MessageInfo TIMMessage2MessageInfo(V2TIMMessage message) {
        if (message == null) {
            return null;
        }
        return new MessageInfo(message, getDisplayContent(message));
    }

    private static Object getDisplayContent(V2TIMMessage message) {
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                return message.getTextElem().getText();
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                // The custom payload is kept as raw text; ConversationManagerKit falls back to it
                // when no controller supplies a label.
                return new String(message.getCustomElem().getData());
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                return TUIKit.getAppContext().getString(R.string.image_msg);
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                return TUIKit.getAppContext().getString(R.string.video_msg);
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                return TUIKit.getAppContext().getString(R.string.voice_msg);
            case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                return TUIKit.getAppContext().getString(R.string.file_msg);
            // Element types not listed here display as an empty string.
            default:
                return "";
        }
    }

    /**
     * 自定义消息内容按 EventBusJMessageBean 解析；不是自定义消息时返回 null，内容不是 json 时返回空的 bean
     */
    public static EventBusJMessageBean getCustomMsgBean(MessageInfo info) {
        if (info == null || info.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return null;
        }
        String data = new String(info.getTimMessage().getCustomElem().getData());
        try {
            EventBusJMessageBean bean = new Gson().fromJson(data, EventBusJMessageBean.class);
            // A null parse result is replaced by an empty bean, so callers see null only for
            // non-custom messages.
            return bean != null ? bean : new EventBusJMessageBean();
        } catch (JsonSyntaxException e) {
            return new EventBusJMessageBean();
        }
    }

    /**
     * 给单个用户发一条自定义消息
     *
     * @param needPush 对方不在线时是否走离线推送
     */
    public static void sendC2CCustomMessage(String userId, String data, V2TIMSendCallback<V2TIMMessage> callback, boolean needPush) {
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(data.getBytes());
        // Sent with no group ID, default priority and not online-only; an empty offline push info
        // is passed only when needPush is set, otherwise null.
        V2TIMManager.getMessageManager().sendMessage(message, userId, null, PRIORITY_DEFAULT, false,
                needPush ? new V2TIMOfflinePushInfo() : null, callback);
    }
}
