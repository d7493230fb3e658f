/*
 * Shows a file-info message as plain text taken from the custom message bean. The text is white on
 * the user's own messages and black on others. The holder inflates message_adapter_files_info into
 * the base content frame and finds the text view there.
 */
package com.alterex.eye.aayanhushijigouban.utils.holder;

import android.view.View;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.EventBusJMessageBean;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfo;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfoUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.TUIKit;

/**
 * 文件信息消息Holder
 */
public class MessageFilesInfoHolder extends MessageContentHolder {
    private TextView jmui_msg_content;

    public MessageFilesInfoHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initVariableViews() {
        jmui_msg_content = rootView.findViewById(R.id.jmui_msg_content);

    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        // The sending progress is hidden for this row whatever the message status.
        sendingProgress.setVisibility(View.GONE);

        // The bean is read with no null check, so getText below needs a non-null bean.
        EventBusJMessageBean customMsgBean = MessageInfoUtil.getCustomMsgBean(msg);

        if (msg.isSelf()) {
            jmui_msg_content.setTextColor(TUIKit.getAppContext().getResources().getColor(R.color.white));
        } else {
            jmui_msg_content.setTextColor(TUIKit.getAppContext().getResources().getColor(R.color.black));
        }

        String s = customMsgBean.getText();


        jmui_msg_content.setText(s);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_files_info;
    }

}
