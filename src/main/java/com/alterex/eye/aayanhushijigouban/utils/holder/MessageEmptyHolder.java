/*
 * Base holder for chat message rows that share a time label, a content frame, a select checkbox
 * and a content layout. The constructor finds these shared views first. It then asks the subclass
 * for a layout, inflates it into the content frame and lets the subclass look up its own views.
 * layoutViews styles the time label from the properties and shows it only when the message starts
 * a new time block.
 */
package com.alterex.eye.aayanhushijigouban.utils.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.trtc.DateTimeUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfo;

import java.util.Date;

/**
 * 具体消息对象Holder基类，所有具体消息Holder都需要从此派生
 * 提供消息时间显示、消息布局等功能
 */
public abstract class MessageEmptyHolder extends MessageBaseHolder {

    public RelativeLayout rightGroupLayout;

    public TextView chatTimeText;
    public FrameLayout msgContentFrame;
    public CheckBox mMutiSelectCheckBox;
    public RelativeLayout mContentLayout;

    /**
     * Runs the subclass hooks from inside the super constructor, before any subclass field
     * initializers run. Fields that initVariableViews assigns must therefore have no initializer
     * of their own, or the initializer would overwrite them.
     */
    public MessageEmptyHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        chatTimeText = rootView.findViewById(R.id.chat_time_tv);
        msgContentFrame = rootView.findViewById(R.id.msg_content_fl);
        mMutiSelectCheckBox = rootView.findViewById(R.id.select_checkbox);
        rightGroupLayout = rootView.findViewById(R.id.right_group_layout);
        mContentLayout = rootView.findViewById(R.id.messsage_content_layout);
        initVariableLayout();
    }

    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    private void setVariableLayout(int layoutId) {
        // Inflates only into an empty frame, so calling this again adds no second copy of the
        // layout. initVariableViews still runs each time.
        if (msgContentFrame.getChildCount() == 0) {
            View.inflate(rootView.getContext(), layoutId, msgContentFrame);
        }
        initVariableViews();
    }

    private void initVariableLayout() {
        // A layout id of 0 means the row has no variable content, so both inflation and
        // initVariableViews are skipped.
        if (getVariableLayout() != 0) {
            setVariableLayout(getVariableLayout());
        }
    }

    @Override
    public void layoutViews(final MessageInfo msg, final int position) {
        if (properties.getChatTimeBubble() != null) {
            chatTimeText.setBackground(properties.getChatTimeBubble());
        }

        if (properties.getChatTimeFontColor() != 0) {
            chatTimeText.setTextColor(properties.getChatTimeFontColor());
        }

        properties.getChatTimeFontSize();

        // 与上一条消息间隔超过5分钟时显示时间
        if (position > 1) {
            MessageInfo prev = mAdapter.getItem(position - 1);
            // When there is no previous item, the label's visibility is left as the last bind set
            // it.
            if (prev != null) {
                if ((msg.getMsgTime() - prev.getMsgTime()) >= 5 * 60) {
                    chatTimeText.setVisibility(View.VISIBLE);
                    chatTimeText.setText(DateTimeUtil.getTimeFormatText(new Date(msg.getMsgTime() * 1000)));
                } else {
                    chatTimeText.setVisibility(View.GONE);
                }
            }
        } else {
            chatTimeText.setVisibility(View.VISIBLE);
            chatTimeText.setText(DateTimeUtil.getTimeFormatText(new Date(msg.getMsgTime() * 1000)));
        }

    }
}
