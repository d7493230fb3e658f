/*
 * Lists people, showing each name and a check-status label for one screening item. The screenItem
 * value, from 1 to 5, fixed at construction, picks which of five checked flags on MinGanItemSpBean
 * drives the label. setList swaps in a whole new data list and refreshes every row. Clicks and
 * long clicks are passed, with the row position, to listeners the host registers through the two
 * setter methods.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.MinGanItemSpBean;

import java.util.ArrayList;
import java.util.List;

public class MinGanDuCheckListAdapter extends RecyclerView.Adapter<MinGanDuCheckListAdapter.ViewHolder> {
    /**
     * Holds the list reference given to setList, not a copy, so later changes by the caller show
     * up after the next notify.
     */
    private List<MinGanItemSpBean> mDataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    OnRecycleViewLongClickListener mRecycleViewLongClickListener = null;
    OnRecycleViewClickListener mRecycleViewClickListener = null;
    /**
     * Selects which checked flag is read in onBindViewHolder; only the values 1 through 5 are
     * handled.
     */
    private Integer screenItem;




    public MinGanDuCheckListAdapter( Context _mainActivity, int mScreenItem) {
        mContext = _mainActivity;
        screenItem = mScreenItem;
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    /**
     * Replaces the entire data set and redraws all rows; unlike paging adapters, it does not
     * append.
     */
    public void setList(List<MinGanItemSpBean> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mView = mLayoutInflater.inflate(R.layout.mingandu_list_item, parent, false);

        return new ViewHolder(mView);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        MinGanItemSpBean minganItemSpBean = mDataList.get(position);
        holder.tv_name.setText(minganItemSpBean.getRealName());
        // Each case reads a different flag. A flag equal to "0" shows the "去检查" label, and any
        // other value, including null, shows "已检". For a screenItem outside 1 to 5 the label is
        // not set, so a recycled holder keeps the previous row's text.
        switch (screenItem){
            case 1:
                if ("0".equals(minganItemSpBean.getIsCheckedShili())) {
                    holder.tv_tocheck.setText("去检查");
                } else {
                    holder.tv_tocheck.setText("已检");
                }
                break;
            case 2:
                if ("0".equals(minganItemSpBean.getIsChecked())) {
                    holder.tv_tocheck.setText("去检查");
                } else {
                    holder.tv_tocheck.setText("已检");
                }
                break;
            case 3:
                if ("0".equals(minganItemSpBean.getIsCheckedsejue())) {
                    holder.tv_tocheck.setText("去检查");
                } else {
                    holder.tv_tocheck.setText("已检");
                }
                break;
            case 4:
                if ("0".equals(minganItemSpBean.getIsCheckedamusile())) {
                    holder.tv_tocheck.setText("去检查");
                } else {
                    holder.tv_tocheck.setText("已检");
                }
                break;

            case 5:
                if ("0".equals(minganItemSpBean.getIsCheckedzhudaoyan())) {
                    holder.tv_tocheck.setText("去检查");
                } else {
                    holder.tv_tocheck.setText("已检");
                }
                break;
        }








        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Forwards the tap to the registered click listener, using the position captured
                // when this row was bound.
                mRecycleViewClickListener.onItemClick(view, position);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {


                mRecycleViewLongClickListener.onItemLongClick(view, position);
                // Returning false leaves the long press unconsumed, so releasing the touch can
                // also fire the click listener.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {


        return mDataList.size();
    }



    public void setOnItemLongClickListener(OnRecycleViewLongClickListener listener) {
        mRecycleViewLongClickListener = listener;
    }


    public void setOnItemClickListener(OnRecycleViewClickListener  listener) {
        mRecycleViewClickListener = listener;
    }

    /**
     * Caches the name and status TextViews so that binding does not repeat the findViewById
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView tv_name;
        private TextView tv_tocheck;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_tocheck = itemView.findViewById(R.id.tv_tocheck);
        }

    }

    public interface OnRecycleViewClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecycleViewLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
