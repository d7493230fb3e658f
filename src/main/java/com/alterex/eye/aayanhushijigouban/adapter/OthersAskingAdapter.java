/*
 * Feeds a RecyclerView with a short feed of other patients' consultations, showing at most five
 * entries at a time. setList swaps in a new list, and updateList rotates it by one so the visible
 * window shifts. Each bind builds a line from the entry's province, masked name and consultation
 * type, plus its checkout time.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.AskScrollStatusBean;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;

import java.util.ArrayList;

public class OthersAskingAdapter extends RecyclerView.Adapter<OthersAskingAdapter.PrizeInfoViewHolder> {
    /**
     * Starts empty, so the view shows nothing until setList receives a non-empty list.
     */
    private ArrayList<AskScrollStatusBean.DataBean> prizeList = new ArrayList<>();

    private Context mContext;

    public OthersAskingAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setList(ArrayList<AskScrollStatusBean.DataBean> list) {
        // A null or empty list is ignored, and the current entries stay on screen.
        if (list == null || list.isEmpty()) {
            return;
        }

        this.prizeList = list;
        notifyDataSetChanged();
    }

    public void updateList() {
        // Guards the get(0) below, which would throw on an empty list.
        if (prizeList.isEmpty()) {
            return;
        }
        // Moves the first item to the end so the feed cycles. For example [A,B,C] becomes [B,C,A],
        // animated as removing row 0 and inserting the last shown row.
        prizeList.add(prizeList.get(0));
        prizeList.remove(0);
        notifyItemRangeRemoved(0, 1);
        // getItemCount is capped at five, so with eight entries the new row is announced at
        // position 4.
        notifyItemRangeInserted(getItemCount() - 1, 1);
    }

    @Override
    public PrizeInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.others_asking_item, parent, false);
        return new PrizeInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PrizeInfoViewHolder holder, int position) {
        AskScrollStatusBean.DataBean bean = prizeList.get(position);
        String tmpMedicaType = "";

        // Types 1 and 2 pick their own labels; any other value, null included, falls through to
        // the video label.
        if ("1".equals(bean.getType())) {
            tmpMedicaType = "图文问诊";
        } else if ("2".equals(bean.getType())) {
            tmpMedicaType = "电话问诊";
        } else {
            tmpMedicaType = "视频问诊";
        }

        String name = bean.getName();
        String replaceName = "";
        // A null name falls back to the entry's id before masking.
        if (name != null) {
            replaceName = name;
        } else {
            replaceName = bean.getId();
        }

        String tmpCity = "";
        if (bean.getProvince() != null) {
            tmpCity = bean.getProvince() + "的";
        }

        String tmpName = "患者" + APPUtil.getSecretName(replaceName) + "使用了" + tmpMedicaType;
        holder.tv_location_name.setText(tmpCity + tmpName);
        holder.tv_time_range.setText(bean.getCheckouttime());
    }

    @Override
    public int getItemCount() {
        // Caps the visible rows at five; a list of three shows all three.
        return prizeList.size() <= 5 ? prizeList.size() : 5;
    }

    class PrizeInfoViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time_range;
        private TextView tv_location_name;


        PrizeInfoViewHolder(View view) {
            super(view);
            tv_time_range = view.findViewById(R.id.tv_time_range);
            tv_location_name = view.findViewById(R.id.tv_location_name);
        }
    }
}
