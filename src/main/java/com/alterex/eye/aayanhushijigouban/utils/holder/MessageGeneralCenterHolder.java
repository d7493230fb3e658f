/*
 * Binds centered tip rows. It applies the tip bubble, color and size from the properties, where a
 * null or 0 setting keeps the layout's own style. It then derives the tip text from the custom
 * bean's message and eyeType, and always hides the base time label. A tip that ends up empty hides
 * the whole row content.
 */
package com.alterex.eye.aayanhushijigouban.utils.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.EventBusJMessageBean;
import com.alterex.eye.aayanhushijigouban.utils.trtc.DateTimeUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfo;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfoUtil;

import java.util.Date;

public class MessageGeneralCenterHolder extends MessageEmptyHolder {


    protected TextView mChatTipsTv;

    public MessageGeneralCenterHolder(View rootView) {
        super(rootView);
    }

    @Override
    public void initVariableViews(){
        mChatTipsTv = rootView.findViewById(R.id.chat_tips_tv);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_general_center;
    }

    @Override
    public void layoutViews(final MessageInfo msg, final int position) {
        super.layoutViews(msg, position);


        if (properties.getTipsMessageBubble() != null) {
            mChatTipsTv.setBackground(properties.getTipsMessageBubble());
        }
        if (properties.getTipsMessageFontColor() != 0) {
            mChatTipsTv.setTextColor(properties.getTipsMessageFontColor());
        }
        if (properties.getTipsMessageFontSize() != 0) {
            mChatTipsTv.setTextSize(properties.getTipsMessageFontSize());
        }


        EventBusJMessageBean customMsgBean = MessageInfoUtil.getCustomMsgBean(msg);
        String eyeType = customMsgBean.getEyeType();

        // A null bean message becomes an empty tip, so the row is hidden unless a begin type below
        // puts a time in it.
        String chatTip ="";
        if (customMsgBean.getMessage() != null) {
            chatTip=customMsgBean.getMessage();
        }


        if (eyeType != null) {
            // 类型3只保留从“发”开始的部分
            if ("3".equals(eyeType) && chatTip.contains("发")) {
                String[] split = chatTip.split("发");
                if (split != null  && split.length>1) {
                    chatTip= "发"+split[1];
                }
            }
            // For call-begin events, the tip shows the message time, converted from seconds to
            // milliseconds.
            if (eyeType.equals("consultationVideoMessageBegin") ||
                    eyeType.equals("consultationAudioMessageBegin")) {
                chatTip =DateTimeUtil.getTimeFormatText(new Date(msg.getMsgTime() * 1000));
            }
            // These event types clear the tip, which hides the row below.
            if (eyeType.equals("consultationVideoMessageEnd")
                    ||eyeType.equals("consultationAudioMessageEnd")) {
                chatTip ="";
            }

            if (eyeType.equals("consultationVideoMessageReject")) {
                chatTip = "";
            }
            if (eyeType.equals("consultationVideoMessageArchive")) {
                chatTip ="";
            }
            if (eyeType.equals("userEnterMessage")) {
                chatTip = "";
            }


        }


        // Overrides the visibility that super.layoutViews chose, because tip rows never show the
        // separate time label.
        chatTimeText.setVisibility(View.GONE);

        if (TextUtils.isEmpty(chatTip)) {
            mContentLayout.setVisibility(View.GONE);
            mChatTipsTv.setVisibility(View.GONE);
        } else {
            mContentLayout.setVisibility(View.VISIBLE);
            mChatTipsTv.setVisibility(View.VISIBLE);
        }
        mChatTipsTv.setText(chatTip);
    }

}
