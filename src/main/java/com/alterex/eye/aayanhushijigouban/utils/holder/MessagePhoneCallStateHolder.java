/*
 * Renders a chat message that reports a phone or video call. Whether the current user sent the
 * message decides the icon side, the icon colour and the text colour. The message's custom bean
 * supplies the inquiry type, which picks the phone or video drawable. It also supplies the text,
 * which can differ between the sender's view and the receiver's view.
 */
package com.alterex.eye.aayanhushijigouban.utils.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.EventBusJMessageBean;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfo;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfoUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.TUIKit;

public class MessagePhoneCallStateHolder extends MessageContentHolder {
    private ImageView jmui_inquiry_type_iv_left;
    private ImageView jmui_inquiry_type_iv_right;
    private TextView jmui_msg_content;

    public MessagePhoneCallStateHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initVariableViews() {
        jmui_inquiry_type_iv_left = rootView.findViewById(R.id.jmui_inquiry_type_iv_left);
        jmui_inquiry_type_iv_right = rootView.findViewById(R.id.jmui_inquiry_type_iv_right);
        jmui_msg_content = rootView.findViewById(R.id.jmui_msg_content);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        // Call-state messages show neither a sending spinner nor a read marker, so both are hidden
        // on every bind.
        sendingProgress.setVisibility(View.GONE);
        isReadText.setVisibility(View.GONE);
        EventBusJMessageBean eventBusJMessageBean = MessageInfoUtil.getCustomMsgBean(msg);
        String inquiryType = eventBusJMessageBean.getInquiryType();
        String content;
        // Own messages get white text with the icon on the right; other messages get black text
        // with the icon on the left. Each branch hides the icon on the opposite side.
        if (msg.isSelf()) {
            jmui_msg_content.setTextColor(TUIKit.getAppContext().getResources().getColor(R.color.white));
            jmui_inquiry_type_iv_left.setVisibility(View.GONE);
            jmui_inquiry_type_iv_right.setVisibility(View.VISIBLE);
            // Type "1" selects the phone icon and "2" the video icon; any other value leaves the
            // icon's image unchanged.
            if ("1".equals(inquiryType)) {
                jmui_inquiry_type_iv_right.setImageResource(R.drawable.jmui_white_phone);
            } else if ("2".equals(inquiryType)) {
                jmui_inquiry_type_iv_right.setImageResource(R.drawable.jmui_white_video);
            }
            // Falls back to the fixed label "音视频消息" when the bean carries no inquiry message.
            content = eventBusJMessageBean.getInquiryMessage() != null ? eventBusJMessageBean.getInquiryMessage() : "音视频消息";
            jmui_msg_content.setText(content);
        } else {
            jmui_msg_content.setTextColor(TUIKit.getAppContext().getResources().getColor(R.color.black));
            jmui_inquiry_type_iv_left.setVisibility(View.VISIBLE);
            jmui_inquiry_type_iv_right.setVisibility(View.GONE);
            if ("1".equals(inquiryType)) {
                jmui_inquiry_type_iv_left.setImageResource(R.drawable.jmui_black_phone);
            } else if ("2".equals(inquiryType)) {
                jmui_inquiry_type_iv_left.setImageResource(R.drawable.jmui_black_video);
            }
            // The receiver sees the opposite-side text when it is present, and otherwise the same
            // text the sender sees; this branch has no fixed fallback label.
            content = eventBusJMessageBean.getInquiryMessageOpposite() != null ? eventBusJMessageBean.getInquiryMessageOpposite() : eventBusJMessageBean.getInquiryMessage();
            jmui_msg_content.setText(content);
        }

    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_phone_call_state;
    }
}
