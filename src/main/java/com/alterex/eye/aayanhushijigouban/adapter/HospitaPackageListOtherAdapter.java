/*
 * Binds other hospital product page entries into a RecyclerView, reusing the same card layout as
 * the package list. Each card shows the name, a service line from getP1, the market price behind a
 * currency sign, a struck-through earlier price and a head image loaded by Glide. Tapping a card
 * opens WebPageShell on a product-detail URL that carries the entry's id both in the path and as
 * referralId. The adapter starts with an empty list; setList swaps in a new list and redraws every
 * card.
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
import com.alterex.eye.aayanhushijigouban.model.HospitalProductOtherBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HospitaPackageListOtherAdapter extends RecyclerView.Adapter<HospitaPackageListOtherAdapter.ViewHolder> {
    private List<HospitalProductOtherBean.DataBean.PageDataBean> mDataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    OnRecycleViewClickListener mRecycleViewClickListener = null;

    public HospitaPackageListOtherAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * The given reference is kept, not copied, so later reads go straight to that list. A null
     * list would make getItemCount fail.
     */
    public void setList(List<HospitalProductOtherBean.DataBean.PageDataBean> mDataList) {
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
        holder.tvName.setText(mDataList.get(position).getName());
        // The service line comes from getP1 and replaces whatever text the reused holder showed
        // before.
        holder.tvServiceContent.setText(mDataList.get(position).getP1());
        // The displayed price is the market price; a value of 120 shows as "¥120".
        holder.tvPrice.setText("¥"+mDataList.get(position).getMktprice());
        // setFlags replaces the paint's flags with only the strike-through flag rather than adding
        // it.
        holder.tvPriceAgo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The application context keeps the Glide request independent of the host Activity. into()
        // cancels an earlier pending load on a reused ImageView.
        Glide.with(EApplication.getContext())
                .load(mDataList.get(position).getHeadimg())
                .into(holder.imgPicture);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, WebPageShell.class);
                // For id 42 the URL is WebConstant.PRODUCTDETAIL followed by "42?referralId=42";
                // both parts come from the same getId call.
                intent.putExtra("url", WebConstant.PRODUCTDETAIL + mDataList.get(position).getId()+"?referralId="+mDataList.get(position).getId());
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
     * Looks up each card's views once, when the card is inflated. tvAmount is not set by this
     * adapter, so the sales line keeps the layout's text.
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
