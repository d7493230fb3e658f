/*
 * One instance serves one open conversation and registers its listener with the IM message manager
 * in the constructor; destroyChat is the only place that removes it. loadMessages pages history
 * backwards twenty messages at a time, sendMessage shows a message at once and refreshes it when
 * IM answers, and the listener appends incoming messages for this conversation. mChatFragmentShow
 * gates markRead, so the conversation is only marked read while the chat screen is visible. Group
 * and one-to-one chats take the same paths and differ only in which IM calls get the id.
 */
package com.alterex.eye.aayanhushijigouban.utils.trtc;

import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一个聊天界面的消息收发：拉取历史消息、发送、接收新消息，并把结果放进 MessageLayout
 */
public class ChatManagerKit {
    private static final String TAG = "ChatManagerKit";
    private static final int PAGE_COUNT = 20;
    /** V2TIMMessage.V2TIM_PRIORITY_DEFAULT */
    private static final int PRIORITY_DEFAULT = 0;

    private final ChatInfo mChatInfo;
    private final MessageLayout mMessageLayout;
    /**
     * True while the chat screen is visible; set only through setChatFragmentShow.
     */
    private boolean mChatFragmentShow;
    /**
     * Blocks overlapping history requests; both result callbacks clear it.
     */
    private boolean mLoading;

    private final V2TIMAdvancedMsgListener mMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            // Own messages are skipped; those sent from this screen are added by sendMessage. The
            // ternary binds looser than &&, so the null group check applies only to one-to-one
            // chats, which keeps a group message from the same user out of a private chat.
            if (!msg.isSelf() && (isGroup() ? mChatInfo.getId().equals(msg.getGroupID()) : mChatInfo.getId().equals(msg.getUserID()) && msg.getGroupID() == null)) {
                mMessageLayout.getMessageAdapter().addMessage(MessageInfoUtil.TIMMessage2MessageInfo(msg));
                mMessageLayout.scrollToEnd();
                // markRead does nothing while the screen is hidden.
                markRead();
            }
        }
    };

    public ChatManagerKit(ChatInfo chatInfo, MessageLayout messageLayout) {
        mChatInfo = chatInfo;
        mMessageLayout = messageLayout;
        // Added once per instance; create a new instance rather than reuse one after destroyChat.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mMsgListener);
    }

    private boolean isGroup() {
        return mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    /**
     * @param older true 时加载当前最早一条之前的消息，否则重新加载最新的一页
     */
    public void loadMessages(final boolean older) {
        if (mLoading) {
            return;
        }
        // Paging backwards anchors on the oldest message now in the adapter.
        final MessageInfo first = older ? mMessageLayout.getMessageAdapter().getFirstMessage() : null;
        // An empty list has nothing to page back from, so an older-page request does nothing until
        // the latest page is loaded.
        if (older && first == null) {
            return;
        }
        // Set before the request, so a second call made before the reply is ignored.
        mLoading = true;
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                mLoading = false;
                // IM 返回新的在前，列表里旧的在上
                List<MessageInfo> infos = new ArrayList<>();
                for (V2TIMMessage message : messages) {
                    infos.add(MessageInfoUtil.TIMMessage2MessageInfo(message));
                }
                // Example: IM returns messages 40 down to 21; reversing gives 21 up to 40, the
                // order the list shows them in.
                Collections.reverse(infos);
                if (older) {
                    // Older pages go above the current rows; the list is not scrolled and nothing
                    // is marked read.
                    mMessageLayout.getMessageAdapter().addOlderMessages(infos);
                } else {
                    // A fresh load replaces all rows, jumps to the newest one and marks the
                    // conversation read if visible.
                    mMessageLayout.getMessageAdapter().setMessages(infos);
                    mMessageLayout.scrollToEnd();
                    markRead();
                }
            }

            @Override
            public void onError(int code, String desc) {
                mLoading = false;
                // On failure the list stays as it was and only the log records it.
                LogUtil.e(TAG, "load messages failed: " + code + " " + desc);
            }
        };
        // A null anchor asks IM for the newest page; otherwise it returns messages before the
        // anchor.
        V2TIMMessage lastMsg = first != null ? first.getTimMessage() : null;
        if (isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(mChatInfo.getId(), PAGE_COUNT, lastMsg, callback);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(mChatInfo.getId(), PAGE_COUNT, lastMsg, callback);
        }
    }

    /**
     * 发送消息：先显示在列表里（发送中），成功或失败后刷新该行
     *
     * @param retry 失败后重发时为 true，不再重复加入列表
     */
    public void sendMessage(final MessageInfo message, boolean retry, final IUIKitCallBack callBack) {
        // A retried message is already in the list; adding it again would show it twice.
        if (!retry) {
            mMessageLayout.getMessageAdapter().addMessage(message);
            mMessageLayout.scrollToEnd();
        }
        // One-to-one sends pass the receiver id and group sends the group id, with the other one
        // null; the false and null arguments are the online-only flag and the offline push info.
        V2TIMManager.getMessageManager().sendMessage(message.getTimMessage(), isGroup() ? null : mChatInfo.getId(),
                isGroup() ? mChatInfo.getId() : null, PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        // Both outcomes redraw the MessageInfo that was added above; the
                        // V2TIMMessage passed to this callback is not used.
                        mMessageLayout.getMessageAdapter().updateMessage(message);
                        if (callBack != null) {
                            callBack.onSuccess(message);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        mMessageLayout.getMessageAdapter().updateMessage(message);
                        if (callBack != null) {
                            // Errors reach the caller with TAG as the module name plus the IM code
                            // and text.
                            callBack.onError(TAG, code, desc);
                        }
                    }
                });
    }

    /**
     * 聊天界面在前台时收到的消息直接标为已读
     */
    public void setChatFragmentShow(boolean show) {
        mChatFragmentShow = show;
        // Becoming visible marks the conversation read at once, covering messages that arrived
        // while hidden.
        if (show) {
            markRead();
        }
    }

    private void markRead() {
        // While hidden the IM call is skipped, so the unread count keeps growing until the screen
        // shows.
        if (!mChatFragmentShow) {
            return;
        }
        V2TIMCallback callback = new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The local conversation list is updated only after the IM read call succeeds.
                ConversationManagerKit.getInstance().markRead(mChatInfo.getId());
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.e(TAG, "mark read failed: " + code + " " + desc);
            }
        };
        if (isGroup()) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(mChatInfo.getId(), callback);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(mChatInfo.getId(), callback);
        }
    }

    /**
     * 离开聊天界面，不再接收这个会话的新消息
     */
    public void destroyChat() {
        // After this, incoming messages no longer reach mMessageLayout, and the constructor is the
        // only place the listener is added back.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(mMsgListener);
    }
}
