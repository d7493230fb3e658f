/*
 * Lists one group of supervising contacts, each showing an avatar and a nickname. Each instance
 * holds the group type given to its constructor. The setters flatten beans into {id, nickname,
 * avatar} rows, replacing any earlier rows, and refresh the list. A tap on the delete view only
 * reports the row's position, the id and the type to the listener; the adapter itself never
 * removes a row.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.ControlListModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 用眼监督名单的一组（type：1 孩子、2 伴侣、3 朋友、4 其他、5 父母）：头像、昵称，
 * 左滑露出的“删除”点击后交给页面取消关注
 */
public class ControlListAdapter extends RecyclerView.Adapter<ControlListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Passed back unchanged in onDeleteClick, so one listener can serve adapters of different
     * groups and tell them apart.
     */
    private int mType;
    /**
     * 每行 {id, 昵称, 头像}
     */
    private List<String[]> mList = new ArrayList<>();
    private OnDeleteClickLister mOnDeleteClickLister;

    public interface OnDeleteClickLister {
        void onDeleteClick(View view, int position, String id, int type);
    }

    public ControlListAdapter(Context context, int type) {
        mContext = context;
        mType = type;
    }

    public void setOnDeleteClickListener(OnDeleteClickLister listener) {
        mOnDeleteClickLister = listener;
    }

    public void setChildList(List<ControlListModel.DataBean._$1Bean> list) {
        // Each of the five setters clears first, so a call replaces the group and an empty input
        // leaves it empty. The strings are copied out of the beans, so later changes to those
        // beans appear only after a setter is called again.
        mList.clear();
        for (ControlListModel.DataBean._$1Bean bean : list) {
            mList.add(new String[]{bean.getId(), bean.getNickname(), bean.getHeadimgurl()});
        }
        notifyDataSetChanged();
    }

    public void setComList(List<ControlListModel.DataBean._$2Bean> list) {
        mList.clear();
        for (ControlListModel.DataBean._$2Bean bean : list) {
            mList.add(new String[]{bean.getId(), bean.getNickname(), bean.getHeadimgurl()});
        }
        notifyDataSetChanged();
    }

    public void setFriendList(List<ControlListModel.DataBean._$3Bean> list) {
        mList.clear();
        for (ControlListModel.DataBean._$3Bean bean : list) {
            mList.add(new String[]{bean.getId(), bean.getNickname(), bean.getHeadimgurl()});
        }
        notifyDataSetChanged();
    }

    public void setOtherList(List<ControlListModel.DataBean._$4Bean> list) {
        mList.clear();
        for (ControlListModel.DataBean._$4Bean bean : list) {
            mList.add(new String[]{bean.getId(), bean.getNickname(), bean.getHeadimgurl()});
        }
        notifyDataSetChanged();
    }

    public void setmParentList(List<ControlListModel.DataBean._$5Bean> list) {
        mList.clear();
        for (ControlListModel.DataBean._$5Bean bean : list) {
            mList.add(new String[]{bean.getId(), bean.getNickname(), bean.getHeadimgurl()});
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_control_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final String[] item = mList.get(position);
        holder.tv_nickname.setText(item[1]);
        // Glide shows the empty head image both while loading and when the load fails.
        Glide.with(mContext).load(item[2])
                .apply(new RequestOptions().placeholder(R.drawable.ic_head_empty).error(R.drawable.ic_head_empty))
                .into(holder.iv_head);
        // A new listener on every bind ties the delete view to the item now bound to this holder.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeleteClickLister != null) {
                    // The position is read when the click happens, and the id comes from the item
                    // captured at bind time. The listener field is also read at click time, so a
                    // listener set after binding still receives the click.
                    mOnDeleteClickLister.onDeleteClick(v, holder.getLayoutPosition(), item[0], mType);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_nickname;
        TextView tv_delete;

        ViewHolder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_delete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
