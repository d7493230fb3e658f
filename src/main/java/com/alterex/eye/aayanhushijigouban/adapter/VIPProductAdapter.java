/*
 * Lists VIP shop products in a RecyclerView, showing each item's thumbnail, name, units sold and
 * VIP price. setList swaps in a whole new list and rebinds every row. onBindViewHolder fills a
 * cached ViewHolder from the entry at its position and makes the row open that product's page in
 * WebPageShell. Row taps are handled inside the adapter by starting that activity through the
 * context given to the constructor.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.VIPProductModel;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;

import java.util.ArrayList;
import java.util.List;

public class VIPProductAdapter extends RecyclerView.Adapter<VIPProductAdapter.ViewHolder> {
    private Context mContext;// 上下文
    /**
     * Empty until setList is called, so the list shows no rows at first.
     */
    private List<VIPProductModel.RtnDataBean.ListBean> mDataList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    //定义接口
    public interface OnRecycleViewClickListener {
        //定义方法并传入position
        void onItemClick( int position);
    }

    //申明
    OnRecycleViewClickListener mRecycleViewClickListener = null;

    public VIPProductAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * 用于更新adapter方法，用于同步数据
     * @param mDataList
     */
    public void setList(List<VIPProductModel.RtnDataBean.ListBean> mDataList) {
        // The caller's list is held by reference, and a full rebind follows.
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    /**
     * Finds the row's child views once per inflated layout, so binds only set their contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgIcon;
        private TextView tvProductName;
        private TextView tvSaleNumber;
        private TextView tvVipPrice;// VIP优惠的价格
        private TextView tvPrice;// 原本价格

        public ViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.img_icon);
            tvProductName = itemView.findViewById(R.id.tv_product_name);// 商品的名称
            tvSaleNumber = itemView.findViewById(R.id.tv_sale_number);// 售卖的数量
            tvVipPrice = itemView.findViewById(R.id.tv_vip_price);// 会员价格
            tvPrice = itemView.findViewById(R.id.tv_price);// 售卖价格
        }
    }

    @Override
    public VIPProductAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 绑定自己的布局
        View view = mLayoutInflater.inflate(R.layout.item_vip_product, parent, false);
        VIPProductAdapter.ViewHolder viewHolder = new VIPProductAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final VIPProductAdapter.ViewHolder holder, final int position) {
        // 绑定组件
        Glide.with(EApplication.getContext()).load("https://m.app-host.example"+mDataList.get(position).getMinimgurl()).into(holder.imgIcon);
        holder.tvProductName.setText(mDataList.get(position).getName());// 名称
        // The sales figure gets a 万件 suffix, so a value of 3 reads 已售出3万件, meaning thirty thousand
        // sold.
        holder.tvSaleNumber.setText("已售出"+mDataList.get(position).getSales_vol()+"万件");// 销售数量
        // Adds the yuan sign in front, so a price of 99 shows as ¥99.
        holder.tvVipPrice.setText("¥"+mDataList.get(position).getPrice());// VIP价格
        // 跳转到商城的详情页面
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The product page is passed to WebPageShell in the "url" extra, with the item id
                // appended to the detail query, so id 42 ends the address with &id=42; mContext
                // must be able to start an activity.
                Intent intent = new Intent();
                intent.setClass(mContext, WebPageShell.class);
                intent.putExtra("url","https://m.app-host.example/wxaward/eye/index.php?r=shop/goodsdetail&id="+mDataList.get(position).getId());
                mContext.startActivity(intent);
            }
        });


    }

    // 条目数
    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * 设置监听，定义的接口赋值
     * @param listener
     */
    public void setOnItemClickListener(OnRecycleViewClickListener listener) {
        // Stores the listener, replacing any earlier one.
        this.mRecycleViewClickListener = listener;
    }

}
