/*
 * Lists screener records in a RecyclerView. Each row shows the record's phone number after passing
 * it through APPUtil.getSecretPhone, its creation time, and a "more" icon shown or hidden by the
 * record's state. Taps reach the owner through the updateCallback set by setUpdateCallback, as the
 * row position with type 1.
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
import com.alterex.eye.aayanhushijigouban.bean.FlexScreenerListBean;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;

import java.util.List;

public class FlexScreenerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<FlexScreenerListBean.DataBean.PageDataBean> list;

    public FlexScreenerListAdapter(Context context, List<FlexScreenerListBean.DataBean.PageDataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Inflated without a parent, so layout attributes on the item's root view in XML are not
        // applied, and the RecyclerView supplies default layout params instead.
        View view = LayoutInflater.from(context).inflate(R.layout.flex_screener_list_item,
                null);
        viewHolder = new GeneralViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only one holder type is ever created, so this check always passes.
        if (holder instanceof GeneralViewHolder) {
            FlexScreenerListBean.DataBean.PageDataBean flexScreenerListBean = list.get(position);
            int state = flexScreenerListBean.getState();
            // State 0 hides the icon with INVISIBLE, which keeps its space, and state 1 shows it.
            // Any other state leaves the visibility the recycled row already had.
            switch (state) {
                case 0:
                    ((GeneralViewHolder) holder).iv_more.setVisibility(View.INVISIBLE);

                    break;
                case 1:

                    ((GeneralViewHolder) holder).iv_more.setVisibility(View.VISIBLE);
                    break;
            }

            ((GeneralViewHolder) holder).tv_phone_number.setText(APPUtil.getSecretPhone(flexScreenerListBean.getPhone()));
            ((GeneralViewHolder) holder).tv_create_time.setText(flexScreenerListBean.getCreateTime());
            ((GeneralViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one fixed at bind time. callback is read here without a
                    // check, so setUpdateCallback must be called before a row is tapped.
                    callback.updatePosition(position, 1);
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
        ImageView iv_more;
        TextView tv_phone_number;
        TextView tv_create_time;

        public GeneralViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.container);
            iv_more = (ImageView) view.findViewById(R.id.iv_more);
            tv_phone_number = (TextView) view.findViewById(R.id.tv_phone_number);
            tv_create_time = (TextView) view.findViewById(R.id.tv_create_time);
        }
    }

    public void setUpdateCallback(updateCallback callback) {
        this.callback = callback;
    }

    private updateCallback callback;

    /**
     * Receives the tapped row's position and a type, which this adapter always passes as 1.
     */
    public interface updateCallback {
        void updatePosition(int position, int Type);
    }
}
