/*
 * Shows a list of gifts, each with an image, a name and a price in gold coins, and highlights the
 * gift that was last tapped. onBindViewHolder marks a row as selected when its position equals
 * curPosition. A click stores that position in curPosition and reports it through the
 * updateCallback given to setUpdateCallback. Nothing in this adapter rebinds rows after a click,
 * so the highlight moves only when the caller refreshes the list. A gift image comes from its URL
 * when one is present; otherwise a bundled image is chosen by position.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.GiftBean;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;

import java.util.List;

public class GiftsInLivingRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GiftBean.DataBean> list;
    private Context context;
    private updateCallback callback;
    /**
     * -1 matches no position because positions start at 0, so no gift looks selected until the
     * first click.
     */
    private int curPosition = -1;

    public GiftsInLivingRoomAdapter(Context context, List<GiftBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The item is inflated without a parent, so the layout_ attributes on the item's root in
        // XML are not applied as layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.gifts_in_livingroom_item, null);

        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof GeneralViewHolder) {
            // Both branches set the background and the price color, because a reused holder may
            // still carry the selected colors of another row.
            if (curPosition == position) {
                ((GeneralViewHolder) viewHolder).ll_bg.setBackgroundColor(context.getResources().getColor(R.color.gift_choosed));
                ((GeneralViewHolder) viewHolder).tv_gift_price.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                ((GeneralViewHolder) viewHolder).ll_bg.setBackgroundColor(context.getResources().getColor(R.color.black));
                ((GeneralViewHolder) viewHolder).tv_gift_price.setTextColor(context.getResources().getColor(R.color.gift_unchoosed_txt));
            }

            // A null or empty image URL falls back to the bundled image for this position.
            if (list.get(position).getGiftImg() != null && !"".equals(list.get(position).getGiftImg())) {
                GlideUtils.getInstance().glideLoad(context, list.get(position).getGiftImg(), ((GeneralViewHolder) viewHolder).iv_gift_pic);
            } else {
                ((GeneralViewHolder) viewHolder).iv_gift_pic.setImageResource(getResourseByPositon(position));
            }

            ((GeneralViewHolder) viewHolder).tv_gift_name.setText(list.get(position).getGiftName());
            ((GeneralViewHolder) viewHolder).tv_gift_price.setText(list.get(position).getGiftGoldCoins() + "金币");

            // The listener captures the position at bind time. A callback must be registered
            // before the first click, since it is called without a null check. curPosition is set
            // first, so a callback that rebinds the list sees the new selection.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    curPosition = position;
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
        private LinearLayout ll_bg;
        ImageView iv_gift_pic;
        TextView tv_gift_name;
        TextView tv_gift_price;

        public GeneralViewHolder(View itemView) {
            super(itemView);
            ll_bg = (LinearLayout) itemView.findViewById(R.id.ll_bg);
            iv_gift_pic = (ImageView) itemView.findViewById(R.id.iv_gift_pic);
            tv_gift_name = (TextView) itemView.findViewById(R.id.tv_gift_name);
            tv_gift_price = (TextView) itemView.findViewById(R.id.tv_gift_price);
        }
    }

    public void setUpdateCallback(updateCallback cb) {
        this.callback = cb;
    }

    public interface updateCallback {
        void updatePosition(int position);
    }

    /**
     * Positions 0 to 7 each map to their own bundled image. Any other position, for example 9,
     * keeps the default flower image set on the first line.
     */
    private int getResourseByPositon(int position) {
        int resourceId = R.mipmap.gift_flower;

        switch (position) {
            case 0:
                resourceId = R.mipmap.gift_flower;
                break;
            case 1:
                resourceId = R.mipmap.gift_ysjz;
                break;
            case 2:
                resourceId = R.mipmap.gift_mshc;
                break;
            case 3:
                resourceId = R.mipmap.gift_dysx;
                break;
            case 4:
                resourceId = R.mipmap.gift_msrx;
                break;
            case 5:
                resourceId = R.mipmap.gift_xhjs;
                break;

            case 6:
                resourceId = R.mipmap.gift_jsly;
                break;

            case 7:
                resourceId = R.mipmap.gift_htzs;
                break;

        }

        return resourceId;
    }
}
