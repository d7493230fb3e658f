/*
 * Keeps one process-wide list of conversations mirrored from the IM SDK. A full load clears the
 * list and feeds the first page through the same merge that the SDK's new/changed listener uses.
 * That merge replaces rows by id, re-sorts, recomputes the unread total and then runs the
 * registered data-change callback. Pinned ids live in a local set and are reapplied to every
 * converted row. All list changes happen under the instance lock, while the EventBus post and the
 * UI callback run after the lock is released, on the calling thread.
 */
package com.alterex.eye.aayanhushijigouban.utils.trtc;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 会话列表数据：从 IM 拉取会话，置顶的排在前面，其余按最后一条消息时间排序；
 * 未读总数变化时在 EventBus 上发 "totalUnreadCount" + 总数
 */
public class ConversationManagerKit {
    private static final String TAG = "ConversationManagerKit";
    /**
     * Only this many conversations are requested, starting at offset 0; loadConversation never
     * asks for another page.
     */
    private static final int PAGE_COUNT = 100;
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    private final List<ConversationInfo> mConversations = new ArrayList<>();
    /**
     * Pinned conversation ids, kept only in this object; toConversationInfo reads them, so a pin
     * survives its row being rebuilt from an SDK update.
     */
    private final Set<String> mTopIds = new HashSet<>();
    /**
     * The last total posted; updateUnreadTotal compares against it so the event fires only when
     * the total changes.
     */
    private int mUnreadTotal;
    private Runnable mDataChangeListener;

    /**
     * Handed out through getConversationListener; both callbacks run the same merge, so new and
     * changed conversations are handled alike.
     */
    private final V2TIMConversationListener mConversationListener = new V2TIMConversationListener() {
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            onConversationsChanged(conversationList);
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            onConversationsChanged(conversationList);
        }
    };

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    V2TIMConversationListener getConversationListener() {
        return mConversationListener;
    }

    /**
     * 列表界面登记，数据变化后回调
     */
    public void setDataChangeListener(Runnable listener) {
        mDataChangeListener = listener;
    }

    public synchronized List<ConversationInfo> getConversations() {
        // Returns a copy, so callers can iterate while SDK callbacks change the list.
        return new ArrayList<>(mConversations);
    }

    public void loadConversation(final IUIKitCallBack callBack) {
        V2TIMManager.getConversationManager().getConversationList(0, PAGE_COUNT, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                // Clearing first makes conversations missing from the fresh page disappear instead
                // of lingering from earlier merges.
                synchronized (ConversationManagerKit.this) {
                    mConversations.clear();
                }
                onConversationsChanged(result.getConversationList());
                // The callback gets a snapshot taken after the data-change listener has already
                // run.
                callBack.onSuccess(getConversations());
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError(TAG, code, desc);
            }
        });
    }

    public int getUnreadTotal() {
        return mUnreadTotal;
    }

    public void setConversationTop(String id, boolean isTop, IUIKitCallBack callBack) {
        // The pin state is applied to every held row and the list is re-sorted, so a pinned row
        // moves up at once. No IM call is made here, and the callback always reports success with
        // null.
        synchronized (this) {
            if (isTop) {
                mTopIds.add(id);
            } else {
                mTopIds.remove(id);
            }
            for (ConversationInfo info : mConversations) {
                info.setTop(mTopIds.contains(info.getId()));
            }
            sort();
        }
        notifyDataChanged();
        callBack.onSuccess(null);
    }

    /**
     * 聊天界面把某个会话的消息标为已读后调用
     */
    void markRead(String id) {
        synchronized (this) {
            for (ConversationInfo info : mConversations) {
                // Every row with a matching id is zeroed locally only; the next SDK change for
                // that conversation overwrites it with the SDK's own unread count.
                if (info.getId().equals(id)) {
                    info.setUnRead(0);
                }
            }
        }
        updateUnreadTotal();
        notifyDataChanged();
    }

    /**
     * 退出登录时清空
     */
    void destroy() {
        synchronized (this) {
            mConversations.clear();
        }
        updateUnreadTotal();
        notifyDataChanged();
    }

    /**
     * Merge step: each incoming conversation is converted, any existing row with the same id is
     * removed, and the new row is appended; sorting afterwards puts it in place. If two incoming
     * entries share an id, only the later one remains.
     */
    private void onConversationsChanged(List<V2TIMConversation> changed) {
        synchronized (this) {
            for (V2TIMConversation conversation : changed) {
                ConversationInfo info = toConversationInfo(conversation);
                for (int i = 0; i < mConversations.size(); i++) {
                    if (mConversations.get(i).getId().equals(info.getId())) {
                        mConversations.remove(i);
                        break;
                    }
                }
                mConversations.add(info);
            }
            sort();
        }
        updateUnreadTotal();
        notifyDataChanged();
    }

    private ConversationInfo toConversationInfo(V2TIMConversation conversation) {
        ConversationInfo info = new ConversationInfo();
        // Group conversations are keyed by group ID and one-to-one ones by user ID, and both kinds
        // share one id space for matching and pinning.
        boolean isGroup = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
        info.setGroup(isGroup);
        info.setId(isGroup ? conversation.getGroupID() : conversation.getUserID());
        info.setGroupType(conversation.getGroupType());
        info.setTitle(conversation.getShowName());
        info.setDraft(conversation.getDraftText());
        info.getIconUrlList().add(conversation.getFaceUrl());
        info.setUnRead(conversation.getUnreadCount());
        info.setTop(mTopIds.contains(info.getId()));
        V2TIMMessage last = conversation.getLastMessage();
        // Without a last message, the time stays 0 and the text stays null.
        if (last != null) {
            MessageInfo message = MessageInfoUtil.TIMMessage2MessageInfo(last);
            info.setLastMessageTime(message.getMsgTime());
            info.setLastMessageText(getDisplayString(message));
        }
        return info;
    }

    private String getDisplayString(MessageInfo message) {
        // Only custom messages go to the registered conversation controllers, and the first
        // non-null text wins. If every controller returns null, the fallback is the message's
        // display content, which for custom messages is the raw payload string.
        if (message.getTimMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            for (TUIKitListenerManager.IConversationController controller : TUIKitListenerManager.getInstance().getConversationListeners()) {
                String text = controller.getConversationDisplayString(message);
                if (text != null) {
                    return text;
                }
            }
        }
        return String.valueOf(message.getExtra());
    }

    private void sort() {
        Collections.sort(mConversations, new Comparator<ConversationInfo>() {
            @Override
            public int compare(ConversationInfo a, ConversationInfo b) {
                // Pinned rows come first, then the newest last-message time. Example: a pinned row
                // at 100 and unpinned rows at 300 and 500 sort as 100, 500, 300.
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getLastMessageTime(), a.getLastMessageTime());
            }
        });
    }

    /**
     * Sums the unread counts under the lock, then posts a string such as "totalUnreadCount7" on
     * the default EventBus only when the sum differs from the last posted value. Starting from 0,
     * an empty list posts nothing.
     */
    private void updateUnreadTotal() {
        int total = 0;
        synchronized (this) {
            for (ConversationInfo info : mConversations) {
                total += info.getUnRead();
            }
        }
        if (total != mUnreadTotal) {
            mUnreadTotal = total;
            EventBus.getDefault().post("totalUnreadCount" + total);
        }
    }

    private void notifyDataChanged() {
        // Runs synchronously on the calling thread; nothing here switches to the main thread.
        if (mDataChangeListener != null) {
            mDataChangeListener.run();
        }
    }
}
