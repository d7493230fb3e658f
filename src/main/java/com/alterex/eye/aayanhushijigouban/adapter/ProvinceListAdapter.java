/*
 * Renders province names and, on each tap, records the chosen province in the application-wide
 * EApplication fields before telling an optional listener. Data comes in through setList, which
 * redraws every row, and the listener is set through setOnItemClickListener. Taps update global
 * state even when no listener is registered.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 省列表
 */

public class ProvinceListAdapter extends RecyclerView.Adapter<ProvinceListAdapter.ViewHolder> {
    private  LayoutInflater mLayoutInflater;

    private Context mContext;
    /**
     * Empty by default, so getItemCount returns 0 before setList.
     */
    private List<String> mDataList = new ArrayList<>();
    /**
     * Optional: the click handler checks for null, so registering a listener is not required.
     */
    OnRecycleViewClickListener mRecycleViewClickListener = null;

    public ProvinceListAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in the caller's list and triggers a full redraw.
     */
    public void setList(List<String> list){
        mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_pro_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {
        holder.mProName.setText(mDataList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both globals are written before the listener runs, so a listener that reads them
                // already sees type 2 and the tapped province.
                EApplication.ADDRESSTYPE = 2;
                EApplication.LOCATION = mDataList.get(position);
                String province = mDataList.get(position);
                if (mRecycleViewClickListener != null) {
                    // Passes the row view, its bound position and the province string.
                    mRecycleViewClickListener.onItemClick(v, position,mDataList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    public void setOnItemClickListener(OnRecycleViewClickListener mRecycleViewClickListener) {
        this.mRecycleViewClickListener = mRecycleViewClickListener;
    }

    /**
     * The callback receives the tapped view, its bound position and the province name.
     */
    public interface OnRecycleViewClickListener {
        void onItemClick(View view, int position,String province);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mProName;

        public ViewHolder(View itemView) {
            super(itemView);
            mProName = (TextView) itemView.findViewById(R.id.pro_name);

        }

    }
}
