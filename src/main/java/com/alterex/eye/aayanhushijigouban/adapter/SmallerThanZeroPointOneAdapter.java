/*
 * Shows a run of two-line buttons in a RecyclerView, taking the top text from data1 and the bottom
 * text from data2 at the same position. Taps on a button's layout are passed to an optional
 * ItemClickListener along with the position and the tapped view. The nested SpaceItemDecoration
 * adds gaps laid out for three items per row.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;

import java.util.List;

public class SmallerThanZeroPointOneAdapter extends RecyclerView.Adapter<SmallerThanZeroPointOneAdapter.MyViewHolder> {

    private Context context;
    private List<String> data1;
    /**
     * Must hold at least as many entries as data1, since the item count comes from data1 alone and
     * each bind reads both lists at the same position.
     */
    private List<String> data2;
    private ItemClickListener itemClickListener;
    //引入接口
    public interface ItemClickListener {
        //接受点击事件
        void click(int i, View v);
    }

    public SmallerThanZeroPointOneAdapter(Context context, List<String> data1, List<String> data2) {
        this.context = context;
        this.data1 = data1;
        this.data2 = data2;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.smaller_than_zero_one_button, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv_top.setText(data1.get(position));
        holder.tv_bottom.setText(data2.get(position));
        //设置接口回调
        holder.ll_smaller_than.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setItemClickListener supplies a listener, taps do nothing.
                if (itemClickListener != null) {
                    itemClickListener.click(position, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data1.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_top;
        TextView tv_bottom;
        LinearLayout ll_smaller_than;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_top=itemView.findViewById(R.id.tv_top);
            tv_bottom=itemView.findViewById(R.id.tv_bottom);
            ll_smaller_than=itemView.findViewById(R.id.ll_smaller_than);
        }
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    /**
     * An inner, non-static class, so creating one needs an adapter instance, e.g. adapter.new
     * SpaceItemDecoration(px).
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space){
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //每个item的不同位置设置不同的内间距
            //最左侧的item，其左侧间距为0，这样才能使得3个item平分一行

            outRect.bottom=outRect.left = space;

            // Every item gets the gap below and to its left, except that positions 0, 3, 6 and so
            // on get a left gap of 0; e.g. with space 10, position 4 gets left 10 and bottom 10,
            // while position 3 gets left 0 and bottom 10.
            if ((parent.getChildLayoutPosition(view)) %3 == 0)
            {
                outRect.left = 0;
            }


        }
    }

}
