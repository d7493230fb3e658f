/*
 * Shows popularity-list entries from VIPDoctorModel as rows, each with a head image, name,
 * hospital, title and a specialty line that gives way to a chosen marker. The owner supplies data
 * with setList and a tap callback with setOnItemClickListener. Each bound row reports its index to
 * that callback. Which row counts as chosen is kept in each bean's clickCheck flag, not in the
 * adapter, so the owner changes the flag and calls setList again to redraw.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.VIPDoctorModel;

import java.util.ArrayList;
import java.util.List;

public class DoctorRenqiAdapter extends RecyclerView.Adapter<DoctorRenqiAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty so getItemCount returns 0 before setList is called.
     */
    private List<VIPDoctorModel.DataBean.PopularityListBean> mDataList = new ArrayList<>();

    public DoctorRenqiAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself and redraws every row, so later changes the caller makes to
     * that list show up only after another notify call.
     */
    public void setList(List<VIPDoctorModel.DataBean.PopularityListBean> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_doctor_renqi, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Loads the avatar through the application context rather than mContext, so the request is
        // not tied to the lifecycle of the hosting screen.
        Glide.with(EApplication.getContext()).load(mDataList.get(position).getHeadimg()).into(holder.imgHead);

        holder.tvDoctorName.setText(mDataList.get(position).getName());
        holder.tvHospitalName.setText(mDataList.get(position).getHospital());
        holder.tvDoctorPosition.setText(mDataList.get(position).getTitle());
        holder.tvGoodAt.setText("擅长：" + mDataList.get(position).getSpecialty());

        // A chosen row hides the specialty text and shows the chosen marker; an unchosen row does
        // the reverse. Both branches set both views because recycled holders keep the visibility
        // from their previous row.
        if (mDataList.get(position).getClickCheck()) {
            holder.tvGoodAt.setVisibility(View.GONE);
            holder.tvChoosed.setVisibility(View.VISIBLE);
        } else {
            holder.tvGoodAt.setText("擅长：" + mDataList.get(position).getSpecialty());
            holder.tvGoodAt.setVisibility(View.VISIBLE);
            holder.tvChoosed.setVisibility(View.GONE);
        }

        // The click handler captures the position this row was bound with and passes it to the
        // registered callback unchanged.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecycleViewClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgHead;
        private TextView tvDoctorName;
        private TextView tvHospitalName;
        private TextView tvDoctorPosition;
        private TextView tvGoodAt;
        private TextView tvChoosed;

        public ViewHolder(View itemView) {
            super(itemView);
            imgHead = itemView.findViewById(R.id.img_head);
            tvDoctorName = itemView.findViewById(R.id.tv_doctor_name);
            tvHospitalName = itemView.findViewById(R.id.tv_hospital_name);
            tvDoctorPosition = itemView.findViewById(R.id.tv_doctor_position);
            tvGoodAt = itemView.findViewById(R.id.tv_good_at);
            tvChoosed = itemView.findViewById(R.id.tv_choosed);
        }
    }

    /**
     * Must be set through setOnItemClickListener before rows can be tapped, because onClick calls
     * it without a check.
     */
    OnRecycleViewClickListener mRecycleViewClickListener = null;

    public void setOnItemClickListener(OnRecycleViewClickListener onItemClickListener) {
        this.mRecycleViewClickListener = onItemClickListener;
    }

    public interface OnRecycleViewClickListener {
        void onItemClick(int position);
    }
}
