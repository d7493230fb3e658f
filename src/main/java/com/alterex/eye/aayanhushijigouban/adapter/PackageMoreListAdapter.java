/*
 * Lists package types, each with an image, name, brief and ¥ price. Tapping a row opens
 * PackageDifferentHosActivity for that package. The location values given to the five-argument
 * constructor go unchanged into every tap's Bundle. The next screen therefore receives the same
 * city, province, jingdu and weidu the list was built with. With the one-argument constructor,
 * those four values stay null.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.PackageMoreListModel;
import com.alterex.eye.aayanhushijigouban.ui.activity.PackageDifferentHosActivity;

import java.util.ArrayList;
import java.util.List;

public class PackageMoreListAdapter extends RecyclerView.Adapter<PackageMoreListAdapter.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<PackageMoreListModel.DataBean.PageDataBean> mDataList = new ArrayList<>();
    /**
     * Location strings copied into each launch Bundle; null unless the five-argument constructor
     * was used.
     */
    private String city, province, jingdu, weidu;

    public PackageMoreListAdapter(Context context) {
        super();
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the location values once; no method here changes them afterwards.
     */
    public PackageMoreListAdapter(Context context, String city, String province, String jingdu, String weidu) {
        super();
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.city = city;
        this.province = province;
        this.jingdu = jingdu;
        this.weidu = weidu;
    }

    /**
     * Keeps the caller's list by reference and redraws everything. A null list fails in
     * getItemCount.
     */
    public void setList(List<PackageMoreListModel.DataBean.PageDataBean> List) {
        this.mDataList = List;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_package_more, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvPackageName.setText(mDataList.get(position).getName());
        holder.tvPackageContent.setText(mDataList.get(position).getBrief());
        // The price is appended after ¥ as is, with no formatting; for example, a price of 88.5
        // shows as ¥88.5.
        holder.tvPrice.setText("¥" + mDataList.get(position).getPrice());
        Glide.with(EApplication.getContext()).load(mDataList.get(position).getImg()).into(holder.imgPackagePicture);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments travel in a Bundle under the "bundle" extra: num "2", the package id
                // and name, and the four location strings, any of which may be null.
                Intent intent = new Intent(mContext, PackageDifferentHosActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("num", "2");
                bundle.putString("more_id", mDataList.get(position).getId());
                bundle.putString("more_name", mDataList.get(position).getName());
                bundle.putString("city", city);
                bundle.putString("province", province);
                bundle.putString("jingdu", jingdu);
                bundle.putString("weidu", weidu);
                intent.putExtra("bundle", bundle);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Listener slot set by setOnItemClickListener; row taps here start the activity directly.
     */
    OnRecycleViewClickListener mRecycleViewClickListener = null;

    public void setOnItemClickListener(OnRecycleViewClickListener l) {
        mRecycleViewClickListener = l;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Callback shape carrying the tapped view, its position and a text value.
     */
    public interface OnRecycleViewClickListener {
        void onItemClick(View v, int position,String data);
    }

    /**
     * Holds the image and three text views of one row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgPackagePicture;
        private TextView tvPackageName, tvPackageContent, tvPrice;

        public ViewHolder(View v) {
            super(v);
            tvPackageName = v.findViewById(R.id.tv_package_name);
            imgPackagePicture = v.findViewById(R.id.img_package_picture);
            tvPackageContent = v.findViewById(R.id.tv_package_content);
            tvPrice = v.findViewById(R.id.tv_price);
        }
    }
}
