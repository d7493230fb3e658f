/*
 * Shows hospital products in a RecyclerView, each row with a rounded image loaded by Glide plus
 * name, prices, included items and sales count. The constructor builds one RequestOptions with a 5
 * dp corner transform that every bind reuses. onBindViewHolder fills a GeneralViewHolder from the
 * list entry at that position and wires its delete button to the updateCallback registered through
 * setUpdateCallback, which receives the row's position.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.HospitalProductBean;
import com.alterex.eye.aayanhushijigouban.utils.CornerTransform;
import com.alterex.eye.aayanhushijigouban.view.loadingdrawable.DensityUtil;

import java.util.List;

public class TCSaleProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference, so getItemCount and binding always read the caller's current list.
     */
    private List<HospitalProductBean.DataBean.PageDataBean> list;
    private Context context;
    /**
     * Stays null until setUpdateCallback is called, so it must be set before any delete button is
     * tapped.
     */
    private TCSaleProductAdapter.updateCallback callback;
    private CornerTransform transform;
    private RequestOptions options;

    public TCSaleProductAdapter(Context context, List<HospitalProductBean.DataBean.PageDataBean> list) {
        this.context = context;
        this.list = list;
        // dip2px turns 5 dp into pixels for the current screen density, and the flags round all
        // four image corners.
        transform =new CornerTransform(context,DensityUtil.dip2px(context,5));
        transform.setNeedCorner(true, true, true, true);
        // Built once and applied to every load; main_color shows while an image loads and replaces
        // any image that fails.
        options = new RequestOptions().placeholder(R.color.main_color).transform(transform).error(R.color.main_color);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type i is not used, and every row gets the same GeneralViewHolder.
        View viewGroup1 = LayoutInflater.from(context).inflate(R.layout.tc_sale_product_item, null);
        return new GeneralViewHolder(viewGroup1);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // onCreateViewHolder only creates GeneralViewHolder, so this check always passes as the
        // code stands.
        if (holder instanceof GeneralViewHolder){
            HospitalProductBean.DataBean.PageDataBean pageDataBean = list.get(i);
            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(pageDataBean.getHeadimg()).apply(options);
            // The text set below falls back when a field is null: a null market price shows the
            // price, so price "99" gives "￥99"; a null P1 lists the product name; a null base
            // sales count shows sales instead.
            builder.into(((GeneralViewHolder) holder).iv_pic);
            ((GeneralViewHolder) holder).tv_pro_name.setText("【"+pageDataBean.getName()+"】");
            ((GeneralViewHolder) holder).tv_price.setText(pageDataBean.getPrice());
            ((GeneralViewHolder) holder).tv_price2.setText(pageDataBean.getMktprice()!=null?"￥"+pageDataBean.getMktprice():"￥"+pageDataBean.getPrice());
            ((GeneralViewHolder) holder).tv_intro.setText(pageDataBean.getP1()==null?"包含项目："+pageDataBean.getName():"包含项目："+pageDataBean.getP1());
            ((GeneralViewHolder) holder).tv_sold_num.setText(pageDataBean.getBaseSales()!=null?"总销量"+pageDataBean.getBaseSales()+"笔":"总销量"+pageDataBean.getSales()+"笔");
            ((GeneralViewHolder) holder).btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position this row was bound at; what happens to the item is left
                    // to the registered callback.
                    callback.updatePosition(i);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces any callback set earlier; only one listener receives delete taps.
     */
    public void setUpdateCallback(final TCSaleProductAdapter.updateCallback callback) {
        this.callback = callback;
    }

    private class GeneralViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pic;
        TextView tv_pro_name;
        TextView tv_price,tv_price2,tv_intro,tv_sold_num;
        Button btn_delete;

        public GeneralViewHolder(View itemView) {
            super(itemView);
            iv_pic =  itemView.findViewById(R.id.iv_pic);
            tv_pro_name =  itemView.findViewById(R.id.tv_pro_name);
            tv_price =  itemView.findViewById(R.id.tv_price);
            tv_intro =  itemView.findViewById(R.id.tv_intro);
            tv_price2= itemView.findViewById(R.id.tv_price2);
            tv_sold_num = itemView.findViewById(R.id.tv_sold_num);
            btn_delete = itemView.findViewById(R.id.btn_delete);
        }
    }

    /**
     * Implemented by the owner of the list to act on a tapped row's delete button, given that
     * row's position.
     */
    public interface updateCallback {
        void updatePosition(int position);
    }
}
