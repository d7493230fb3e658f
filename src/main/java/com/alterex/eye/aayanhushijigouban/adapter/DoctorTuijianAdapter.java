/*
 * Shows recommend-list entries from VIPDoctorModel using the same row design as the popularity
 * list: head image, name, hospital, title, and a specialty line swapped for a chosen marker when
 * the bean's clickCheck flag is true. Callers load rows with setList and receive taps as row
 * indexes through setOnItemClickListener. The adapter holds no selection of its own; the owner
 * flips clickCheck on the beans and resupplies the list to redraw.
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

public class DoctorTuijianAdapter extends RecyclerView.Adapter<DoctorTuijianAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Empty until setList runs, so the list shows no rows at first.
     */
    private List<VIPDoctorModel.DataBean.RecommendListBean> mDataList = new ArrayList<>();
    private boolean isChoosed = false;

    public DoctorTuijianAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given list by reference and triggers a full rebind of every visible row.
     */
    public void setList(List<VIPDoctorModel.DataBean.RecommendListBean> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_doctor_tuijian, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Uses the application context for Glide so image loads do not follow the lifecycle of the
        // screen that owns this adapter.
        Glide.with(EApplication.getContext()).load(mDataList.get(position).getHeadimg()).into(holder.imgHead);

        holder.tvDoctorName.setText(mDataList.get(position).getName());
        holder.tvHospitalName.setText(mDataList.get(position).getHospital());
        holder.tvDoctorPosition.setText(mDataList.get(position).getTitle());
        holder.tvGoodAt.setText("擅长：" + mDataList.get(position).getSpecialty());
        // When the bean is marked chosen the specialty line is hidden and the chosen marker shown,
        // otherwise the specialty is shown and the marker hidden; setting both views in each
        // branch clears state left on a recycled holder.
        if (mDataList.get(position).getClickCheck()) {
            holder.tvGoodAt.setVisibility(View.GONE);
            holder.tvChoosed.setVisibility(View.VISIBLE);
        } else {
            holder.tvGoodAt.setText("擅长：" + mDataList.get(position).getSpecialty());
            holder.tvGoodAt.setVisibility(View.VISIBLE);
            holder.tvChoosed.setVisibility(View.GONE);
        }

        // Reports the index captured at bind time to the registered callback, which decides what
        // the tap means.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecycleViewClickListener.onItemClick(position);
            }
        });
    }

    public void refreshView(boolean clean) {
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
     * Assigned through setOnItemClickListener; onClick calls it directly, so it has to be set
     * before the list takes taps.
     */
    OnRecycleViewClickListener mRecycleViewClickListener = null;

    public void setOnItemClickListener(OnRecycleViewClickListener onItemClickListener) {
        this.mRecycleViewClickListener = onItemClickListener;
    }

    public interface OnRecycleViewClickListener {
        void onItemClick(int position);
    }
}
