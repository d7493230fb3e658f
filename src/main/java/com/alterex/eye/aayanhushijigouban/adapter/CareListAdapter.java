/*
 * Shows users with avatar, nickname, honour level and a care-status label, in one of two modes
 * picked by the type given at construction. The label's text and style depend on the mode and the
 * entry's both flag. In mode 1 with both equal to "0", the label becomes a tap target: it builds
 * request parameters and hands them to the listener from setCareClickListener. Tapping elsewhere
 * on a row opens CareUserInfoActivity for that user.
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
import com.alterex.eye.aayanhushijigouban.model.CareAboutListModel;
import com.alterex.eye.aayanhushijigouban.ui.activity.CareUserInfoActivity;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class CareListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<CareAboutListModel.DataBean> mDataList = new ArrayList<>();
    private CareCilckListener mCareClickListener;
    /**
     * Mode flag: 0 and 1 are the only values checked here; any other value falls through to the
     * our_care_text label, and a label tap then does nothing.
     */
    private int mType;

    public CareListAdapter(Context context, int type) {
        this.mType = type;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_care_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Passes the entry's id as the "eyeId" extra, read by position when the row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, CareUserInfoActivity.class);
                i.putExtra("eyeId", mDataList.get(position).getId());
                mContext.startActivity(i);
            }
        });
        viewHolder.mUserNameTv.setText(mDataList.get(position).getNickname());
        viewHolder.mUserLevelTv.setText("LV " + mDataList.get(position).getHonour());
        // type为0为我关心的人
        if (mType == 0 && "0".equals(mDataList.get(position).getBoth())) {
            viewHolder.mCareAboutTv.setText(R.string.has_care_text);
            viewHolder.mCareAboutTv.setTextColor(EApplication.getColorRes(R.color.no_get_text_color));
            viewHolder.mCareAboutTv.setBackgroundColor(EApplication.getColorRes(R.color.top_bg));
        } else if (mType == 1 && "0".equals(mDataList.get(position).getBoth())) {
            viewHolder.mCareAboutTv.setText(R.string.care_ta_text);
            viewHolder.mCareAboutTv.setTextColor(EApplication.getColorRes(R.color.white));
            viewHolder.mCareAboutTv.setBackgroundResource(R.drawable.btn_select_bg);
        } else {
            // Reached when both is anything but "0", including null, because equals is called on
            // the literal; for example mode 0 with both "1" shows our_care_text.
            viewHolder.mCareAboutTv.setText(R.string.our_care_text);
            viewHolder.mCareAboutTv.setTextColor(EApplication.getColorRes(R.color.no_get_text_color));
            viewHolder.mCareAboutTv.setBackgroundColor(EApplication.getColorRes(R.color.top_bg));
        }
        // The empty-head drawable shows while the avatar loads and also replaces it if loading
        // fails; high priority asks Glide to load these ahead of lower-priority requests.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.ic_head_empty)
                .placeholder(R.drawable.ic_head_empty)
                .priority(Priority.HIGH);
        Glide.with(mContext)
                .load(mDataList.get(position).getHeadimgurl())
                .apply(requestOptions)
                .into(viewHolder.mUserIconIv);
        viewHolder.mCareAboutTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the mode 1, both "0" test from the label setup, so only the care_ta_text
                // label reacts to taps.
                if (mType == 1 && "0".equals(mDataList.get(position).getBoth())) {
                    LogUtil.e("关心TA被点击");
                    HttpParams httpParams = new HttpParams();
                    httpParams.put("fid", mDataList.get(position).getId());
                    // Sends the user's id as fid and a fixed type of "0", with the current user's
                    // token taken from the application.
                    httpParams.put("type", "0");
                    httpParams.put("token", EApplication.getInstance().getUser_2().getToken());
                    // Called without a null check, so setCareClickListener must be called before
                    // such a label can be tapped.
                    mCareClickListener.careCilck(httpParams);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView mUserIconIv;
        public TextView mUserNameTv;
        public TextView mUserLevelTv;
        public TextView mCareAboutTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mUserIconIv = itemView.findViewById(R.id.user_icon_iv);
            mUserNameTv = itemView.findViewById(R.id.user_name_tv);
            mUserLevelTv = itemView.findViewById(R.id.user_level_tv);
            mCareAboutTv = itemView.findViewById(R.id.care_about_tv);
        }
    }

    public void setList(List<CareAboutListModel.DataBean> list) {
        // Keeps the caller's list itself, so later changes to it show up on the next redraw; the
        // list must be non-null.
        mDataList = list;
        notifyDataSetChanged();
    }

    public void setCareClickListener(CareCilckListener listener) {
        this.mCareClickListener = listener;
    }

    public interface CareCilckListener {
        void careCilck(HttpParams params);
    }
}
