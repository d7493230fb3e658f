/*
 * Lists store goods in a RecyclerView. Each row shows name, sales count, current price,
 * struck-through original price and a Glide-loaded image. Tapping a row opens WebPageShell with
 * the item's link and name. setGameList copies items into the adapter's own list, which
 * onBindViewHolder and getItemCount read by position.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.EyeHealthBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class EyeHealthAdapter extends RecyclerView.Adapter {
    
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The adapter's own list. Changes to a list handed to setGameList do not show until
     * setGameList is called again.
     */
    private List<EyeHealthBean> mGameList;

    public EyeHealthAdapter(Context context) {
        mGameList = new ArrayList<>();
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }
    
    /**
     * Replaces all items; a null argument makes ArrayList.addAll throw. Since the list is cleared
     * before its size is read, oldCount is 0 here and notifyDataSetChanged redraws every row.
     */
    public void setGameList(List<EyeHealthBean> gameList) {
        mGameList.clear();
        int oldCount = mGameList.size();
        mGameList.addAll(gameList);
        if (oldCount == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(oldCount,gameList.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_first_eye_health, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder mholder = (ViewHolder) holder;
        mholder.goods_name.setText(mGameList.get(position).getName());
        // The sales count is shown after the 已售出 prefix.
        mholder.goods_num.setText("已售出"+mGameList.get(position).getSales_vol());
        // The price comes as a decimal string and is shown as given: "29.90" shows as ￥29.90.
        // A missing price shows as an empty amount.
        String int_now_price = priceText(mGameList.get(position).getPrice());
        String int_old_price = priceText(mGameList.get(position).getCost_price());
        mholder.goods_price_now.setText("￥"+int_now_price);
        mholder.goods_price_old.setText("￥"+int_old_price);

        // empty_icon shows both while loading and on failure. DiskCacheStrategy.ALL caches both
        // the fetched and the resized image on disk.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.empty_icon)
                .error(R.drawable.empty_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // imgurl is appended to a fixed host prefix, so it is expected as a path rather than a
        // full URL.
        Glide.with(mContext).load("https://m.store.example"+mGameList.get(position).getImgurl()).apply(options).into(mholder.goods_pic);

        mholder.goods_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the list at tap time using the position captured at bind time.
                btnClick(mGameList.get(position).getLink(),mGameList.get(position).getName());
            }
        });
    }

    /**
     * Null becomes "", and surrounding spaces are removed, so " 29.90 " shows as ￥29.90.
     */
    private String priceText(String price) {
        return price == null ? "" : price.trim();
    }

    /**
     * Opens the web shell with the link under "url" and the item name under "title", and logs the
     * link.
     */
    private void btnClick(String url, String title) {
        Intent intent = new Intent();
        intent.setClass(mContext, WebPageShell.class);
        intent.putExtra("url", url);
        LogUtil.e("zxl",url);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }


    @Override
    public int getItemCount() {
        return mGameList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        private ImageView goods_pic;
        private LinearLayout goods_content;
        private TextView goods_name;
        private TextView goods_num;
        private TextView goods_price_now;
        private TextView goods_price_old;
        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            goods_pic = (ImageView) mView.findViewById(R.id.goods_pic);
            goods_content = (LinearLayout) mView.findViewById(R.id.goods_content);
            goods_name = (TextView) mView.findViewById(R.id.goods_name);
            goods_num = (TextView) mView.findViewById(R.id.goods_num);
            goods_price_now = (TextView) mView.findViewById(R.id.goods_price_now);
            goods_price_old = (TextView) mView.findViewById(R.id.goods_price_old);
            // Strikes through the original price. It is set once when the holder is created, so it
            // stays through every rebind.
            goods_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

}
