/*
 * Lists video categories in a RecyclerView, each row showing a cover image, the category title and
 * its description. setList replaces the list and rebinds every row. onBindViewHolder fills the
 * cached views from the entry at the bound position and makes the row open VideoClassActivity for
 * that category. The category id is handed over as an Intent extra, and the activity is started
 * through the context given to the constructor.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.ClassificationModel;
import com.alterex.eye.aayanhushijigouban.ui.activity.VideoClassActivity;

import java.util.ArrayList;
import java.util.List;

public class VIPVideoAdapter extends RecyclerView.Adapter<VIPVideoAdapter.ViewHolder> {
    private Context mContext;// 上下文
    /**
     * Empty until setList is called, so no rows are shown before then.
     */
    private List<ClassificationModel.DataBean.PageDataBean> mDataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    //定义接口
    public interface OnRecycleViewClickListener {
        //定义方法并传入view、position和数据
        void onItemClick(View view, int position,String data);
    }

    //申明
    OnRecycleViewClickListener mRecycleViewClickListener = null;

    public VIPVideoAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * 用于更新adapter方法，用于同步数据
     * @param mDataList
     */
    public void setList(List<ClassificationModel.DataBean.PageDataBean> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    /**
     * Finds the row's views once per inflated layout so binds only set content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgPicture;
        private TextView tvName;
        private TextView tvContent;
        private TextView tvTag;
        private LinearLayout llVideo;// 视频小框

        public ViewHolder(View itemView) {
            super(itemView);
            imgPicture = itemView.findViewById(R.id.img_picture);// 视频图片小框
            tvName = itemView.findViewById(R.id.tv_name);// 视频分类名字
            tvContent = itemView.findViewById(R.id.tv_content);// 视频分类内容
            tvTag = itemView.findViewById(R.id.tv_tag);// 视频分类标签
            llVideo = itemView.findViewById(R.id.ll_video);// 视频小框
        }
    }

    @Override
    public VIPVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 绑定自己的布局
        View view = mLayoutInflater.inflate(R.layout.item_vip_video, parent, false);
        VIPVideoAdapter.ViewHolder viewHolder = new VIPVideoAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final VIPVideoAdapter.ViewHolder holder, final int position) {
        // 绑定组件
        Glide.with(EApplication.getContext()).load(mDataList.get(position).getMinimg()).into(holder.imgPicture);
        holder.tvName.setText(mDataList.get(position).getTitle());// 视频分类名字
        holder.tvContent.setText(mDataList.get(position).getDescribe());// 视频分类描述
        // 跳转到视频的分类
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler reads the entry at the position captured in this bind and passes its
                // id in the "id" extra; mContext must be able to start an activity.
                Intent intent = new Intent();
                intent.setClass(mContext, VideoClassActivity.class);
                intent.putExtra("id",mDataList.get(position).getId());// 分类的id
                mContext.startActivity(intent);
            }
        });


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
    public void setOnItemClickListener(VIPVideoAdapter.OnRecycleViewClickListener listener) {
        // Stores the listener, replacing any earlier one.
        this.mRecycleViewClickListener = listener;
    }

}
