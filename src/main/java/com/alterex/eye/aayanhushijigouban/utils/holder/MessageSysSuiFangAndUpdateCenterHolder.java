/*
 * Shows system notices (follow-up task, version update, referral reminder) as titled cards.
 * Clicking a card posts a "type:noticeId" string on the default EventBus, and whichever subscriber
 * handles it does the rest. layoutViews runs the base layout first, then applies tip-bubble
 * styling from properties, then chooses the title and click listener from the bean's eyeType.
 */
package com.alterex.eye.aayanhushijigouban.utils.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.model.EventBusJMessageBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfo;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfoUtil;

import org.greenrobot.eventbus.EventBus;

public class MessageSysSuiFangAndUpdateCenterHolder extends MessageEmptyHolder {

    private  LinearLayout ll_msg_item;
    private TextView tv_title,tv_content;
    /**
     * Styled with the tip-message settings from properties rather than the chat bubble settings.
     */
    protected TextView mChatTipsTv;
    public MessageSysSuiFangAndUpdateCenterHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initVariableViews() {
        ll_msg_item = rootView.findViewById(R.id.ll_msg_item);
        tv_title = rootView.findViewById(R.id.tv_title);
        tv_content = rootView.findViewById(R.id.tv_content);
        mChatTipsTv = rootView.findViewById(R.id.chat_tips_tv);
    }

    @Override
    public void layoutViews(final MessageInfo msg, int position) {
        // The base layout must run before the overrides below, or it would reset the tip styling
        // applied afterwards.
        super.layoutViews(msg, position);
        if (properties.getTipsMessageBubble() != null) {
            mChatTipsTv.setBackground( properties.getTipsMessageBubble());
        }

        // A value of zero means no setting, so the colour or size from the layout is kept.
        if (properties.getTipsMessageFontColor() != 0) {
            mChatTipsTv.setTextColor(properties.getTipsMessageFontColor());
        }
        if (properties.getTipsMessageFontSize() != 0) {
            mChatTipsTv.setTextSize(properties.getTipsMessageFontSize());
        }
        final EventBusJMessageBean myBean = MessageInfoUtil.getCustomMsgBean(msg);
        String businessID = myBean.getEyeType();
        // A null eyeType leaves the content, title and listener untouched. An unrecognised type
        // sets the content text but no title or listener.
        if(businessID != null) {
            String msgStr = myBean.getMessage();
            tv_content.setText(msgStr);
            if("followUpTask".equals(businessID)){//随访
                tv_title.setText("随访任务");
                ll_msg_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // String concatenation turns a null noticeId into "null". For example,
                        // noticeId 12 posts "followUpTask:12", and a subscriber must split on the
                        // colon to recover the type and id.
                        String content = "followUpTask:"+myBean.getNoticeId();
                        EventBus.getDefault().post(content);
                    }
                });

            }else if("versionNotice".equals(businessID)){//版本更新
                tv_title.setText("版本更新");
                ll_msg_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String content = "versionNotice:"+myBean.getNoticeId();
                        EventBus.getDefault().post(content);
                    }
                });

            }else if("hospitalTransReminder".equals(businessID)){//转诊提醒
                tv_title.setText("转诊提醒");
                ll_msg_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String content = "hospitalTransReminder:"+myBean.getNoticeId();
                        EventBus.getDefault().post(content);
                    }
                });
            }
        }

    }


    //跳转版本更新
    private void gotoUpdateDetail(String noticeId) {
        // Uses the application context and appends the notice id directly to the
        // WebConstant.UPDATEDETAIL address.
        Context context = EApplication.getContext();
        WebPageShell.launch(context,WebConstant.UPDATEDETAIL+noticeId,null,null);
    }

    private void gotoSuiFangDetail(String noticeId) {
        // Opens the fixed WebConstant.SUIFANGDETAIL address with the application context.
        Context context = EApplication.getContext();
        WebPageShell.launch(context,WebConstant.SUIFANGDETAIL,null,null);
    }


    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_sys_suifang_update_center;
    }
}
