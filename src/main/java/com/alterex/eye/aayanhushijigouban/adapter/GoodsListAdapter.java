/*
 * Renders product rows from NewGoodsListModel.ListBean. Each row shows a product image, a hot-mark
 * icon loaded from a URL, the name, a sales count, the price as plain text and up to two tags.
 * Tapping a row opens its link in WebPageShell, or shows a toast when the link is empty. The list
 * is set from outside through setList, which only replaces the reference, so the caller must
 * notify the adapter. The list must also be set before any count is requested, because
 * getItemCount reads mList directly.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.NewGoodsListModel;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter{
    private Context mContext;
    /**
     * This stays null until setList is called.
     */
    private List<NewGoodsListModel.ListBean> mList;
    private LayoutInflater mLayoutInflater;
    public GoodsListAdapter(Context context) {
        mContext=context;
        mLayoutInflater=LayoutInflater.from(mContext);
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<NewGoodsListModel.ListBean> getList() {
        return mList;
    }

    public void setList(List<NewGoodsListModel.ListBean> list) {
        mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, which
        // leaves attaching to RecyclerView.
        ViewHolder viewHolder=new ViewHolder(mLayoutInflater.inflate(R.layout.goods_list_item,parent,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final NewGoodsListModel.ListBean item=mList.get(position);
        ViewHolder viewHolder= (ViewHolder) holder;
        // The product image shows the error drawable if loading fails and caches only the
        // transformed resource on disk.
        Glide.with(EApplication.getContext()).load(item.getImgurl()).apply(new RequestOptions().error(R.drawable.empty_icon).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(viewHolder.goodImg);
        // The mark icon is never written to the disk cache, so it is fetched again whenever it is
        // not in memory. It has no error image, so a failed load leaves the view without that
        // image.
        Glide.with(EApplication.getContext()).load(item.getMark_icon()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(viewHolder.hotMark);
        viewHolder.goodsName.setText(item.getName());
        // Formats the sales volume into the sell-count string resource.
        viewHolder.goodsSellCount.setText(EApplication.getStringRes(R.string.sell_count_text,item.getSales_vol()));
        // Unlike the card layout, the price here is shown as-is, with no smaller decimal part.
        viewHolder.priceTv.setText(item.getPrice());
        // One tag shows the first tag view, and two tags show both. A null list, an empty list or
        // more than two tags hides both views.
        if (item.getMark_text2()!=null&&item.getMark_text2().size()==1){
            viewHolder.supportTag1.setVisibility(View.VISIBLE);
            viewHolder.supportTag1.setText(item.getMark_text2().get(0));
            viewHolder.supportTag2.setVisibility(View.GONE);
        }else if (item.getMark_text2()!=null&&item.getMark_text2().size()==2){
            viewHolder.supportTag1.setVisibility(View.VISIBLE);
            viewHolder.supportTag1.setText(item.getMark_text2().get(0));
            viewHolder.supportTag2.setVisibility(View.VISIBLE);
            viewHolder.supportTag2.setText(item.getMark_text2().get(1));
        }else {
            viewHolder.supportTag1.setVisibility(View.GONE);
            viewHolder.supportTag2.setVisibility(View.GONE);
        }
        // Captures the bound item, so a click acts on the product this row showed when it was
        // bound.
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(item.getLink())){
                    ToastUtil.show(EApplication.getStringRes(R.string.after_open_text));
                }else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, WebPageShell.class);
                    intent.putExtra("url",item.getLink());
                    intent.putExtra("title",item.getName());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // This fails with a NullPointerException while mList is still null.
        return mList.size();
    }

    /**
     * Holds the row's views, found once when the holder is created.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout cardView;
        private ImageView hotMark;
        private ImageView goodImg;
        private TextView goodsName;
        private TextView priceTv;
        private TextView supportTag1,supportTag2,goodsSellCount;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView=itemView.findViewById(R.id.card_view);
            hotMark=itemView.findViewById(R.id.hot_mark);
            goodImg=itemView.findViewById(R.id.goods_img);
            goodsName=itemView.findViewById(R.id.goods_name_tv);
            priceTv=itemView.findViewById(R.id.goods_price_tv);
            supportTag1=itemView.findViewById(R.id.support_points);
            supportTag2=itemView.findViewById(R.id.support_tag_2);
            goodsSellCount=itemView.findViewById(R.id.goods_sell_count);
        }
    }

}
