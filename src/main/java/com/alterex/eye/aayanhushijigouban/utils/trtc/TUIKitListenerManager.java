/*
 * Process-wide registry of the controllers that let other code render custom messages in the chat
 * list and describe them in the conversation list. Each controller is added at most once, because
 * duplicates by equals are ignored, and nothing here removes one. The package-private getters hand
 * the live lists to code in this package, which iterates them.
 */
package com.alterex.eye.aayanhushijigouban.utils.trtc;

import android.view.View;

import com.alterex.eye.aayanhushijigouban.utils.holder.MessageBaseHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 聊天组件的扩展点：自定义消息怎么显示在聊天列表和会话列表里
 */
public class TUIKitListenerManager {
    private static final TUIKitListenerManager INSTANCE = new TUIKitListenerManager();

    /**
     * Copy-on-write lists let a reader iterate while another thread adds a controller, without a
     * ConcurrentModificationException.
     */
    private final List<IChatController> mChatListeners = new CopyOnWriteArrayList<>();
    private final List<IConversationController> mConversationListeners = new CopyOnWriteArrayList<>();

    public static TUIKitListenerManager getInstance() {
        return INSTANCE;
    }

    public void addChatListener(IChatController listener) {
        if (!mChatListeners.contains(listener)) {
            mChatListeners.add(listener);
        }
    }

    public void addConversationListener(IConversationController listener) {
        if (!mConversationListeners.contains(listener)) {
            mConversationListeners.add(listener);
        }
    }

    /**
     * Returns the live list, not a copy, so callers in this package also see controllers added
     * later.
     */
    List<IChatController> getChatListeners() {
        return mChatListeners;
    }

    List<IConversationController> getConversationListeners() {
        return mConversationListeners;
    }

    /**
     * 聊天列表里的自定义消息
     */
    public interface IChatController {
        /**
         * @return 列表行类型，0 表示不处理这条消息
         */
        int getViewType(MessageInfo info);

        /**
         * @param itemView 已加载好的消息行（头像、气泡框）
         * @return 不处理该类型时返回 null
         */
        MessageBaseHolder createHolder(View itemView, int viewType);
    }

    /**
     * 会话列表里最后一条自定义消息显示的文字
     */
    public interface IConversationController {
        /**
         * @return 不处理时返回 null
         */
        String getConversationDisplayString(MessageInfo info);
    }
}
