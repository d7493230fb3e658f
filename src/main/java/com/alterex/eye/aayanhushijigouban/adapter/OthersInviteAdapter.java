/*
 * Feeds a RecyclerView from a list of strings and shows one row at a time: the head of the list.
 * The owner supplies entries with setList and calls updateList to rotate the list by one. The
 * rotation moves the next entry into the visible row through remove and insert notifications.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;

import java.util.ArrayList;

public class OthersInviteAdapter extends RecyclerView.Adapter<OthersInviteAdapter.PrizeInfoViewHolder> {
    private Context mContext;
    private ArrayList<String> prizeList = new ArrayList<>();

    public OthersInviteAdapter(Context context) {
        mContext = context;
    }

    /**
     * Null or empty input is ignored, so the previous list and its display stay. Otherwise the
     * caller's list is kept by reference, and updateList later rotates it in place.
     */
    public void setList(ArrayList<String> prizeList) {
        if (null != prizeList && !prizeList.isEmpty()) {
            this.prizeList = prizeList;
            notifyDataSetChanged();
        }
    }

    /**
     * Moves the head to the tail. For example, [A,B,C] becomes [B,C,A], so the row shows B next.
     * Because the count is fixed at 1, getItemCount() - 1 is 0 and the insert is reported at
     * position 0.
     */
    public void updateList() {
        if (!prizeList.isEmpty()) {
            prizeList.add(prizeList.get(0));
            prizeList.remove(0);
            notifyItemRangeRemoved(0, 1);
            notifyItemRangeInserted(getItemCount() - 1, 1);
        }
    }

    @Override
    public PrizeInfoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.others_invite_item, viewGroup, false);
        return new PrizeInfoViewHolder(view);
    }


    @Override
    public void onBindViewHolder(PrizeInfoViewHolder holder, int position) {
        holder.tv_message_txt.setText(prizeList.get(position));
    }

    @Override
    public int getItemCount() {
        // The item count is fixed, so only index 0 of the list is ever bound.
        return 1;
    }

    class PrizeInfoViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_message_txt;

        PrizeInfoViewHolder(View view) {
            super(view);
            tv_message_txt = view.findViewById(R.id.tv_message_txt);
        }
    }
}
