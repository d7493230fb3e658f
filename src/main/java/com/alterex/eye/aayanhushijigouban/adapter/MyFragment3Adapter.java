/*
 * Grid of selectable degree strings for the FragmentSu pages, in item_grid_text cells held by
 * My3Holder. The page gives the list and a listener. A touch highlights a cell with
 * onclick_selector, and a click hands back the position that cell was bound to.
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
 * 数值选择网格（FragmentSu 各页的度数）：每格一个字符串，点击回调所在位置（onItemClick2）
 */
public class MyFragment3Adapter extends RecyclerView.Adapter<My3Holder> {
    private List<String> mDatas;
    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener = null;

    public MyFragment3Adapter(Context mContext, List<String> mDatas) {
        // Held by reference rather than copied, so changes the page makes appear after it notifies
        // the adapter.
        this.mDatas = mDatas;//提供数据源
        inflater = LayoutInflater.from(mContext);
    }

    public void setonItemClickListener2(OnItemClickListener onItemClickListener) {//传入点击事件
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override//创建ViewHolder
    public My3Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_grid_text, parent, false);
        return new My3Holder(view);
    }

    @Override//ViewHolder与数据绑定
    public void onBindViewHolder(final My3Holder holder, final int position) {
        holder.tv.setText(mDatas.get(position));
        //设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No listener means the click is dropped and only the touch handler highlights.
                // The position reported is the one captured at bind time.
                if (mOnItemClickListener != null) {
                    holder.rela.setBackgroundResource(R.drawable.onclick_selector);
                    mOnItemClickListener.onItemClick2(view, position);
                }
            }
        });
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                holder.rela.setBackgroundResource(R.drawable.onclick_selector);
                // The event is not consumed, so the click listener still runs. The highlight is
                // applied on every touch event, even one that never becomes a click.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {//返回条目数量
        return mDatas.size();
    }

    public interface OnItemClickListener {
        /**
         * Its name differs from MyFragmentAdapter's onItemClick, so one class can implement both
         * listeners and still tell which grid was clicked.
         */
        void onItemClick2(View view, int position);
    }
}
