/*
 * Lists hospitals by name, address and telephone, using the same item_doctor_hospitals row layout
 * as the added-hospital list. Data arrives through setList, which swaps in the caller's list and
 * redraws every row. Binding fills the three text fields from the entry at each position, and a
 * click listener can be registered through setOnItemClickListener.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.DoctorHospitalModel;

import java.util.ArrayList;
import java.util.List;

public class DoctorPointsHospitalAdapter extends RecyclerView.Adapter<DoctorPointsHospitalAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty so getItemCount returns 0 before setList is first called.
     */
    private List<DoctorHospitalModel.DataBean.PageDataBean> mDataList = new ArrayList<>();

    public DoctorPointsHospitalAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy; a null list would make getItemCount
     * throw.
     */
    public void setList(List<DoctorHospitalModel.DataBean.PageDataBean> list) {
        this.mDataList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's layout params come from the
        // RecyclerView without attaching the row here.
        View inflate = mLayoutInflater.inflate(R.layout.item_doctor_hospitals, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Each field is read from the entry at this position and passed to setText unchanged, with
        // no empty check.
        holder.tvTitle.setText(mDataList.get(position).getHospital());
        holder.tvContent.setText(mDataList.get(position).getAddress());
        holder.tv_tel.setText(mDataList.get(position).getTelephone());
    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Looks up the row's views once when the row is inflated, so each bind reuses these
     * references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgPicture;
        private TextView tvTitle,tvContent,tv_tel;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPicture = itemView.findViewById(R.id.img_picture);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tv_tel = itemView.findViewById(R.id.tv_tel);
        }
    }

    /**
     * Stays null until setOnItemClickListener is called.
     */
    OnRecycleViewClickListener mRecycleViewClickListener = null;

    public static interface OnRecycleViewClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnRecycleViewClickListener onItemClickListener) {
        mRecycleViewClickListener = onItemClickListener;
    }
}
