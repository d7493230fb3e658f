/*
 * Lists goods that are bought with points, showing each item's name, description, score and image.
 * Tapping a row opens the item's link in WebPageShell with its name as title, or shows a toast
 * when the link is empty. goodsList starts as an empty list, so the adapter reports no items until
 * setList supplies data. setList only replaces the reference, so the caller must notify the
 * adapter to redraw.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.ScoreGoodsModel;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsRvAdapter extends RecyclerView.Adapter {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    /**
     * This starts empty rather than null, so getItemCount returns 0 before setList is called.
     */
    List<ScoreGoodsModel.RtnDataBean.ListBean> goodsList = new ArrayList<>();

    public GoodsRvAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(mLayoutInflater.inflate(R.layout.goods_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.goodsName.setText(goodsList.get(position).getName());
        viewHolder.goodsDes.setText(goodsList.get(position).getDesc());
        viewHolder.goodsScore.setText(goodsList.get(position).getScore());
        // Glide is tied to mContext, so the request follows the lifecycle of that context.
        Glide.with(mContext).load(goodsList.get(position).getImgurl()).into(viewHolder.goodsIcon);
        // The listener looks up the item by its bound position when it is clicked, so it reads
        // whatever list is current at that moment.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(goodsList.get(position).getLink())) {
                    Intent intent = new Intent(mContext, WebPageShell.class);
                    intent.putExtra("title", goodsList.get(position).getName());
                    intent.putExtra("url", goodsList.get(position).getLink());
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.show(EApplication.getStringRes(R.string.after_open_text));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }


    /**
     * Replaces the whole list reference without notifying the adapter. The list passed in is kept,
     * not copied.
     */
    public void setList(List<ScoreGoodsModel.RtnDataBean.ListBean> goodsList) {
        this.goodsList = goodsList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView goodsIcon;
        TextView goodsName;
        TextView goodsDes;
        TextView goodsScore;

        public ViewHolder(View itemView) {
            super(itemView);
            // This field refers to the same view as the inherited itemView.
            this.itemView = itemView;
            goodsIcon = itemView.findViewById(R.id.goods_img);
            goodsName = itemView.findViewById(R.id.goods_title);
            goodsDes = itemView.findViewById(R.id.goods_content);
            goodsScore = itemView.findViewById(R.id.price);
        }
    }
}
