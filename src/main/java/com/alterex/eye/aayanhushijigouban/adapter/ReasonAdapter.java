/*
 * Shows a list of strings as rows with a checkbox image, and a tap moves the single checked mark
 * to the tapped row and redraws every row. The chosen row is kept only as the index mSelected,
 * which onBindViewHolder compares with each position, and the caller reads it back through
 * getSelected.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;

import java.util.List;

/**
 * 医生拒绝问诊的原因列表，单选，默认选中第一条
 */
public class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mList;
    /**
     * An index into mList, not a value. It starts at 0 even for an empty list, so getSelected can
     * return 0 when no row exists.
     */
    private int mSelected = 0;

    public ReasonAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_text_check, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tv_text.setText(mList.get(position));
        holder.iv_check.setImageResource(position == mSelected ? R.mipmap.cb_checked : R.mipmap.cb_checked_un);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time, because a
                // holder can be rebound to another row. Redrawing all rows clears the mark on the
                // row that was checked before.
                mSelected = holder.getLayoutPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // mList is the caller's own list object, so changes made to it show only after a notify
        // call.
        return mList.size();
    }

    public int getSelected() {
        return mSelected;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_text;
        ImageView iv_check;

        ViewHolder(View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
            iv_check = itemView.findViewById(R.id.iv_check);
        }
    }
}
