/*
 * Base view holder for chat rows. It keeps the root view, the owning adapter, the shared display
 * properties and the listener, and leaves per-row binding to layoutViews.
 */
package com.alterex.eye.aayanhushijigouban.utils.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfo;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageLayout;

/**
 * 聊天列表所有 Holder 的基类
 */
public abstract class MessageBaseHolder extends RecyclerView.ViewHolder {

    public MessageLayout.MessageListAdapter mAdapter;
    /**
     * Every holder refers to the same Properties object returned by getInstance.
     */
    public MessageLayout.Properties properties = MessageLayout.Properties.getInstance();
    protected View rootView;
    protected MessageLayout.OnItemLongClickListener onItemLongClickListener;

    public MessageBaseHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    public void setAdapter(MessageLayout.MessageListAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Stores the listener that subclasses later call for avatar taps and long presses.
     */
    public void setOnItemClickListener(MessageLayout.OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /**
     * Called on each bind with the row's message and its adapter position.
     */
    public abstract void layoutViews(MessageInfo msg, int position);
}
