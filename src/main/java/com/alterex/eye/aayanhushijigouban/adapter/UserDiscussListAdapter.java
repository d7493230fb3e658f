/*
 * Binds a list of comment entries into RecyclerView rows, each showing an avatar, nickname,
 * comment text, creation time and a star image. The list starts empty and setList replaces it
 * wholesale, which triggers a full rebind. onCreateViewHolder inflates one row layout, the
 * ViewHolder finds the child views once, and onBindViewHolder fills them from the entry at the
 * bound position. A click listener can be stored through setOnItemClickListener.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jmessage.android.uikit.chatting.CircleImageView;

import com.bumptech.glide.Glide;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.DiscussListModel;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户评论列表
 */

public class UserDiscussListAdapter extends RecyclerView.Adapter<UserDiscussListAdapter.ViewHolder> {

    private Context mContext;// 上下文
    /**
     * Starts as an empty list so getItemCount returns 0 before setList is first called; setList
     * then holds the caller's list by reference.
     */
    private List<DiscussListModel.DataBean.PageDataBean> mDataList = new ArrayList<>();// 列表数据
    private LayoutInflater mLayoutInflater;

    //定义接口
    public interface OnRecycleViewClickListener {
        //定义方法并传入view和position
        void onItemClick(View view, int position);
    }

    //申明
    OnRecycleViewClickListener mRecycleViewClickListener = null;

    public UserDiscussListAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * 用于更新adapter方法，用于同步数据
     * @param mDataList
     */
    public void setList(List<DiscussListModel.DataBean.PageDataBean> mDataList) {
        this.mDataList = mDataList;
        // A full refresh is requested because the adapter does not know which entries changed, so
        // every visible row is bound again.
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 绑定自己的布局
        View view = mLayoutInflater.inflate(R.layout.item_list_user_discuss, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // 绑定组件
        LogUtil.e("debug","头像地址"+mDataList.get(position).getHeadimgurl());
        // When the avatar address equals the fixed default-image address, the bundled empty-head
        // drawable is shown and nothing is downloaded; any other value, null included, goes to
        // Glide.
        if("http://m.app-host.example/upload/user/eye_default.png".equals(mDataList.get(position).getHeadimgurl())){
            holder.ivIcon.setImageResource(R.drawable.ic_head_empty);
        }else {
            // Glide is given the application context, so the request follows the application's
            // lifetime rather than the screen's; into() also replaces any earlier load on this
            // recycled view.
            Glide.with(EApplication.getContext()).load(mDataList.get(position).getHeadimgurl()).into(holder.ivIcon);
        }
        holder.tvUserName.setText(mDataList.get(position).getNickname());
        holder.tvDiscussContent.setText(mDataList.get(position).getContent());
        holder.tvTime.setText(mDataList.get(position).getCreatetime());
        // The star value is compared as text: each of "1" to "5" sets R.drawable.add, and any
        // other string leaves the star image as it was.
        if(mDataList.get(position).getStar().equals("1")){
            holder.imgStarNumber.setImageResource(R.drawable.add);
        }else if (mDataList.get(position).getStar().equals("2")){
            holder.imgStarNumber.setImageResource(R.drawable.add);
        }else if (mDataList.get(position).getStar().equals("3")){
            holder.imgStarNumber.setImageResource(R.drawable.add);
        }else if (mDataList.get(position).getStar().equals("4")){
            holder.imgStarNumber.setImageResource(R.drawable.add);
        }else if (mDataList.get(position).getStar().equals("5")){
            holder.imgStarNumber.setImageResource(R.drawable.add);
        }

    }

    // 条目数
    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; the findViewById lookups run once per
     * inflated row instead of on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        // 图标、用户名、评论、星星等级、时间
        private CircleImageView ivIcon;
        private TextView tvUserName;
        private TextView tvDiscussContent;
        private ImageView imgStarNumber;
        private TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (CircleImageView) itemView.findViewById(R.id.iv_icon);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            tvDiscussContent = (TextView) itemView.findViewById(R.id.tv_discuss_content);
            imgStarNumber = (ImageView) itemView.findViewById(R.id.img_star_number);
            tvTime = (TextView)  itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Stores the listener, replacing any earlier one; null is accepted.
     */
    public void setOnItemClickListener(OnRecycleViewClickListener listener) {
        this.mRecycleViewClickListener = listener;
    }
}
