/*
 * Maps custom chat messages to list cards. The payload is parsed into EventBusJMessageBean, its
 * eyeType picks one of ten view types, and createHolder turns that type back into the matching
 * holder. The nested controller gives the one-line text shown in the conversation list for the
 * same payloads. MessageLayout and ConversationManagerKit reach both through
 * TUIKitListenerManager.
 */
package com.alterex.eye.aayanhushijigouban.utils.trtc;

import android.text.TextUtils;
import android.view.View;

import com.alterex.eye.aayanhushijigouban.model.EventBusJMessageBean;
import com.alterex.eye.aayanhushijigouban.utils.holder.MessageBaseHolder;
import com.alterex.eye.aayanhushijigouban.utils.holder.MessageFilesInfoHolder;
import com.alterex.eye.aayanhushijigouban.utils.holder.MessageGeneralCenterHolder;
import com.alterex.eye.aayanhushijigouban.utils.holder.MessageOrderInfoHolder;
import com.alterex.eye.aayanhushijigouban.utils.holder.MessagePatientInfoAndDocSuggestionCenterHolder;
import com.alterex.eye.aayanhushijigouban.utils.holder.MessagePhoneCallStateHolder;
import com.alterex.eye.aayanhushijigouban.utils.holder.MessageShareDoctorHolder;
import com.alterex.eye.aayanhushijigouban.utils.holder.MessageShareOrgHolder;
import com.alterex.eye.aayanhushijigouban.utils.holder.MessageShareProducttHolder;
import com.alterex.eye.aayanhushijigouban.utils.holder.MessageSysSuiFangAndUpdateCenterHolder;
import com.alterex.eye.aayanhushijigouban.utils.holder.MessageSystemMsgHolder;

/**
 * 自定义消息（EventBusJMessageBean 的 json）按 eyeType 选择聊天列表里的卡片
 */
public class HelloChatController implements TUIKitListenerManager.IChatController {
    /**
     * These values stay clear of MessageLayout's 0 (plain text) and -99 (header); in
     * MessageLayout, a 0 from getViewType means the message was not handled.
     */
    private static final int TYPE_PRODUCT = 101;
    private static final int TYPE_CALL_STATE = 102;
    private static final int TYPE_PATIENT_INFO = 103;
    private static final int TYPE_SHARE_DOCTOR = 104;
    private static final int TYPE_SHARE_ORG = 105;
    private static final int TYPE_FILES = 106;
    private static final int TYPE_ORDER = 107;
    private static final int TYPE_SUIFANG_UPDATE = 108;
    private static final int TYPE_CENTER_TIPS = 109;
    private static final int TYPE_SYSTEM = 110;

    @Override
    public int getViewType(MessageInfo info) {
        // MessageLayout calls this only for custom messages, and for those getCustomMsgBean never
        // returns null.
        EventBusJMessageBean bean = MessageInfoUtil.getCustomMsgBean(info);
        String eyeType = bean.getEyeType();
        // Payloads without an eyeType are split by orderId: a present orderId gives an order card,
        // an empty or missing one gives a centered tip.
        if (eyeType == null) {
            return TextUtils.isEmpty(bean.getOrderId()) ? TYPE_CENTER_TIPS : TYPE_ORDER;
        }
        switch (eyeType) {
            case "1":
                return TYPE_PRODUCT;
            case "2":
            case "callState":
                return TYPE_CALL_STATE;
            case "patient_info":
            case "doctor_suggestion":
                return TYPE_PATIENT_INFO;
            case "doctor_info":
                return TYPE_SHARE_DOCTOR;
            case "org_info":
                return TYPE_SHARE_ORG;
            case "files_info":
                return TYPE_FILES;
            case "followUpTask":
            case "versionNotice":
            case "hospitalTransReminder":
                return TYPE_SUIFANG_UPDATE;
            case "3":
            case "5":
            case "consultationAudioMessageBegin":
            case "consultationVideoMessageBegin":
            case "consultationAudioMessageEnd":
            case "consultationVideoMessageEnd":
            case "consultationVideoMessageReject":
            case "consultationVideoMessageArchive":
            case "userEnterMessage":
                return TYPE_CENTER_TIPS;
            // Any unknown eyeType gets the system card. This controller therefore claims every
            // custom message and never returns TYPE_TEXT, so a controller after it in the listener
            // list is not reached for custom view types.
            default:
                return TYPE_SYSTEM;
        }
    }

    @Override
    public MessageBaseHolder createHolder(View itemView, int viewType) {
        switch (viewType) {
            case TYPE_PRODUCT:
                return new MessageShareProducttHolder(itemView);
            case TYPE_CALL_STATE:
                return new MessagePhoneCallStateHolder(itemView);
            case TYPE_PATIENT_INFO:
                return new MessagePatientInfoAndDocSuggestionCenterHolder(itemView);
            case TYPE_SHARE_DOCTOR:
                return new MessageShareDoctorHolder(itemView);
            case TYPE_SHARE_ORG:
                return new MessageShareOrgHolder(itemView);
            case TYPE_FILES:
                return new MessageFilesInfoHolder(itemView);
            case TYPE_ORDER:
                return new MessageOrderInfoHolder(itemView);
            case TYPE_SUIFANG_UPDATE:
                return new MessageSysSuiFangAndUpdateCenterHolder(itemView);
            case TYPE_CENTER_TIPS:
                return new MessageGeneralCenterHolder(itemView);
            case TYPE_SYSTEM:
                return new MessageSystemMsgHolder(itemView);
            // Returning null for unknown types lets MessageLayout try the next controller and
            // finally fall back to a text holder.
            default:
                return null;
        }
    }

    /**
     * 会话列表里自定义消息显示的文字
     */
    public static class HelloConversationController implements TUIKitListenerManager.IConversationController {
        @Override
        public String getConversationDisplayString(MessageInfo info) {
            EventBusJMessageBean bean = MessageInfoUtil.getCustomMsgBean(info);
            if (bean == null) {
                return null;
            }
            String eyeType = bean.getEyeType();
            if ("1".equals(eyeType)) {
                // A missing goods name leaves just the tag; the share case below treats a missing
                // name the same way.
                return "[商品]" + (bean.getGoodsName() != null ? bean.getGoodsName() : "");
            }
            if ("2".equals(eyeType) || "callState".equals(eyeType)) {
                return bean.getInquiryMessage();
            }
            if ("patient_info".equals(eyeType)) {
                return "[患者信息]";
            }
            if ("doctor_suggestion".equals(eyeType)) {
                return "[医嘱]";
            }
            if ("doctor_info".equals(eyeType) || "org_info".equals(eyeType)) {
                return "[分享]" + (bean.getName() != null ? bean.getName() : "");
            }
            if ("files_info".equals(eyeType)) {
                return bean.getText();
            }
            // Every other eyeType, including payloads without one, shows the bean's message field.
            return bean.getMessage();
        }
    }
}
