/*
 * customizeChatLayout applies fixed font sizes and colours to one ChatLayout's message list. Font
 * and text colours go through MessageLayout.Properties from getInstance, while the background and
 * padding are set on the given layout's message list itself.
 */
package com.alterex.eye.aayanhushijigouban.utils.trtc;

import android.content.Context;
import android.graphics.Color;

import com.alterex.eye.aayanhushijigouban.view.trtc.ChatLayout;
import com.socks.library.KLog;

/**
 * 聊天界面的外观定制
 */
public class ChatLayoutHelper {
    private final Context mContext;
    private String mGroupId;

    public ChatLayoutHelper(Context context) {
        mContext = context;
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    public void customizeChatLayout(ChatLayout layout) {
        // mGroupId only shows up in this log line and is null if setGroupId was never called.
        KLog.i("ChatLayoutHelper", "customize chat " + mGroupId);
        MessageLayout.Properties properties = MessageLayout.Properties.getInstance();
        // 消息字号、时间和提示的颜色
        properties.setChatContextFontSize(15);
        properties.setChatTimeFontColor(Color.parseColor("#999999"));
        properties.setTipsMessageFontColor(Color.parseColor("#999999"));
        properties.setTipsMessageFontSize(12);
        layout.getMessageLayout().setBackgroundColor(Color.parseColor("#F2F3F5"));
        // 8 dp of bottom padding, e.g. 24 px at density 3; setPadding also sets the other three
        // sides to 0, replacing any padding set before.
        layout.getMessageLayout().setPadding(0, 0, 0, (int) (mContext.getResources().getDisplayMetrics().density * 8));
    }
}
