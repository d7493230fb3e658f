/*
 * Shows a single review row: the reviewer's nickname, the review text, a star image and an avatar.
 * All of these come from one PrizeDataBean set through setData. The row count is fixed at one, and
 * binding reads the bean set by setData. An avatar URL equal to a fixed default address gets a
 * local placeholder; any other URL is loaded through GlideUtils.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.PackageListDetailModel;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class PackageListDiscussAdapter extends RecyclerView.Adapter<PackageListDiscussAdapter.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<PackageListDetailModel.DataBean.PrizeDataBean> mDataList = new ArrayList<>();
    /**
     * Starts as an empty bean so the row can bind before setData is called. A null bean makes
     * binding skip every view.
     */
    private PackageListDetailModel.DataBean.PrizeDataBean dataBean = new PackageListDetailModel.DataBean.PrizeDataBean();

    public PackageListDiscussAdapter(Context context) {
        super();
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list by reference and triggers a full refresh.
     */
    public void setList(List<PackageListDetailModel.DataBean.PrizeDataBean> List) {
        this.mDataList = List;
        notifyDataSetChanged();
    }

    /**
     * Replaces the bean shown in the row and redraws it.
     */
    public void setData(PackageListDetailModel.DataBean.PrizeDataBean prizeDataBean) {
        this.dataBean = prizeDataBean;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_user_discuss, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (dataBean != null) {
            holder.tvUserName.setText(dataBean.getNickname());
            holder.tvDiscussContent.setText(dataBean.getContent());
            // Star values are compared as text, so only "1" to "5" match. Any other value, such as
            // "05", leaves the image as it was; on a reused holder that is the previous image.
            if ("1".equals(dataBean.getStar())) {
                holder.imgStarNum.setImageResource(R.drawable.add);
            } else if ("2".equals(dataBean.getStar())) {
                holder.imgStarNum.setImageResource(R.drawable.add);
            } else if ("3".equals(dataBean.getStar())) {
                holder.imgStarNum.setImageResource(R.drawable.add);
            } else if ("4".equals(dataBean.getStar())) {
                holder.imgStarNum.setImageResource(R.drawable.add);
            } else if ("5".equals(dataBean.getStar())) {
                holder.imgStarNum.setImageResource(R.drawable.add);
            }
            // An avatar URL equal to the fixed default address shows the bundled empty-head image
            // instead of a network load.
            if ("http://m.app-host.example/upload/user/eye_default.png".equals(dataBean.getHeadimgurl())) {
                holder.imgIcon.setImageResource(R.drawable.ic_head_empty);
            } else {
                GlideUtils.getInstance().glideLoad(EApplication.getContext(), dataBean.getHeadimgurl(), holder.imgIcon);
            }
        }

    }

    OnRecycleViewClickListener mRecycleViewClickListener = null;

    public void setOnItemClickListener(OnRecycleViewClickListener l) {
        mRecycleViewClickListener = l;
    }

    @Override
    public int getItemCount() {
        // Fixed at one row; the position is not used when binding.
        return 1;
    }

    public interface OnRecycleViewClickListener {
        void onItemClick(View v, int position);

    }

    /**
     * Holds the avatar, star image, name and text views of the review row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgIcon, imgStarNum;
        private TextView tvUserName, tvDiscussContent;

        public ViewHolder(View v) {
            super(v);
            imgIcon = v.findViewById(R.id.img_icon);
            tvUserName = v.findViewById(R.id.tv_user_name);
            imgStarNum = v.findViewById(R.id.img_star_num);
            tvDiscussContent = v.findViewById(R.id.tv_discuss_content);
        }
    }
}
