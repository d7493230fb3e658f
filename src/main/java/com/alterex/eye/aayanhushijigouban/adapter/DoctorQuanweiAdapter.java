/*
 * Lists authority doctors with photo, name, hospital, title and specialty, and lets a row be
 * chosen by tapping it. Whether a row shows as chosen comes from each entry's getClickCheck flag:
 * a chosen row hides the specialty line and shows the chosen marker instead. On a tap the adapter
 * only passes the position to the listener set with setOnItemClickListener; it neither changes the
 * flag nor redraws, so the owner must do both for the marker to move.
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

import com.bumptech.glide.Glide;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.VIPDoctorModel;

import java.util.ArrayList;
import java.util.List;

public class DoctorQuanweiAdapter extends RecyclerView.Adapter<DoctorQuanweiAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty so the count is 0 until setList is called.
     */
    private List<VIPDoctorModel.DataBean.AuthorityListBean> mDataList = new ArrayList<>();

    public DoctorQuanweiAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy and redraws every row, which is how a
     * changed chosen flag reaches the screen.
     */
    public void setList(List<VIPDoctorModel.DataBean.AuthorityListBean> list) {
        this.mDataList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = mLayoutInflater.inflate(R.layout.item_doctor_quanwei, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Uses the application context, so the photo load follows the application's lifetime
        // rather than a screen's.
        Glide.with(EApplication.getContext())
                .load(mDataList.get(position).getHeadimg())
                .into(holder.imgHead);
        holder.tvDoctorName.setText(mDataList.get(position)
                .getName());
        holder.tvHospitalName.setText(mDataList.get(position).getHospital());
        holder.tvDoctorPosition.setText(mDataList.get(position).getTitle());
        // Set before the check below; the unchosen branch sets the same text again, while the
        // chosen branch only hides the view.
        holder.tvGoodAt.setText("擅长：" + mDataList.get(position).getSpecialty());
        // Both branches set the visibility of both views because rows are recycled: a row that
        // showed a chosen entry must hide the marker again when it binds an unchosen one.
        if(mDataList.get(position).getClickCheck()){
            holder.tvGoodAt.setVisibility(View.GONE);
            holder.tvChoosed.setVisibility(View.VISIBLE);
        }else {
            holder.tvGoodAt.setText("擅长：" + mDataList.get(position).getSpecialty());
            holder.tvGoodAt.setVisibility(View.VISIBLE);
            holder.tvChoosed.setVisibility(View.GONE);
        }

        // The listener is called without a null check, so it must be registered before rows can be
        // tapped; it receives the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        private TextView tvDoctorName, tvHospitalName, tvDoctorPosition,tvGoodAt,tvChoosed;

        public ViewHolder(@NonNull View itemView) {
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
     * Stays null until setOnItemClickListener is called.
     */
    OnRecycleViewClickListener mRecycleViewClickListener = null;

    public static interface OnRecycleViewClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnRecycleViewClickListener onItemClickListener) {
        mRecycleViewClickListener = onItemClickListener;
    }
}
