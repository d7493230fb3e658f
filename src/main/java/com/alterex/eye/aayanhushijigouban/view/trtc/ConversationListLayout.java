/*
 * A RecyclerView with a linear layout and its own adapter listing conversations. The adapter puts
 * an empty header view at position 0, so conversation i sits at position i + 1 and every count and
 * index is shifted by one. setConversations copies the given list into the adapter and redraws
 * everything; the click and long-click listeners receive the adapter position, which still counts
 * that header.
 */
package com.alterex.eye.aayanhushijigouban.view.trtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.trtc.ConversationInfo;
import com.alterex.eye.aayanhushijigouban.utils.trtc.DateTimeUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.GlideEngine;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 会话列表：头像、名称、最后一条消息、时间、未读数；位置 0 是列表头（不是会话），会话从位置 1 起
 */
public class ConversationListLayout extends RecyclerView {
    private final ConversationAdapter mAdapter = new ConversationAdapter();
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(mAdapter);
    }

    void setConversations(List<ConversationInfo> conversations) {
        // Cleared and refilled, so later changes to the caller's list do not reach the adapter.
        mAdapter.mData.clear();
        mAdapter.mData.addAll(conversations);
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position, ConversationInfo conversationInfo);
    }

    private class ConversationAdapter extends Adapter<ConversationHolder> {
        private static final int ITEM_TYPE_HEADER = 101;
        private final List<ConversationInfo> mData = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            // Other positions use the default view type 0, so there are exactly two types.
            return position == 0 ? ITEM_TYPE_HEADER : super.getItemViewType(position);
        }

        @NonNull
        @Override
        public ConversationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == ITEM_TYPE_HEADER) {
                // The header holder wraps an empty View, so its text and image fields are null;
                // onBindViewHolder returns before touching them.
                return new ConversationHolder(new View(parent.getContext()));
            }
            return new ConversationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_conversation_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ConversationHolder holder, int position) {
            if (position == 0) {
                return;
            }
            // Position 1 reads the first conversation, mData index 0.
            final ConversationInfo info = mData.get(position - 1);
            holder.title.setText(info.getTitle());
            // A saved draft is shown in place of the last message text.
            holder.message.setText(info.getDraft() != null
                    ? getContext().getString(R.string.chat_conversation_draft, info.getDraft()) : info.getLastMessageText());
            // The stored time is multiplied by 1000 to get milliseconds for Date; zero or less
            // shows no time.
            holder.time.setText(info.getLastMessageTime() > 0 ? DateTimeUtil.getTimeFormatText(new Date(info.getLastMessageTime() * 1000)) : "");
            // E.g. 0 unread hides the badge, 5 shows "5" and 150 shows "99+".
            holder.unread.setVisibility(info.getUnRead() > 0 ? VISIBLE : GONE);
            holder.unread.setText(info.getUnRead() > 99 ? "99+" : String.valueOf(info.getUnRead()));
            // Both colours are set because holders are reused; pinned conversations get the grey
            // one.
            holder.itemView.setBackgroundColor(info.isTop() ? 0xFFF4F4F4 : 0xFFFFFFFF);
            // Only the first icon URL is used; an empty list gives a null URL.
            Object icon = info.getIconUrlList().isEmpty() ? null : info.getIconUrlList().get(0);
            GlideEngine.loadCornerImage(holder.avatar, icon == null ? null : icon.toString(), null, 6);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position passed on counts the header, so the conversation index is
                        // one less.
                        mOnItemClickListener.onItemClick(v, holder.getAdapterPosition(), info);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemLongClickListener != null) {
                        mOnItemLongClickListener.OnItemLongClick(v, holder.getAdapterPosition(), info);
                    }
                    // The long press is consumed even with no listener, so no click follows it.
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            // An empty conversation list still has one item, the header.
            return mData.size() + 1;
        }
    }

    private static class ConversationHolder extends ViewHolder {
        final ImageView avatar;
        final TextView title;
        final TextView message;
        final TextView time;
        final TextView unread;

        ConversationHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.conversation_icon);
            title = itemView.findViewById(R.id.conversation_title);
            message = itemView.findViewById(R.id.conversation_last_msg);
            time = itemView.findViewById(R.id.conversation_time);
            unread = itemView.findViewById(R.id.conversation_unread);
        }
    }
}
