/*
 * Renders detail cards for VIP benefits in a RecyclerView: each card has a title, a large image
 * loaded by Glide, a short introduction and body text. setList replaces the list and forces a full
 * rebind. onBindViewHolder copies the four fields of the entry at the bound position into views
 * that the ViewHolder found once when the row was inflated.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.VIPRightsDetailBean;

import java.util.ArrayList;
import java.util.List;

public class VIPRightsDetailAdapter extends RecyclerView.Adapter<VIPRightsDetailAdapter.ViewHolder> {
    private Context mContext;// 上下文
    /**
     * Empty until setList is called, so the list starts with no cards.
     */
    private List<VIPRightsDetailBean> mDataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    //定义接口
    public interface OnRecycleViewClickListener {
        //定义方法并传入view、position和数据
        void onItemClick(View view, int position, String data);
    }

    //申明
    OnRecycleViewClickListener mRecycleViewClickListener = null;

    public VIPRightsDetailAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * 用于更新adapter方法，用于同步数据
     * @param mDataList
     */
    public void setList(List<VIPRightsDetailBean> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    /**
     * Keeps the card's title, image and two text views so binds avoid repeated lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView vipRightName;
        private ImageView imgBigPic;
        private TextView tvIntroduce;
        private TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            vipRightName = itemView.findViewById(R.id.vip_right_name);//VIP 权益小标题名称
            imgBigPic = itemView.findViewById(R.id.img_big_pic);// 大背景图
            tvIntroduce = itemView.findViewById(R.id.tv_introduce);// 简介
            tvContent = itemView.findViewById(R.id.tv_content);// 内容


        }
    }

    @Override
    public VIPRightsDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 绑定自己的布局
        View view = mLayoutInflater.inflate(R.layout.item_vip_detail, parent, false);
        VIPRightsDetailAdapter.ViewHolder viewHolder = new VIPRightsDetailAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final VIPRightsDetailAdapter.ViewHolder holder, final int position) {
        holder.vipRightName.setText(mDataList.get(position).getTvTitle());
        // The getImgPic value goes straight to Glide; the request is tied to the application
        // context, and into() replaces any earlier load on this recycled view.
        Glide.with(EApplication.getContext()).load(mDataList.get(position).getImgPic()).into(holder.imgBigPic);
        holder.tvIntroduce.setText(mDataList.get(position).getTvIntroduce());
        holder.tvContent.setText(mDataList.get(position).getTvContent());


    }

    // 条目数
    @Override
    public int getItemCount() {
        // Row count follows the list from the latest setList call.
        return mDataList.size();
    }

    /**
     * 设置监听，定义的接口赋值
     * @param listener
     */
    public void setOnItemClickListener(VIPRightsDetailAdapter.OnRecycleViewClickListener listener) {
        // Stores the listener, replacing any earlier one.
        this.mRecycleViewClickListener = listener;
    }

}
