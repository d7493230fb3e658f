/*
 * Renders a ranking list, where each row shows rank, level, points, a shortened nickname and an
 * avatar that opens CareUserInfoActivity with the user's id. Ranks "1", "2" and "3" get white rank
 * text, a visible rank background and a rank-specific frame image. Because rows are recycled, each
 * holder records its views' default text colour, visibility and drawable when it is created, and
 * every bind first restores those defaults and then applies the top-three styling. This way a row
 * reused from rank 1 appears plain at rank 5.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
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
import com.alterex.eye.aayanhushijigouban.model.RankModel;
import com.alterex.eye.aayanhushijigouban.ui.activity.CareUserInfoActivity;

import java.util.List;

public class RankDataAdapter extends RecyclerView.Adapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Null until setList runs; getItemCount reads its size, so setList must be called before
     * RecyclerView asks for the count.
     */
    private List<RankModel.DataBean> mList;

    public RankDataAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<RankModel.DataBean> getList() {
        return mList;
    }

    /**
     * Replaces the list and redraws all rows.
     */
    public void setList(List<RankModel.DataBean> list) {
        mList = list;
        notifyDataSetChanged();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_rank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        // The cast holds because onCreateViewHolder only creates this ViewHolder.
        ViewHolder holder = (ViewHolder)holder1;
        holder.rankCount.setText(mList.get(position).getRank());
        // Level text is the honour value after the "Lv : " prefix, for example "Lv : 5".
        holder.level.setText("Lv : " + mList.get(position).getHonour());
        // The points value is followed by the 积分 suffix.
        holder.money.setText(mList.get(position).getMoneys() + "积分");

        String nickname = mList.get(position).getNickname();

        // A null or empty nickname leaves the name view as it was.
        if (!TextUtils.isEmpty(nickname)){

            // Removes every space, not only leading and trailing ones, before measuring the
            // length.
            String replace = nickname.replace(" ", "");

            // Names longer than 7 chars are cut; "Li Xiao Ming Wang" becomes "LiXiaoMingWang", 14
            // chars, and is shown as "LiXiaoM...".
            if (replace.length() > 7){
                holder.name.setText(replace.substring(0,7) + "...");
            }else {
                holder.name.setText(replace);
            }

        }


        // The avatar is the tap target, and the id is read from the list at tap time using the
        // bound position.
        holder.useIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,CareUserInfoActivity.class);
                intent.putExtra("eyeId",mList.get(position).getId());
                mContext.startActivity(intent);
            }
        });

        Glide.with(mContext).load(mList.get(position).getHeadimgurl()).into(holder.useIcon);
        // Restores the defaults captured in the holder before the top-three checks, so styling
        // from an earlier bind of this recycled row is undone.
        holder.rankCount.setTextColor(holder.rankColor);
        holder.rankBg.setVisibility(holder.rankBgVisibility);
        holder.useIconWai.setVisibility(holder.useIconWaiVisibility);
        holder.useIconWai.setImageDrawable(holder.useIconWaiDrawable);
        // The three checks compare the same rank string, so at most one applies; for rank "2" the
        // text turns white, the background shows and the frame is rank_second, while rank "4"
        // keeps the restored defaults.
        if ("1".equals(mList.get(position).getRank())){
            // White text is drawn over the rank background, which becomes visible here.
            holder.rankCount.setTextColor(EApplication.getColorRes(R.color.white));
            holder.rankBg.setVisibility(View.VISIBLE);
            holder.useIconWai.setVisibility(View.VISIBLE);
            holder.useIconWai.setImageResource(R.drawable.rank_first);
        }
        // Second place uses the same styling with the rank_second frame.
        if ("2".equals(mList.get(position).getRank())){
            holder.rankCount.setTextColor(EApplication.getColorRes(R.color.white));
            holder.rankBg.setVisibility(View.VISIBLE);
            holder.useIconWai.setVisibility(View.VISIBLE);
            holder.useIconWai.setImageResource(R.drawable.rank_second);
        }
        // Third place uses the rank_third frame.
        if ("3".equals(mList.get(position).getRank())){
            holder.rankCount.setTextColor(EApplication.getColorRes(R.color.white));
            holder.rankBg.setVisibility(View.VISIBLE);
            holder.useIconWai.setVisibility(View.VISIBLE);
            holder.useIconWai.setImageResource(R.drawable.rank_third);
        }

    }

    /**
     * Throws if called while mList is still null, which is why setList has to come first.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Besides the view references, it keeps the as-inflated styling that onBindViewHolder restores
     * on each bind.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{

        TextView rankCount,name,level,money;
        ImageView rankBg,useIcon,useIconWai;
        ColorStateList rankColor;
        int rankBgVisibility,useIconWaiVisibility;
        Drawable useIconWaiDrawable;

        public ViewHolder(View itemView) {
            super(itemView);
            rankCount = (TextView)itemView.findViewById(R.id.rank_count);
            useIcon = (ImageView)itemView.findViewById(R.id.user_icon);
            useIconWai = (ImageView)itemView.findViewById(R.id.user_icon_wai);
            name = (TextView)itemView.findViewById(R.id.name);
            level = (TextView)itemView.findViewById(R.id.level);
            money = (TextView)itemView.findViewById(R.id.money);
            rankBg = (ImageView)itemView.findViewById(R.id.rank_bg);
            // Captured right after inflation, before any bind changes them, so these hold the
            // layout's own colour, visibilities and frame drawable.
            rankColor = rankCount.getTextColors();
            rankBgVisibility = rankBg.getVisibility();
            useIconWaiVisibility = useIconWai.getVisibility();
            useIconWaiDrawable = useIconWai.getDrawable();
        }
    }
}
