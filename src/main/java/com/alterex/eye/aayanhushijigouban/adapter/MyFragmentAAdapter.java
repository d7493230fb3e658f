/*
 * Binds a list of ShiliAndMeterBean values to RecyclerView rows, showing each bean's shili text
 * and, when present, its meter text in a second view. A tap on a row reports its position to the
 * listener given through setonItemClickListener2. Both touch and click set the row's background to
 * the onclick_selector drawable.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.ShiliAndMeterBean;

import java.util.List;

public class MyFragmentAAdapter extends RecyclerView.Adapter<MyAHolder> {
    private Context mContext;
    private List<ShiliAndMeterBean> mDatas;
    private LayoutInflater inflater;
    private OnItemClickListener monItemClickListener2 = null;

    /**
     * The inflater is built once from the activity and reused for every row.
     */
    public MyFragmentAAdapter(FragmentActivity mContext, List<ShiliAndMeterBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;//提供数据源
        inflater = LayoutInflater.from(mContext);
    }

    public void setonItemClickListener2(OnItemClickListener monItemClickListener2) {//传入点击事件
        this.monItemClickListener2 = monItemClickListener2;
    }

    @Override//创建ViewHolder，使用LayoutInflater把布局填充进新建的View。
    public MyAHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycleview_item_a_with_meter, parent, false);//加载view
        return new MyAHolder(view);
    }


    @Override//ViewHolder与数据绑定
    public void onBindViewHolder(MyAHolder holder, final int position) {
        holder.tv.setText(mDatas.get(position).getShili());//把数据源中的数据依次填入ViewHolder里所包含的view中，
        // TextUtils.isEmpty treats null and empty alike, so either one hides the meter view; the
        // else branch shows it again for a recycled row.
        if(TextUtils.isEmpty(mDatas.get(position).getMeter())){
            holder.textview2.setVisibility(View.GONE);
        }else{
            holder.textview2.setVisibility(View.VISIBLE);
            holder.textview2.setText(mDatas.get(position).getMeter());
        }

        //设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {//设置监听器
            @Override
            public void onClick(View view) {
                // Without a listener a click does nothing, not even the background change.
                if (monItemClickListener2 != null) {
                    holder.rela.setBackgroundResource(R.drawable.onclick_selector);
                    // The position passed is the one captured when this row was last bound.
                    monItemClickListener2.onItemClick2(view, position);
                }
            }

        });

        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                holder.rela.setBackgroundResource(R.drawable.onclick_selector);
                // Returning false leaves the touch unconsumed, so the click listener above still
                // fires.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {//返回条目数量
        return mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick2(View view, int position);
    }
}
