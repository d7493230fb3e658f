/*
 * Shows VIP benefits as icon-and-name rows using the item_vip_old_rights layout. setList replaces
 * the list and rebinds all rows. Each bind sets a local drawable and the entry's name and attaches
 * a click handler to the row's container.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.VIPRightsOldBean;

import java.util.ArrayList;
import java.util.List;

public class VIPRightsOldAdapter extends RecyclerView.Adapter<VIPRightsOldAdapter.ViewHolder> {


    private Context mContext;// 上下文
    /**
     * Empty until setList is called.
     */
    private List<VIPRightsOldBean> mDataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    //定义接口
    public interface OnRecycleViewClickListener {
        //定义方法并传入position
        void onItemClick( int position);
    }

    //申明
    OnRecycleViewClickListener mRecycleViewClickListener = null;

    public VIPRightsOldAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * 用于更新adapter方法，用于同步数据
     * @param mDataList
     */
    public void setList(List<VIPRightsOldBean> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    /**
     * Holds the icon, name and container, found once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgIcon;
        private TextView tvRightsName;
        private LinearLayout llRights;

        public ViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.img_icon);
            tvRightsName = itemView.findViewById(R.id.tv_rights_name);
            llRights = itemView.findViewById(R.id.ll_rights);

        }
    }

    @Override
    public VIPRightsOldAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 绑定自己的布局
        View view = mLayoutInflater.inflate(R.layout.item_vip_old_rights, parent, false);
        VIPRightsOldAdapter.ViewHolder viewHolder = new VIPRightsOldAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final VIPRightsOldAdapter.ViewHolder holder, final int position) {
        // 绑定组件
        holder.imgIcon.setImageResource(mDataList.get(position).getPic());// 获取图片
        // The title text here comes from getName, and the icon from the getPic resource id set
        // just above.
        holder.tvRightsName.setText(mDataList.get(position).getName());// 获取权限的小标题
        // A fresh handler is set on every bind, replacing the one left by the row's previous item.
        holder.llRights.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
    public void setOnItemClickListener(VIPRightsOldAdapter.OnRecycleViewClickListener listener) {
        // Stores the listener, replacing any earlier one.
        this.mRecycleViewClickListener = listener;
    }

}
