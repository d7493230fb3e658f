/*
 * Shows a RecyclerView of images, one per URL string in the current list, each loaded by Glide
 * into the single ImageView of item_hospital_img. The adapter starts empty; setList replaces the
 * list and redraws every item. Item count and content always follow the list that was set last.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;

import java.util.ArrayList;
import java.util.List;

public class HospitalImgHuanJingAdapter extends RecyclerView.Adapter<HospitalImgHuanJingAdapter.ViewHolder> {
    private List<String> mDataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    OnRecycleViewClickListener mRecycleViewClickListener = null;

    public HospitalImgHuanJingAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * The reference is stored as given, and notifyDataSetChanged rebinds every visible item. A
     * null list would make getItemCount fail.
     */
    public void setList(List<String> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so layout params apply and
        // RecyclerView attaches the view.
        View view = mLayoutInflater.inflate(R.layout.item_hospital_img, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The string at this position is passed to Glide as the load source. Reusing the ImageView
        // cancels any load still pending from its previous position.
        Glide.with(EApplication.getContext())
                .load(mDataList.get(position))
                .into(holder.imgHospital);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Caches the one ImageView so findViewById runs only when an item is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgHospital;

        public ViewHolder(View itemView) {
            super(itemView);
            imgHospital = itemView.findViewById(R.id.img_hospital);
        }
    }

    /**
     * The callback shape accepted by setOnItemClickListener: the tapped view and its adapter
     * position.
     */
    public interface OnRecycleViewClickListener {
        public void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecycleViewClickListener listener) {
        this.mRecycleViewClickListener = listener;
    }
}
