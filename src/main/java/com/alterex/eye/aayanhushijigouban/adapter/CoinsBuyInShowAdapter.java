/*
 * Shows gold-coin purchase options in a RecyclerView. Each row shows the coin amount, any bonus
 * coins and the price with a suffix. Rows are bound directly from the list passed to the
 * constructor. A tapped row's position goes to the updateCallback set by setUpdateCallback, so
 * that setter has to be called before the user can tap a row.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.BuyCoinsBean;

import java.util.List;

public class CoinsBuyInShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<BuyCoinsBean.DataBean> list;

    public CoinsBuyInShowAdapter(Context context, List<BuyCoinsBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.coins_by_in_show_item, null);
        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GeneralViewHolder){
            GeneralViewHolder viewHolder = (GeneralViewHolder) holder;
            // Appending "" turns the count into text. A number passed straight to setText would be
            // taken as a resource id.
            viewHolder.tv_coins.setText(list.get(position).getGoldCoins()+"");
            int sub = list.get(position).getGiveAwayGoldCoins();
            // Bonus coins are shown only when positive. For example, 50 gives "+50", while 0 or a
            // negative value leaves the field empty.
            viewHolder.tv_coins_give_more.setText(sub>0 ? "+" + sub : "");
            // The price is followed by a fixed suffix string.
            viewHolder.tv_price.setText(list.get(position).getPrice()+"\u5143");
            // The listener keeps the position given at bind time and passes it to the callback.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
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

        TextView tv_coins;
        TextView tv_coins_give_more;
        TextView tv_price;

        public GeneralViewHolder(View view) {
            super(view);
            tv_coins = (TextView) view.findViewById(R.id.tv_coins);
            tv_coins_give_more = (TextView) view.findViewById(R.id.tv_coins_give_more);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
        }
    }

    /**
     * The position of the tapped purchase option is passed to updatePosition.
     */
    public interface updateCallback {
        void updatePosition(int position);
    }

    private updateCallback callback;

    public void setUpdateCallback(updateCallback callback) {
        this.callback = callback;
    }

}
