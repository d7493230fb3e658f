/*
 * Binds hospital product page entries into a RecyclerView. Each card shows the name, the price
 * behind a currency sign, a struck-through earlier price, the sales count and a head image loaded
 * by Glide. Tapping a card opens WebPageShell on a product-detail URL built from the entry's id,
 * with a fixed product-detail title. The adapter starts with an empty list; setList swaps in a new
 * list and redraws every card.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.model.HospitalProductBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HospitaPackageListAdapter extends RecyclerView.Adapter<HospitaPackageListAdapter.ViewHolder> {
    private List<HospitalProductBean.DataBean.PageDataBean> mDataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    OnRecycleViewClickListener mRecycleViewClickListener = null;

    public HospitaPackageListAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * The given reference is kept, not copied, so getItemCount and onBindViewHolder read that list
     * directly. A null list would make getItemCount fail.
     */
    public void setList(List<HospitalProductBean.DataBean.PageDataBean> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the item's root layout params are resolved. attachToRoot is
        // false because RecyclerView adds the view itself.
        View view = mLayoutInflater.inflate(R.layout.item_hospital_service, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        LogUtil.e("devlog","走到这没");
        // Every text is overwritten on each bind because holders are reused across positions.
        holder.tvName.setText(mDataList.get(position).getName());
        // A price of 99 shows as "¥99".
        holder.tvPrice.setText("¥"+mDataList.get(position).getPrice());
        // setFlags replaces the paint's flags with only the strike-through flag rather than adding
        // it to the existing ones.
        holder.tvPriceAgo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Sales of 5 show as "总销量5笔".
        holder.tvAmount.setText("总销量"+mDataList.get(position).getSales()+"笔");
        // Glide is bound to the application context, so the request is not tied to the host
        // Activity's lifecycle. into() cancels any earlier load still pending on a reused
        // ImageView.
        Glide.with(EApplication.getContext())
                .load(mDataList.get(position).getHeadimg())
                .into(holder.imgPicture);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, WebPageShell.class);
                // For id 42 the URL is WebConstant.PRODUCTDETAIL followed by "42?v=1". The list is
                // read at click time with the position captured at bind time.
                intent.putExtra("url", WebConstant.PRODUCTDETAIL + mDataList.get(position).getId()+"?v=1");
                intent.putExtra("title", "商品详情");
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Looks up each card's views once, when the card is inflated. tvServiceContent is not set by
     * this adapter, so it keeps the layout's text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgPicture;
        private TextView tvName;
        private TextView tvServiceContent;
        private TextView tvPrice;
        private TextView tvPriceAgo;
        private TextView tvAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            imgPicture = itemView.findViewById(R.id.img_picture);
            tvName = itemView.findViewById(R.id.tv_name);
            tvServiceContent = itemView.findViewById(R.id.tv_service_content);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvPriceAgo = itemView.findViewById(R.id.tv_price_ago);
            tvAmount=itemView.findViewById(R.id.tv_amount);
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
