/*
 * Shows comments as rows with a round avatar, nickname, comment text and time. setRefreshList
 * copies each new batch into the adapter's own list and sends RecyclerView the smallest set of
 * range notifications that moves it from the old size to the new one.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jmessage.android.uikit.chatting.CircleImageView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.VideoCommentModel;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class AskAdapter extends RecyclerView.Adapter {

	/**
	 * Starts empty and is only filled by copying in setRefreshList, so the caller's list is never
	 * shared with the adapter.
	 */
	private List<VideoCommentModel.RtnDataBean.CommentlistBean> mList = new ArrayList<>();
	private final LayoutInflater mLayoutInflater;
	private final Context mContext;

	public AskAdapter(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Replaces every item with the given list. Only the first fill from empty uses a full refresh.
	 * Later calls report the old rows beyond the new size as removed, the new rows beyond the old
	 * size as inserted, and the rest as changed.
	 */
	public void setRefreshList(List<VideoCommentModel.RtnDataBean.CommentlistBean> list) {
		// For old size 5 and new size 3 this sends removed(3, 2) then changed(0, 3); for 2 to 4 it
		// sends changed(0, 2) then inserted(2, 2); for 4 to 0 it sends removed(0, 4) and an empty
		// change range.
		int oldSize = mList.size();
		mList.clear();
		if (oldSize > list.size()) {
			notifyItemRangeRemoved(list.size(), oldSize - list.size());
		}
		mList.addAll(list);
		if (oldSize == 0) {
			notifyDataSetChanged();
		} else {
			notifyItemRangeChanged(0, Math.min(oldSize, list.size()));
			if (list.size() > oldSize) {
				notifyItemRangeInserted(oldSize, list.size() - oldSize);
			}
		}
	}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_ask, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ViewHolder myHolder = (ViewHolder) holder;
		// The host prefix is always prepended, so an already absolute url is doubled and a null
		// one becomes the prefix followed by the text "null".
		GlideUtils.getInstance().glideLoad(mContext, "https://m.clinic-portal.example" + mList.get(position).getMiniheadimgurl(),myHolder.user_icon);
		myHolder.name.setText(mList.get(position).getNickname());
		myHolder.content.setText(mList.get(position).getComment());
		myHolder.time.setText(mList.get(position).getFTime());
    }

    @Override
    public int getItemCount() {
		return mList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private View mView;
        private CircleImageView user_icon;
        private TextView name,content,time;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            user_icon = (CircleImageView) mView.findViewById(R.id.user_icon);
            name = (TextView) mView.findViewById(R.id.name);
            content = (TextView) mView.findViewById(R.id.content);
            time = (TextView) mView.findViewById(R.id.time);
        }
    }
}
