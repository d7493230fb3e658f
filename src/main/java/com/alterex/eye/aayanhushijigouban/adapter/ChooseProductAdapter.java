/*
 * Shows shared products in a RecyclerView and reports the position of a tapped row to a registered
 * callback. Each row has a rounded image loaded through Glide, plus the name, price and shop name.
 * The constructor builds one CornerTransform and one RequestOptions, and every bind reuses them.
 * onBindViewHolder takes the list item at the position and fills a GeneralViewHolder. A row tap
 * calls the updateCallback stored by setUpdateCallback, so that setter has to be called before the
 * user can tap a row.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.SharedProductBean;
import com.alterex.eye.aayanhushijigouban.utils.CornerTransform;
import com.alterex.eye.aayanhushijigouban.view.loadingdrawable.DensityUtil;

import java.util.List;

public class ChooseProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Only the reference is stored, so the caller's later changes to this list appear once the
     * adapter is notified.
     */
    private List<SharedProductBean.DataBean.PageDataBean> list;
    private CornerTransform transform;
    private RequestOptions options;

    public ChooseProductAdapter(Context context, List<SharedProductBean.DataBean.PageDataBean> list) {
        this.context = context;
        this.list = list;
        // The corner radius is 5 dp converted to pixels by DensityUtil.dip2px. It is built once
        // here instead of once per bind.
        transform = new CornerTransform(context, DensityUtil.dip2px(context, 5));
        transform.setNeedCorner(true, true, true, true);
        // The same empty_icon drawable shows while the image loads and again if the load fails.
        options = new RequestOptions()
                .placeholder(R.drawable.empty_icon)
                .transform(transform)
                .error(R.drawable.empty_icon);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.product_preshared_item, null);
        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GeneralViewHolder) {
            SharedProductBean.DataBean.PageDataBean pageDataBean = list.get(position);
            // Loads headimg as a Bitmap with the shared placeholder, corner transform and error
            // options.
            RequestBuilder<Bitmap> rb = Glide.with(context).asBitmap().load(pageDataBean.getHeadimg()).apply(options);
            GeneralViewHolder viewHolder = (GeneralViewHolder) holder;
            rb.into(viewHolder.iv_pic);
            viewHolder.tv_pro_name.setText(pageDataBean.getName());
            // A null price is shown as "0" so that the field is never filled from a null value.
            viewHolder.tv_price.setText(pageDataBean.getPrice()!=null ? pageDataBean.getPrice() : "0");
            viewHolder.tv_hospital.setText(pageDataBean.getShopName());
            // The listener keeps the position given at bind time and passes it to the callback
            // unchanged.
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

        ImageView iv_pic;
        TextView tv_pro_name;
        TextView tv_price;
        TextView tv_hospital;
        LinearLayout container;

        public GeneralViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.container);
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            tv_pro_name = (TextView) view.findViewById(R.id.tv_pro_name);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_hospital = (TextView) view.findViewById(R.id.tv_hospital);
        }
    }

    /**
     * The adapter position of a tapped row is passed to updatePosition.
     */
    public interface updateCallback {
        void updatePosition(int position);
    }

    private updateCallback callback;

    public void setUpdateCallback(updateCallback callback) {
        this.callback = callback;
    }


}
