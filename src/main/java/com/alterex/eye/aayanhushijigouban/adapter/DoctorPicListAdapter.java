/*
 * Shows doctor pictures from a list of url strings, loading each with Glide and offering a delete
 * icon for each picture. setList replaces the whole list and redraws every row. A tap on a row's
 * delete icon passes the icon view and the row's position to the listener registered through
 * setOnItemClickListener; that listener is called without a null check, so it must be set before
 * any tap.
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
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class DoctorPicListAdapter extends RecyclerView.Adapter<DoctorPicListAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty so the count is 0 until setList is called.
     */
    private List<String> mDataList = new ArrayList<>();

    public DoctorPicListAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy; a null list would make getItemCount
     * throw.
     */
    public void setList(List<String> list) {
        this.mDataList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = mLayoutInflater.inflate(R.layout.item_doctor_pic_list, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The delete icon is shown for a row with a url and hidden for a row whose url is empty.
        if(EmptyUtils.isNotEmpty(mDataList.get(position))){
            holder.imgDelete.setVisibility(View.VISIBLE);
        } else {
            holder.imgDelete.setVisibility(View.GONE);
        }
        // Uses the application context rather than the adapter's, so these loads follow the
        // application's lifetime instead of a screen's.
        Glide.with(EApplication.getContext())
                .load(mDataList.get(position))
                .into(holder.imgDoctor);
        // The position is captured at bind time, so the listener gets the index this row held when
        // it was last bound.
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecycleViewClickListener.onItemClick(view, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgDoctor,imgDelete;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgDoctor = itemView.findViewById(R.id.img_doctor);
            imgDelete = itemView.findViewById(R.id.img_delete);
        }
    }


    /**
     * Returns the default type, so every row shares the single layout built in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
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
