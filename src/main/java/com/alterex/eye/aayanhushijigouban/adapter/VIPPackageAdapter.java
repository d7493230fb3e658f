/*
 * Shows VIP package options as RecyclerView rows, with the first row given a highlighted style and
 * fixed discount and original prices, while other rows show only the package name. getItemViewType
 * gives row 0 its own view type, so the holder styled for it is reused only for row 0. Each bound
 * row forwards taps by position to the listener from setOnItemClickListener, which must be set
 * before any row is tapped.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.VIPPackageBean;

import java.util.ArrayList;
import java.util.List;

public class VIPPackageAdapter extends RecyclerView.Adapter<VIPPackageAdapter.ViewHolder> {
    private Context mContext;// 上下文
    private List<VIPPackageBean> mDataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    //定义接口
    public interface OnRecycleViewClickListener {
        //定义方法并传入position
        void onItemClick( int position);
    }

    //申明
    OnRecycleViewClickListener mRecycleViewClickListener = null;

    public VIPPackageAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * 用于更新adapter方法，用于同步数据
     * @param mDataList
     */
    public void setList(List<VIPPackageBean> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    /**
     * Caches the container and three text views, looked up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llPackage;
        private TextView tvName;
        private TextView tvTag;
        private TextView tvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            llPackage = itemView.findViewById(R.id.ll_package);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTag = itemView.findViewById(R.id.tv_tag);// 折扣价格框
            tvPrice = itemView.findViewById(R.id.tv_price);// 价格
        }
    }

    @Override
    public VIPPackageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 绑定自己的布局
        View view = mLayoutInflater.inflate(R.layout.item_vip_package, parent, false);
        VIPPackageAdapter.ViewHolder viewHolder = new VIPPackageAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final VIPPackageAdapter.ViewHolder holder, final int position) {
        // 绑定组件
        if (position==0){
            holder.tvName.setText(mDataList.get(position).getName());// 名称
            holder.tvName.setTextColor(Color.parseColor("#333333"));// 文字标题颜色
            holder.llPackage.setBackgroundResource(R.drawable.btn_yellow_yellow_round20);// 改变背景
            holder.tvTag.setText("¥79.9");// 折扣
            holder.tvTag.setTextColor(Color.parseColor("#E04E60"));// 折扣颜色
            holder.tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);// 字体大小
            holder.tvPrice.setText("¥159.8");// 价格原价
            holder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//添加删除线
        }else {
            holder.tvName.setText(mDataList.get(position).getName());// 名称
        }
        // The handler captures the position from this bind and calls the listener directly, so
        // setOnItemClickListener has to run before the list can be tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 调用接口
                mRecycleViewClickListener.onItemClick(position);
            }
        });


    }

    // 首行单独使用一种类型，避免其样式被复用到其他行
    @Override
    public int getItemViewType(int position) {
        // Example: position 0 yields type 1 and positions 1, 2 and so on yield type 0, which gives
        // two separate recycling pools even though both inflate the same layout.
        return position == 0 ? 1 : 0;
    }

    // 条目数
    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * 设置监听，定义的接口赋值
     * @param listener
     */
    public void setOnItemClickListener(OnRecycleViewClickListener listener) {
        // Replaces any earlier listener.
        this.mRecycleViewClickListener = listener;
    }

}
