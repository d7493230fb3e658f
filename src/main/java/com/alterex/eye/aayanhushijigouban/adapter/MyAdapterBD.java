/*
 * Shows vision values in a grid of item_grid_text cells. The page supplies the strings and a
 * listener. Touching a cell swaps its background to onclick_selector, and a completed click
 * reports the bound position so the page can read the value from its own list.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;

import java.util.List;

/**
 * 裸眼/戴镜视力值选择弹窗的网格：每格一个视力值，点击回调所在位置
 */
public class MyAdapterBD extends RecyclerView.Adapter<MyViewHolder> {
    private List<String> mDatas;
    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener = null;

    public MyAdapterBD(Context mContext, List<String> mDatas) {
        // The list is held by reference, not copied, so the page's edits show once it notifies the
        // adapter.
        this.mDatas = mDatas;//提供数据源
        inflater = LayoutInflater.from(mContext);
    }

    public void setonItemClickListener(OnItemClickListener onItemClickListener) {//传入点击事件
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override//创建ViewHolder
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_grid_text, parent, false);
        return new MyViewHolder(view);
    }

    @Override//ViewHolder与数据绑定
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv.setText(mDatas.get(position));
        //设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a click does nothing at all. The position passed on is the
                // one captured when this cell was bound.
                if (mOnItemClickListener != null) {
                    holder.rela.setBackgroundResource(R.drawable.onclick_selector);
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                holder.rela.setBackgroundResource(R.drawable.onclick_selector);
                // Returning false leaves the event unconsumed, so the click listener still fires.
                // The background changes on every touch event, including a drag that ends without
                // a click.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {//返回条目数量
        return mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
