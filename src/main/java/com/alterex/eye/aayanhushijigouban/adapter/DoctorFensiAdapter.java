/*
 * A RecyclerView adapter that shows one row per history entry, each with a date and a count read
 * from the entry's rs value. The list starts empty and is replaced whole by setList, which redraws
 * every row. Rows are inflated from item_doctor_huanzhe and filled by position in
 * onBindViewHolder. A click listener can be stored through setOnItemClickListener.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.DoctorFensiModel;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DoctorFensiAdapter extends RecyclerView.Adapter<DoctorFensiAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts as an empty list so getItemCount returns 0 before setList is first called.
     */
    private List<DoctorFensiModel.DataBean.HistorysBean> mDataList = new ArrayList<>();

    public DoctorFensiAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it appear only after
     * another notify call; a null list would make getItemCount throw.
     */
    public void setList(List<DoctorFensiModel.DataBean.HistorysBean> list) {
        this.mDataList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's layout params be resolved
        // against the RecyclerView while leaving attachment to the RecyclerView.
        View inflate = mLayoutInflater.inflate(R.layout.item_doctor_huanzhe, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvTime.setText(mDataList.get(position).getDate());
        // Appending an empty string turns the value into text, so a numeric count is never taken
        // by setText as a string resource id.
        holder.tvNumber.setText(mDataList.get(position).getRs()+"");
        LogUtil.e("zxl","看看患者人数是多少"+mDataList.get(position).getRs());
    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTime,tvNumber;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvNumber = itemView.findViewById(R.id.tv_number);
        }
    }

    /**
     * Stays null until a caller registers a listener through setOnItemClickListener.
     */
    OnRecycleViewClickListener mRecycleViewClickListener = null;

    public static interface OnRecycleViewClickListener {
        void onItemClick(View v, int position, String data);
    }

    public void setOnItemClickListener(OnRecycleViewClickListener onItemClickListener) {
        mRecycleViewClickListener = onItemClickListener;
    }
}
