/*
 * Lists package offers as cards. Each card shows a cover image, name, hospital, discounted VIP
 * price and a struck-through list price, plus a label picked from the item's tag. Items come in
 * through setList. Tapping a card starts PackageDetailActivity with a Bundle carrying the item's
 * id and tag. Images are loaded with Glide against the application context.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.alterex.eye.aayanhushijigouban.model.PackageListModel;
import com.alterex.eye.aayanhushijigouban.ui.activity.PackageDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class PackageListAdapter extends RecyclerView.Adapter<PackageListAdapter.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<PackageListModel.DataBean.PageDataBean> mDataList = new ArrayList<>();

    public PackageListAdapter(Context context) {
        super();
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it show after the next
     * notification. A null list would fail in getItemCount.
     */
    public void setList(List<PackageListModel.DataBean.PageDataBean> List) {
        this.mDataList = List;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_package_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvHospitalName.setText(mDataList.get(position).getHospital());
        // Both prices get a ¥ prefix; for example, vip price 99 and pricing 199 read as ¥99 and a
        // struck-through ¥199.
        holder.tvPrice.setText("¥" + mDataList.get(position).getVip_price());
        holder.tvPriceAgo.setText("¥" + mDataList.get(position).getPricing());
        // Strike-through marks the list price. It is set on every bind because holders are reused
        // across rows.
        holder.tvPriceAgo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Tag 1 labels the item as new-user only. Tag 2 and every other value get the limited-time
        // flash-sale label.
        switch (mDataList.get(position).getTag()) {
            case 1:
                holder.tvTimeLimit.setText("新人专享");
                break;
            case 2:
                holder.tvTimeLimit.setText("限时秒杀");
                break;
            default:
                holder.tvTimeLimit.setText("限时秒杀");
                break;
        }
        holder.tvName.setText(mDataList.get(position).getName());
        // Loading with the application context ties the request to the app's lifetime rather than
        // to the screen showing the list.
        Glide.with(EApplication.getContext()).load(mDataList.get(position).getCover()).into(holder.imgPicture);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments go inside a Bundle stored as the "bundle" extra: num "1", the tag
                // as text, and the item id.
                Intent intent = new Intent(mContext, PackageDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("num", "1");
                bundle.putString("package_tag", mDataList.get(position).getTag() + "");
                bundle.putString("package_item_id", mDataList.get(position).getId());
                intent.putExtra("bundle", bundle);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Listener slot filled by setOnItemClickListener; card taps in onBindViewHolder start the
     * activity directly.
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
     * Callback shape carrying the clicked view and its adapter position.
     */
    public interface OnRecycleViewClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Holds the six views of one card, looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgPicture;
        private TextView tvName, tvTimeLimit, tvPrice, tvPriceAgo, tvHospitalName;

        public ViewHolder(View v) {
            super(v);
            imgPicture = v.findViewById(R.id.img_picture);
            tvName = v.findViewById(R.id.tv_name);
            tvTimeLimit = v.findViewById(R.id.tv_time_limit);
            tvPrice = v.findViewById(R.id.tv_price);
            tvPriceAgo = v.findViewById(R.id.tv_price_ago);
            tvHospitalName = v.findViewById(R.id.tv_hospital_name);
        }
    }
}
