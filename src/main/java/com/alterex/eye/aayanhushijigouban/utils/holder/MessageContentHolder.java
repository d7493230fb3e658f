/*
 * Binds the parts shared by chat rows that have avatars and bubbles. After the parent's binding it
 * picks the side from msg.isSelf(), places the status group, styles the bubble and shows the
 * sending spinner. It then attaches click listeners and finally calls layoutVariableViews for the
 * message-specific content. Holders are reused, so every visibility, view order and listener is
 * reset on each bind.
 */
package com.alterex.eye.aayanhushijigouban.utils.holder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfo;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 带头像和气泡的消息 Holder 基类：自己发的在右边，对方的在左边
 */
public abstract class MessageContentHolder extends MessageEmptyHolder {

    protected ImageView leftUserIcon;
    protected ImageView rightUserIcon;
    protected LinearLayout msgContentLinear;
    protected ProgressBar sendingProgress;
    protected TextView isReadText;

    public MessageContentHolder(View itemView) {
        super(itemView);
        leftUserIcon = itemView.findViewById(R.id.left_user_icon_view);
        rightUserIcon = itemView.findViewById(R.id.right_user_icon_view);
        msgContentLinear = itemView.findViewById(R.id.msg_content_ll);
        sendingProgress = itemView.findViewById(R.id.message_sending_pb);
        isReadText = itemView.findViewById(R.id.is_read_tv);
    }

    public abstract void layoutVariableViews(MessageInfo msg, int position);

    @Override
    public void layoutViews(final MessageInfo msg, final int position) {
        super.layoutViews(msg, position);
        final boolean self = msg.isSelf();
        // INVISIBLE rather than GONE keeps the space of the hidden avatar.
        leftUserIcon.setVisibility(self ? View.INVISIBLE : View.VISIBLE);
        rightUserIcon.setVisibility(self ? View.VISIBLE : View.INVISIBLE);
        msgContentLinear.setGravity(self ? Gravity.END : Gravity.START);
        // 进度条放在气泡外侧
        msgContentLinear.removeView(rightGroupLayout);
        msgContentLinear.addView(rightGroupLayout, self ? 0 : 1);

        GradientDrawable bubble = new GradientDrawable();
        // Gives 6 dp corners; on a screen with density 3 that is 18 px.
        bubble.setCornerRadius(rootView.getResources().getDisplayMetrics().density * 6);
        bubble.setColor(self ? Color.parseColor("#1FA3FF") : Color.WHITE);
        msgContentFrame.setBackground(bubble);
        // Gives 10 dp of inner padding, truncated to whole pixels.
        int padding = (int) (rootView.getResources().getDisplayMetrics().density * 10);
        msgContentFrame.setPadding(padding, padding, padding, padding);

        // The spinner shows only while the message status is sending, and the read label is always
        // hidden.
        sendingProgress.setVisibility(msg.getTimMessage().getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SENDING ? View.VISIBLE : View.GONE);
        isReadText.setVisibility(View.GONE);

        // The listeners capture this bind's position and message, and do nothing until a listener
        // has been set.
        View.OnClickListener iconClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onUserIconClick(v, position, msg);
                }
            }
        };
        leftUserIcon.setOnClickListener(iconClick);
        rightUserIcon.setOnClickListener(iconClick);
        msgContentFrame.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onMessageLongClick(v, position, msg);
                }
                // Returning true consumes the long press even when no listener is set.
                return true;
            }
        });

        // Runs last, so subclass content is laid out after the shared settings.
        layoutVariableViews(msg, position);
    }
}
