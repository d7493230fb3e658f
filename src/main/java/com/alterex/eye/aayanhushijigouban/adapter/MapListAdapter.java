/*
 * Shows a nearby list in one of two fixed modes chosen at construction: when mType is "0" it binds
 * user rows from mList, and otherwise it binds shop rows from mShopList. Both modes inflate the
 * same item_map_list layout and share one ViewHolder. Callers page data in through setList or
 * setShopList, which append rows and notify the RecyclerView. Tapping a row opens either the user
 * detail screen with the user's eyeId or a web page shell for the shop.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.MapListModel;
import com.alterex.eye.aayanhushijigouban.model.MapShopListModel;
import com.alterex.eye.aayanhushijigouban.ui.activity.CareUserInfoActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;

import java.util.ArrayList;
import java.util.List;

public class MapListAdapter extends RecyclerView.Adapter {
    /**
     * User rows, used only when mType is "0"; pages are appended here, never replaced.
     */
    private List<MapListModel.DataBean.PageDataBean> mList = new ArrayList<>();

    /**
     * Shop rows, used for any mType other than "0"; they grow by appending, like mList.
     */
    private List<MapShopListModel.DataBean.PageDataBean> mShopList = new ArrayList<>();

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Final, so an instance never switches modes; this is why the user branch can leave the view
     * visibility set by the layout, since the shop branch never runs on the same holders.
     */
    private final String mType;


    public MapListAdapter(Context context, String type) {
        mType = type;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_map_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The mode decides both the data list and which image view is used: the round avatar for
        // users and the square cover for shops.
        if ("0".equals(mType)) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_head_empty)
                    .error(R.drawable.ic_head_empty)
                    .priority(Priority.HIGH);
            Glide.with(mContext)
                    .load(mList.get(position).getHeadimgurl())
                    .apply(options)
                    .into(viewHolder.mCircleIv);

            // A sex value of "0" shows the woman icon; any other value, including null, shows the
            // man icon.
            if ("0".equals(mList.get(position).getSex())) {
                viewHolder.mSexIv.setImageResource(R.drawable.bg_woman);
            } else {
                viewHolder.mSexIv.setImageResource(R.drawable.bg_man);
            }

            viewHolder.mNameTv.setText(mList.get(position).getNickname());
            // The mark line shows the honour value with an "LV: " prefix, for example honour 3
            // gives "LV: 3".
            viewHolder.mMarkTv.setText("LV: " + mList.get(position).getHonour());
            viewHolder.mContentTv.setText(mList.get(position).getDistance());

            // The listener captures the position passed to this bind call, and the click reads
            // mList at that index.
            viewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, CareUserInfoActivity.class);
                    intent.putExtra("eyeId", mList.get(position).getEyeid());
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Hides the avatar and sex icon and shows the square cover image, so a shop row shows
            // only the cover image.
            viewHolder.mSexIv.setVisibility(View.GONE);
            viewHolder.mCircleIv.setVisibility(View.GONE);
            viewHolder.mSquareIv.setVisibility(View.VISIBLE);

            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.icon_jgb)
                    .error(R.drawable.empty_icon)
                    .priority(Priority.HIGH);

            Glide.with(mContext)
                    .load(mShopList.get(position).getCoverimg())
                    .into(viewHolder.mSquareIv);

            viewHolder.mNameTv.setText(mShopList.get(position).getNickname());
            viewHolder.mMarkTv.setTextColor(EApplication.getColorRes(R.color.circl_path_color));
            // In shop mode the mark line is recoloured and shows the phone number after a label,
            // and the content line shows the address instead of a distance.
            viewHolder.mMarkTv.setText("电话：" + mShopList.get(position).getPhone());
            viewHolder.mContentTv.setText(mShopList.get(position).getAddress());


            viewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转到网页
                    String url = "https://m.shop-host.example/wxaward/eye/index.php?r=eye/shopdetail&shopid=" + mShopList.get(position).getId();
                    // The shop id from this row is appended to a fixed page address, and the page
                    // opens without its title bar.
                    Intent intent = new Intent().setClass(mContext, WebPageShell.class);
                    intent.putExtra("url", url);
                    intent.putExtra("showTitleLayout", false);
                    //启动
                    mContext.startActivity(intent);
                }
            });


        }

    }

    @Override
    public int getItemCount() {
        // The count comes from the list that matches the mode, so the list for the other mode is
        // ignored even if it holds items.
        return mType.equals("0") ? mList.size() : mShopList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mSquareIv;
        public ImageView mCircleIv;
        public TextView mNameTv;
        public ImageView mSexIv;
        public TextView mMarkTv;
        public TextView mContentTv;
        View mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            mSquareIv = itemView.findViewById(R.id.square_img);
            mCircleIv = itemView.findViewById(R.id.circle_img);
            mNameTv = itemView.findViewById(R.id.name_tv);
            mSexIv = itemView.findViewById(R.id.sex_iv);
            mMarkTv = itemView.findViewById(R.id.mark_tv);
            mContentTv = itemView.findViewById(R.id.content_tv);
        }
    }

    /**
     * 用于分页加载,显示分页数据
     */
    public void setList(List<MapListModel.DataBean.PageDataBean> list) {
        // Appends a page of users. The first page, when the list was empty, triggers a full
        // refresh; later pages notify only the new range. For example, with 20 rows held and 10
        // arriving, rows 20 to 29 are reported as inserted.
        int startPosition = mList.size();
        mList.addAll(list);
        if (startPosition == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(startPosition, list.size());
        }
    }

    /**
     * Same paging scheme as setList, applied to shop rows.
     */
    public void setShopList(List<MapShopListModel.DataBean.PageDataBean> list) {
        int startPosition = mShopList.size();
        mShopList.addAll(list);
        if (startPosition == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(startPosition, list.size());
        }
    }
}
