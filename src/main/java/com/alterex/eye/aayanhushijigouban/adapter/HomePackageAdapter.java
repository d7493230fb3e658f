/*
 * Lists package items with name, price and cover image. On tap it opens
 * PackageDifferentHosActivity with the item's id and name plus four location strings given to the
 * constructor. Those strings pass through unchanged and stay null with the one-argument
 * constructor. setList swaps in a new list and redraws all rows.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.HomePackageModel;
import com.alterex.eye.aayanhushijigouban.ui.activity.PackageDifferentHosActivity;

import java.util.ArrayList;
import java.util.List;

public class HomePackageAdapter extends RecyclerView.Adapter <HomePackageAdapter.ViewHolder>{
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<HomePackageModel.DataBean> mDataList = new ArrayList<>();
    /**
     * These four values are only copied into the bundle built on each tap.
     */
    private String weidu;
    private String jingdu;
    private String province;
    private String city;

    /**
     * Replaces the reference rather than the contents, so later edits to the caller's list show up
     * after a notify call. A null list throws in getItemCount.
     */
    public void setList(List<HomePackageModel.DataBean> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public HomePackageAdapter(Context context){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }
    /**
     * Arguments come in the order city, province, jingdu, weidu, which differs from the field
     * order, so callers must match this order.
     */
    public HomePackageAdapter(Context context,String city,String province,String jingdu,String weidu){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.city = city;
        this.province = province;
        this.jingdu = jingdu;
        this.weidu = weidu;
    }

    @Override
    public HomePackageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_home_package,parent,false);
        ViewHolder viewHolder= new HomePackageAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HomePackageAdapter.ViewHolder holder, final int position) {
        holder.tvPackageName.setText(mDataList.get(position).getName());
        // The price is shown with a ¥ prefix added by plain string concatenation.
        holder.tvPrice.setText("¥"+mDataList.get(position).getPrice());
        // Glide is given the application context from EApplication rather than mContext.
        Glide.with(EApplication.getContext()).load(mDataList.get(position).getCover()).into(holder.imgPackagePicture);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // All extras go inside one Bundle stored under the "bundle" key, so the target must
               // read them from there. "num" is always the string "1".
               Intent intent = new Intent(mContext,PackageDifferentHosActivity.class);
               Bundle bundle = new Bundle();
               bundle.putString("num","1");
               bundle.putString("home_id",mDataList.get(position).getId());
               bundle.putString("home_name",mDataList.get(position).getName());
               // These four are null when the one-argument constructor was used.
               bundle.putString("city",city);
               bundle.putString("province",province);
               bundle.putString("jingdu",jingdu);
               bundle.putString("weidu",weidu);
               intent.putExtra("bundle",bundle);

               mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Views are looked up once when the holder is created and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgPackagePicture;
        public TextView tvPackageName,tvPrice;

        public ViewHolder(View view){
            super(view);
            tvPackageName =view.findViewById(R.id.tv_package_name);
            imgPackagePicture = view.findViewById(R.id.img_package_picture);
            tvPrice = view.findViewById(R.id.tv_price);
        }
    }

    //创建接口对象
    OnRecycleViewClickListener mRecycleViewClickListener = null;

    //创建接口
    public interface OnRecycleViewClickListener{
        void onItemClick(View view, int position);

    }
    /**
     * Stores the callback, replacing any earlier one. Passing null clears it.
     */
    public void setOnItemClickListener(OnRecycleViewClickListener recycleViewClickListener){
        mRecycleViewClickListener  = recycleViewClickListener;
    }
}
