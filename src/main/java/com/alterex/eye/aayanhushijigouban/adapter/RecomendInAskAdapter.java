/*
 * Shows a list of product entries, each row with name, price, a sales count and a rounded picture,
 * and opens a web page for the product when a row is tapped. The constructor builds one Glide
 * setup that every bind reuses. onBindViewHolder fills each row from the list, which is kept by
 * reference and read again on every bind, click and count.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.model.HospitalProductBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.CornerTransform;
import com.alterex.eye.aayanhushijigouban.view.loadingdrawable.DensityUtil;

import java.util.List;

public class RecomendInAskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HospitalProductBean.DataBean.PageDataBean> list;
    private Context context;
    /**
     * Corner radius is 5 dp converted to pixels for the screen density, so corners keep the same
     * visual size on any screen.
     */
    private CornerTransform transform;
    private RequestOptions options;

    public RecomendInAskAdapter(Context context, List<HospitalProductBean.DataBean.PageDataBean> list){
        this.context = context;
        this.list = list;
        //设置glide
        transform = new CornerTransform(context, DensityUtil.dip2px(context, 5.0F));
        // All four flags are true, so every corner of the picture is rounded.
        transform.setNeedCorner(true, true, true, true);
        // Built once and applied to every image load; the main color fills the image view until
        // the bitmap arrives.
        options = new RequestOptions()
                .placeholder(R.color.main_color)
                .transform(transform);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recomend_in_ask_item,null);
        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only returns GeneralViewHolder, so this check passes for every row
        // this adapter makes.
        if (holder instanceof GeneralViewHolder){
            GeneralViewHolder holder1 = (GeneralViewHolder)holder;
            holder1.tv_pro_name.setText(list.get(position).getName());
            holder1.tv_price.setText(list.get(position).getPrice());
            // The sales number is joined to a fixed prefix, e.g. sales 12 gives the prefix
            // followed by 12.
            holder1.tv_sold_num.setText("已出售"+list.get(position).getSales());

            // Loaded as a bitmap so the corner transform has a bitmap to round.
            Glide.with(context).asBitmap().load(list.get(position).getHeadimg()).apply(options)
                    .into(holder1.iv_pic);
            holder1.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //启动h5页面
                    Intent intent = new Intent();
                    intent.setClass(context, WebPageShell.class);
                    // The product id goes after the detail base address, followed by a fixed
                    // query; e.g. id 42 gives the base followed by 42?v=1. The index used is the
                    // position captured when this row was bound.
                    intent.putExtra("url", WebConstant.PRODUCTDETAIL+list.get(position).getId()+"?v=1");
                    intent.putExtra("title","商品详情");
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row so later binds reuse them.
     */
    private class GeneralViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_pic;
        TextView tv_pro_name,tv_brief,tv_price,tv_sold_num;
        LinearLayout container;
        public GeneralViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.container);
            iv_pic = (ImageView)view.findViewById(R.id.iv_pic);
            tv_pro_name = (TextView)view.findViewById(R.id.tv_pro_name);
            tv_brief = (TextView)view.findViewById(R.id.tv_brief);
            tv_price = (TextView)view.findViewById(R.id.tv_price);
            tv_sold_num = (TextView)view.findViewById(R.id.tv_sold_num);
        }
    }
}
