/*
 * RecyclerView that shows one chat's messages, with a header row at position 0, so every adapter
 * position is the data index plus one. It stacks from the bottom and runs the load-more handler
 * when scrolling stops at the top. Cards are built by asking TUIKitListenerManager's chat
 * controllers for a view type and a holder, with a text holder as fallback. The long-press menu
 * copies, forwards through a listener, or deletes through the IM SDK, and a row is removed only
 * after the SDK reports success.
 */
package com.alterex.eye.aayanhushijigouban.utils.trtc;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.holder.MessageBaseHolder;
import com.alterex.eye.aayanhushijigouban.utils.holder.MessageHeaderHolder;
import com.alterex.eye.aayanhushijigouban.utils.holder.MessageTextHolder;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 聊天消息列表。第 0 行是加载头，第 n 行是第 n-1 条消息（旧的在上）
 */
public class MessageLayout extends RecyclerView {
    private static final int TYPE_HEADER = -99;
    /**
     * 0 is also the "not handled" answer from a chat controller, so custom view types must differ
     * from it and from -99.
     */
    private static final int TYPE_TEXT = 0;

    private final MessageListAdapter mAdapter = new MessageListAdapter();
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnForwardClickListener mOnForwardClickListener;
    /**
     * Called every time scrolling stops at the top, so it can run repeatedly while the list stays
     * there.
     */
    private Runnable mLoadMoreHandler;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Keeps a short list aligned to the bottom of the view.
        manager.setStackFromEnd(true);
        setLayoutManager(manager);
        setAdapter(mAdapter);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // 滑到顶部时加载更早的消息
                if (newState == SCROLL_STATE_IDLE && !canScrollVertically(-1) && mLoadMoreHandler != null) {
                    mLoadMoreHandler.run();
                }
            }
        });
    }

    public MessageListAdapter getMessageAdapter() {
        return mAdapter;
    }

    /**
     * Stores the long-press and icon listener. The full rebind is needed because holders receive
     * the listener only in onBindViewHolder, so holders already on screen would keep the old one.
     */
    public void setOnItemClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
        mAdapter.notifyDataSetChanged();
    }

    public void setOnForwardClickListener(OnForwardClickListener listener) {
        mOnForwardClickListener = listener;
    }

    public void setLoadMoreMessageHandler(Runnable handler) {
        mLoadMoreHandler = handler;
    }

    public void scrollToEnd() {
        // With no messages, this scrolls to the header row at index 0.
        scrollToPosition(mAdapter.getItemCount() - 1);
    }

    /**
     * 长按消息的菜单：复制（文本消息）、转发、删除
     *
     * @param index 消息在数据中的下标
     */
    public void showItemPopMenu(final int index, final MessageInfo messageInfo, View view) {
        // index is only checked here; the menu acts on messageInfo itself.
        if (messageInfo == null || index < 0) {
            return;
        }
        PopupMenu menu = new PopupMenu(getContext(), view);
        final boolean isText = messageInfo.getTimMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        // Copy is offered only for text messages, whose extra is the text itself.
        if (isText) {
            menu.getMenu().add(Menu.NONE, 1, 1, R.string.chat_copy_action);
        }
        menu.getMenu().add(Menu.NONE, 2, 2, R.string.chat_forward_action);
        menu.getMenu().add(Menu.NONE, 3, 3, R.string.chat_delete_action);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 1:
                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("message", String.valueOf(messageInfo.getExtra())));
                        ToastUtil.show(getContext().getString(R.string.chat_copy_success));
                        break;
                    case 2:
                        if (mOnForwardClickListener != null) {
                            mOnForwardClickListener.onForwardClick(messageInfo);
                        }
                        break;
                    case 3:
                        deleteMessage(messageInfo);
                        break;
                }
                return true;
            }
        });
        menu.show();
    }

    private void deleteMessage(final MessageInfo messageInfo) {
        // Deletion goes through the SDK first; the row is removed only in onSuccess, and a failure
        // just shows the SDK's message text.
        V2TIMManager.getMessageManager().deleteMessages(Collections.singletonList(messageInfo.getTimMessage()), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                mAdapter.remove(messageInfo);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.show(desc);
            }
        });
    }

    public interface OnItemLongClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    public interface OnForwardClickListener {
        void onForwardClick(MessageInfo messageInfo);
    }

    /**
     * 消息列表的外观设置，所有聊天界面共用一份；值为 0 或 null 时用布局里的默认值
     */
    public static class Properties {
        private static final Properties INSTANCE = new Properties();

        private Drawable chatTimeBubble;
        private int chatTimeFontColor;
        private int chatTimeFontSize;
        private int chatContextFontSize;
        private int rightChatContentFontColor;
        private int leftChatContentFontColor;
        private Drawable tipsMessageBubble;
        private int tipsMessageFontColor;
        private int tipsMessageFontSize;

        public static Properties getInstance() {
            return INSTANCE;
        }

        public Drawable getChatTimeBubble() {
            return chatTimeBubble;
        }

        public int getChatTimeFontColor() {
            return chatTimeFontColor;
        }

        public void setChatTimeFontColor(int chatTimeFontColor) {
            this.chatTimeFontColor = chatTimeFontColor;
        }

        public int getChatTimeFontSize() {
            return chatTimeFontSize;
        }

        public int getChatContextFontSize() {
            return chatContextFontSize;
        }

        public void setChatContextFontSize(int chatContextFontSize) {
            this.chatContextFontSize = chatContextFontSize;
        }

        public int getRightChatContentFontColor() {
            return rightChatContentFontColor;
        }

        public int getLeftChatContentFontColor() {
            return leftChatContentFontColor;
        }

        public Drawable getTipsMessageBubble() {
            return tipsMessageBubble;
        }

        public int getTipsMessageFontColor() {
            return tipsMessageFontColor;
        }

        public void setTipsMessageFontColor(int tipsMessageFontColor) {
            this.tipsMessageFontColor = tipsMessageFontColor;
        }

        public int getTipsMessageFontSize() {
            return tipsMessageFontSize;
        }

        public void setTipsMessageFontSize(int tipsMessageFontSize) {
            this.tipsMessageFontSize = tipsMessageFontSize;
        }
    }

    /**
     * Holds the messages oldest first; every notify call adds 1 to the data index to skip the
     * header row.
     */
    public class MessageListAdapter extends RecyclerView.Adapter<MessageBaseHolder> {
        private final List<MessageInfo> mData = new ArrayList<>();

        /**
         * @param position 列表中的行，0 是加载头
         */
        public MessageInfo getItem(int position) {
            // Position 0 and anything past the last message give null; e.g. with 3 messages,
            // positions 1 to 3 map to indices 0 to 2.
            if (position <= 0 || position > mData.size()) {
                return null;
            }
            return mData.get(position - 1);
        }

        /**
         * The oldest message held, or null when empty.
         */
        MessageInfo getFirstMessage() {
            return mData.isEmpty() ? null : mData.get(0);
        }

        void setMessages(List<MessageInfo> messages) {
            mData.clear();
            mData.addAll(messages);
            notifyDataSetChanged();
        }

        void addOlderMessages(List<MessageInfo> messages) {
            // Older messages are inserted at the front in the given order, so the batch must
            // already be oldest first; their rows start at 1, after the header.
            mData.addAll(0, messages);
            notifyItemRangeInserted(1, messages.size());
        }

        void addMessage(MessageInfo message) {
            mData.add(message);
            // After the add, mData.size() equals the new message's row: with 4 messages held, the
            // fifth lands at row 5.
            notifyItemInserted(mData.size());
        }

        void updateMessage(MessageInfo message) {
            // indexOf relies on equals, which MessageInfo does not override, so only the same
            // instance is found; an unknown message is ignored.
            int index = mData.indexOf(message);
            if (index >= 0) {
                notifyItemChanged(index + 1);
            }
        }

        void remove(MessageInfo message) {
            int index = mData.indexOf(message);
            if (index >= 0) {
                mData.remove(index);
                notifyItemRemoved(index + 1);
            }
        }

        @Override
        public int getItemCount() {
            // One row more than the message count for the header, so an empty chat still has one
            // row.
            return mData.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            MessageInfo info = getItem(position);
            // Custom messages ask each chat controller in order and take the first type other than
            // TYPE_TEXT. Every other message, and any custom message no controller claims, renders
            // as text.
            if (info.getTimMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                for (TUIKitListenerManager.IChatController controller : TUIKitListenerManager.getInstance().getChatListeners()) {
                    int type = controller.getViewType(info);
                    if (type != TYPE_TEXT) {
                        return type;
                    }
                }
            }
            return TYPE_TEXT;
        }

        @NonNull
        @Override
        public MessageBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_HEADER) {
                return new MessageHeaderHolder(inflater.inflate(R.layout.chat_message_header, parent, false));
            }
            // All non-header types share one item layout; the holder decides what appears in it.
            View itemView = inflater.inflate(R.layout.chat_message_item, parent, false);
            if (viewType != TYPE_TEXT) {
                for (TUIKitListenerManager.IChatController controller : TUIKitListenerManager.getInstance().getChatListeners()) {
                    // Controllers answer null for types they do not own, so the first non-null
                    // holder wins; if none answers, a text holder is used.
                    MessageBaseHolder holder = controller.createHolder(itemView, viewType);
                    if (holder != null) {
                        return holder;
                    }
                }
            }
            return new MessageTextHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MessageBaseHolder holder, int position) {
            // The adapter and listener are set on every bind because holders are reused; the
            // header row receives a null item.
            holder.setAdapter(this);
            holder.setOnItemClickListener(mOnItemLongClickListener);
            holder.layoutViews(getItem(position), position);
        }
    }
}
