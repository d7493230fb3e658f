/*
 * Header row that shows a loading indicator at the top of the chat list. setLoadingStatus stores a
 * flag, and the flag only takes effect on the next layoutViews. That call gives the row a
 * full-width, wrap-height size when loading, or a size of 0x0 and GONE when not loading.
 */
package com.alterex.eye.aayanhushijigouban.utils.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfo;

/**
 * 聊天界面头部Loading Holder
 */
public class MessageHeaderHolder extends MessageBaseHolder {

    private boolean mLoading;

    public MessageHeaderHolder(View itemView) {
        super(itemView);
    }

    public void setLoadingStatus(boolean isLoading) {
        mLoading = isLoading;
    }

    @Override
    public void layoutViews(final MessageInfo msg, final int position) {
        // The cast needs the row to be laid out by a RecyclerView.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        if (mLoading) {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            params.width = RecyclerView.LayoutParams.MATCH_PARENT;
            rootView.setVisibility(View.VISIBLE);
        } else {
            // A size of 0 keeps the hidden header from taking up any space in the list.
            params.height = 0;
            params.width = 0;
            rootView.setVisibility(View.GONE);
        }
        // The changed params are set back onto the view so that the new size is applied.
        rootView.setLayoutParams(params);
    }

}
