/*
 * Shows a fixed strip of four cards from a list of Integer image values, and a tap on any card
 * opens the online doctor page in WebPageShell. setList swaps in a new list, and updateList
 * rotates it by one, so the same four slots cycle through the entries. Cards at positions 0 and 3
 * show the small layout; 1 and 2 show the large image.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;

import java.util.ArrayList;

public class FreeAskAdapter extends RecyclerView.Adapter<FreeAskAdapter.PrizeInfoViewHolder> {
    private Context mContext;
    /**
     * Holds the Integer values passed to GlideUtils. getItemCount always reports 4, so this list
     * needs at least four entries before the first bind.
     */
    private ArrayList<Integer> prizeList = new ArrayList<>();

    public FreeAskAdapter(Context context) {
        mContext = context;
    }

    public void setList(ArrayList<Integer> prizeList) {
        // Null or empty input is ignored and the current list kept. Otherwise the caller's list
        // object itself is stored, so updateList later reorders that same object.
        if (prizeList != null && !prizeList.isEmpty()) {
            this.prizeList = prizeList;
            notifyDataSetChanged();
        }
    }

    public void updateList() {
        // Moves the first entry to the end, so [a, b, c, d] becomes [b, c, d, a] and each slot
        // then shows the next entry.
        if (!prizeList.isEmpty()) {
            prizeList.add(prizeList.get(0));
            prizeList.remove(0);
            notifyDataSetChanged();
        }
    }

    @Override
    public PrizeInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_ask_itembig, parent, false);
        return new PrizeInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PrizeInfoViewHolder holder, final int position) {

        // Both image views get the same entry; the position check below decides which one is
        // visible.
        GlideUtils.getInstance().glideLoad(mContext, prizeList.get(position), holder.iv_pic);
        GlideUtils.getInstance().glideLoad(mContext, prizeList.get(position), holder.iv_pic_s);

        if (position == 0 || position == 3) {
            holder.iv_pic.setVisibility(View.GONE);
            holder.rl_small.setVisibility(View.VISIBLE);
        } else {
            holder.iv_pic.setVisibility(View.VISIBLE);
            holder.rl_small.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebPageShell.class);
                intent.putExtra("url", "https://m.eyenurse.net/wxaward/eye/index.php?r=inquiry/docteronlineindex");
                intent.putExtra("title", EApplication.getStringRes(R.string.docter_online));
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Fixed at four whatever the list size, so a longer list shows only its first four entries
        // at a time.
        return 4;
    }

    class PrizeInfoViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_pic;
        private ImageView iv_pic_s;
        private RelativeLayout rl_small;

        PrizeInfoViewHolder(View view) {
            super(view);
            rl_small = (RelativeLayout) view.findViewById(R.id.rl_small);
            iv_pic = view.findViewById(R.id.iv_pic);
            iv_pic_s = view.findViewById(R.id.iv_pic_s);
        }
    }
}
