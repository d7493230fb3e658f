/*
 * Binds a list of products into selectable RecyclerView cards, each with a check circle, a rounded
 * thumbnail, the name, two prices, the included items and a sales count. The constructor builds
 * one set of Glide options that every bind reuses. Clicks are only forwarded: the adapter reports
 * the tapped position to the registered updateCallback and never changes the choose flag itself.
 * The callback owner must update the list and refresh the adapter before the check circle changes.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.HospitalProductBean;
import com.alterex.eye.aayanhushijigouban.utils.CornerTransform;
import com.alterex.eye.aayanhushijigouban.view.loadingdrawable.DensityUtil;

import java.util.List;

public class TCSaleProductChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<HospitalProductBean.DataBean.PageDataBean> list;
    private CornerTransform transform;
    private RequestOptions options;
    /**
     * Receives row taps. It is read without a null check inside the click listener, so
     * setUpdateCallback must be called before the list can be tapped.
     */
    private updateCallback callback;

    public TCSaleProductChooseAdapter(Context context, List<HospitalProductBean.DataBean.PageDataBean> list) {
        this.context = context;
        this.list = list;
        // The corner radius is 5dp converted to pixels for the device's density, and all four
        // corners are rounded.
        transform = new CornerTransform(context, DensityUtil.dip2px(context, 5));
        transform.setNeedCorner(true, true, true, true);
        // Built once here so every bind shares the same options; the main color fills the image
        // both while it loads and when loading fails.
        options = new RequestOptions().placeholder(R.color.main_color).transform(transform).error(R.color.main_color);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the item root is not attached here; RecyclerView attaches it
        // later.
        View root = LayoutInflater.from(context).inflate(R.layout.tc_sale_product_choose_item, null);
        return new GeneralViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GeneralViewHolder) {
            // A null choose flag counts as not chosen. Missing fields fall back to others: a null
            // market price makes the second label show the normal price, so price 99 gives ￥99; a
            // null p1 shows the product name after the 包含项目 prefix; a null base sales count shows
            // the sales count.
            HospitalProductBean.DataBean.PageDataBean pageDataBean = list.get(position);
            // 处理选中状态
            if (pageDataBean.getChoose() != null && pageDataBean.getChoose()) {
                ((GeneralViewHolder) holder).v_item_check.setBackgroundResource(R.drawable.circle_green);
            } else {
                ((GeneralViewHolder) holder).v_item_check.setBackgroundResource(R.drawable.circle_white_stroke);
            }
            // 处理产品图标
            Glide.with(context).asBitmap().load(pageDataBean.getHeadimg()).apply(options).into(((GeneralViewHolder) holder).iv_pic);
            // 处理产品名称
            ((GeneralViewHolder) holder).tv_pro_name.setText("【" + pageDataBean.getName() + "】");
            // 处理产品价格
            ((GeneralViewHolder) holder).tv_price.setText(pageDataBean.getPrice());
            ((GeneralViewHolder) holder).tv_price2.setText(pageDataBean.getMktprice() != null ? ("￥" + pageDataBean.getMktprice()) : ("￥" + pageDataBean.getPrice()));
            // 处理产品简介
            ((GeneralViewHolder) holder).tv_intro.setText("包含项目：" + (pageDataBean.getP1() != null ? pageDataBean.getP1() : pageDataBean.getName()));
            // 处理产品销量
            ((GeneralViewHolder) holder).tv_sold_num.setText("总销量" + (pageDataBean.getBaseSales() != null ? pageDataBean.getBaseSales() : pageDataBean.getSales()) + "笔");
            // 处理条目点击
            ((GeneralViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only reports the position captured when this row was bound; the receiver
                    // decides what becomes selected and must refresh the list.
                    callback.updatePosition(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class GeneralViewHolder extends RecyclerView.ViewHolder {
        View v_item_check;
        ImageView iv_pic;
        TextView tv_pro_name, tv_price, tv_intro, tv_price2, tv_sold_num;
        Button btn_delete;

        public GeneralViewHolder(View itemView) {
            super(itemView);
            v_item_check = itemView.findViewById(R.id.v_item_check);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_pro_name = itemView.findViewById(R.id.tv_pro_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_intro = itemView.findViewById(R.id.tv_intro);
            tv_price2 = itemView.findViewById(R.id.tv_price2);
            tv_sold_num = itemView.findViewById(R.id.tv_sold_num);
            btn_delete = itemView.findViewById(R.id.btn_delete);
        }
    }

    /**
     * Implemented by the screen that hosts the list so it learns which row was tapped.
     */
    public interface updateCallback {
        public void updatePosition(int pos);
    }

    public void setUpdateCallback(updateCallback callBack) {
        callback = callBack;
    }
}
