/*
 * Lays out selectable VIP service options from a list the caller supplies, highlighting the one at
 * index pos. The constructor sets the initial selection. onBindViewHolder gives the selected row
 * black text and hides its v_trans overlay, while other rows get hour_text_color text and a
 * visible overlay. A tap on a row's container stores that position in pos and reports it to the
 * updateCallback set through setUpdateCallback.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.VipServiceBean;

import java.util.List;

public class VipServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Index of the selected row. A value outside 0..size-1, such as -1, leaves every row drawn as
     * unselected.
     */
    private int pos;
    /**
     * This holds the caller's list by reference, so getItemCount and binding read whatever that
     * list contains at the time.
     */
    private List<VipServiceBean> list;
    private updateCallback callback;

    public VipServiceAdapter(Context context, List<VipServiceBean> list, int pos) {
        this.context = context;
        this.list = list;
        this.pos = pos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =LayoutInflater.from(context).inflate(R.layout.vip_service_item, null);
        GeneralViewHolder vh = new GeneralViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates GeneralViewHolder, so this is always true; it guards the
        // casts that follow.
        if (holder instanceof GeneralViewHolder) {
            if (position == pos) {
                ((GeneralViewHolder) holder).tv_name_discount.setTextColor(context.getResources().getColor(R.color.black));
                ((GeneralViewHolder) holder).v_trans.setVisibility(View.GONE);
            } else {
                ((GeneralViewHolder) holder).tv_name_discount.setTextColor(context.getResources().getColor(R.color.hour_text_color));
                ((GeneralViewHolder) holder).v_trans.setVisibility(View.VISIBLE);
            }
            ((GeneralViewHolder) holder).iv_icon.setImageResource(list.get(position).getResId());
            ((GeneralViewHolder) holder).tv_name_discount.setText(list.get(position).getServiceName()+"\n"+list.get(position).getDiscount());
            ((GeneralViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No notify call follows, so the row colors change only when rows are next
                    // bound.
                    pos = position;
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
        LinearLayout container;
        ImageView iv_icon;
        TextView tv_name_discount;
        View v_trans;
        public GeneralViewHolder(View view) {
            super(view);
            container =  view.findViewById(R.id.container);
            iv_icon = view.findViewById(R.id.iv_icon);
            v_trans = view.findViewById(R.id.v_trans);
            tv_name_discount = view.findViewById(R.id.tv_name_discount);
        }
    }

    /**
     * Receives the tapped position. setUpdateCallback must be called before the first tap reaches
     * it.
     */
    public interface updateCallback {
        void updatePosition(int position);
    }

    public void setUpdateCallback(updateCallback callback) {
        this.callback = callback;
    }
}
