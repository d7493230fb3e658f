/*
 * Inflates the shared chat layout into itself and keeps its title bar, message list, input area
 * and at-notice view for subclasses. setChatInfo creates the ChatManagerKit that ties the message
 * list and input to one conversation and loads its newest messages; initDefault wires the back
 * button, loading older messages and forwarding. Until setChatInfo runs, mChatManager is null and
 * loading does nothing.
 */
package com.alterex.eye.aayanhushijigouban.view.trtc;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.trtc.AudioPlayer;
import com.alterex.eye.aayanhushijigouban.utils.trtc.ChatInfo;
import com.alterex.eye.aayanhushijigouban.utils.trtc.ChatManagerKit;
import com.alterex.eye.aayanhushijigouban.utils.trtc.IChatLayout;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfo;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageLayout;

import java.util.Collections;
import java.util.List;

/**
 * 聊天界面的公共部分：标题栏、消息列表、@提示、输入区，以及它们与 ChatManagerKit 的连接
 */
public abstract class AbsChatLayout extends LinearLayout implements IChatLayout {
    /** 逐条转发 */
    public static final int FORWARD_MODE_ONE_BY_ONE = 0;
    /** loadMessages 的参数：重新加载最新一页 */
    public static final int LOAD_NEWEST = 1;

    protected TitleBarLayout mTitleBar;
    protected MessageLayout mMessageLayout;
    protected InputLayout mInputLayout;
    protected TextView mAtInfoLayout;
    protected ChatManagerKit mChatManager;
    private onForwardSelectActivityListener mForwardSelectActivityListener;

    public AbsChatLayout(Context context) {
        this(context, null);
    }

    public AbsChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Subclasses look up their extra views after this constructor returns, so those views must
        // exist in chat_layout.
        inflate(context, R.layout.chat_layout, this);
        mTitleBar = findViewById(R.id.chat_title_bar);
        mMessageLayout = findViewById(R.id.chat_message_layout);
        mInputLayout = findViewById(R.id.chat_input_layout);
        mAtInfoLayout = findViewById(R.id.chat_at_info);
    }

    /**
     * 默认行为：标题栏返回关闭界面，消息列表滑到顶加载更早的消息，长按转发交给转发监听
     */
    public void initDefault() {
        mTitleBar.setOnLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen only when the context is an Activity; otherwise the click does
                // nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        mMessageLayout.setLoadMoreMessageHandler(new Runnable() {
            @Override
            public void run() {
                if (mChatManager != null) {
                    // true asks for an older page, the same as loadMessages with a type other than
                    // LOAD_NEWEST.
                    mChatManager.loadMessages(true);
                }
            }
        });
        mMessageLayout.setOnForwardClickListener(new MessageLayout.OnForwardClickListener() {
            @Override
            public void onForwardClick(MessageInfo messageInfo) {
                if (mForwardSelectActivityListener != null) {
                    // A single message is wrapped in a one-item list so the listener handles one
                    // or many messages alike.
                    mForwardSelectActivityListener.onStartForwardSelectActivity(FORWARD_MODE_ONE_BY_ONE, Collections.singletonList(messageInfo));
                }
            }
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        // The previous conversation's manager is destroyed before a new one takes over the same
        // message list.
        if (mChatManager != null) {
            mChatManager.destroyChat();
        }
        mTitleBar.setTitle(chatInfo.getChatName());
        // Must be assigned before loadMessages below, which does nothing while it is null.
        mChatManager = new ChatManagerKit(chatInfo, mMessageLayout);
        mInputLayout.setChatInfo(chatInfo, mChatManager);
        loadMessages(LOAD_NEWEST);
    }

    /**
     * @param type LOAD_NEWEST 重新加载最新一页，其他值加载更早的一页
     */
    public void loadMessages(int type) {
        if (mChatManager != null) {
            // LOAD_NEWEST maps to false (newest page), any other value to true (older page).
            mChatManager.loadMessages(type != LOAD_NEWEST);
        }
    }

    public void exitChat() {
        // Stops any voice message the shared player is still playing.
        AudioPlayer.getInstance().stopPlay();
        if (mChatManager != null) {
            mChatManager.destroyChat();
        }
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    @Override
    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    public TextView getAtInfoLayout() {
        return mAtInfoLayout;
    }

    public ChatManagerKit getChatManager() {
        return mChatManager;
    }

    public void setForwardSelectActivityListener(onForwardSelectActivityListener listener) {
        mForwardSelectActivityListener = listener;
    }

    public interface onForwardSelectActivityListener {
        void onStartForwardSelectActivity(int forwardMode, List<MessageInfo> msgInfos);
    }
}
