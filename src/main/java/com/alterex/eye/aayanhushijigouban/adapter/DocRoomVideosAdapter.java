/*
 * Feeds a RecyclerView with replay cards for a doctor's live room, one per DocVideosBean list
 * item, each showing a cover, title, summary, host avatar and name, view count and a time span.
 * Rows live in mDataList, which setList appends to and setRefreshList replaces, and each sends the
 * matching change notices. Binding loads covers with one Glide option set built in the
 * constructor, and tapping a card opens WebPageShell at the replay detail address for that row's
 * id.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.model.liveshow.DocVideosBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.CornerTransform;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.view.loadingdrawable.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class DocRoomVideosAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private CornerTransform transform;
    private RequestOptions options;

    /**
     * Starts empty and is only changed in place, by setList and setRefreshList; the list object
     * itself is never replaced.
     */
    private List<DocVideosBean.DataBean.ListBean> mDataList = new ArrayList<>();

    public DocRoomVideosAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        transform = new CornerTransform(mContext, DensityUtil.dip2px(mContext, 5.0F));
        //只是绘制左上角和右上角圆角
        transform.setNeedCorner(true, true, false, false);
        // Built once and reused for every bind, so each cover gets the same rounded-top transform
        // and the same cyan fill while loading or after a failed load.
        options = new RequestOptions()
                .placeholder(R.color.cyan)//图片加载出来前，显示的颜色
                .transform(transform)
                .error(R.color.cyan);//图片加载失败后，显示的颜色
    }

    /**
     * Appends the page to the existing rows. From an empty list it redraws everything; otherwise
     * it reports only the new tail, e.g. 10 existing rows plus 5 new ones gives an insert of 5
     * starting at position 10.
     */
    public void setList(List<DocVideosBean.DataBean.ListBean> list) {
        int oldSize = mDataList.size();
        mDataList.addAll(list);
        int newSize = list.size();
        if (oldSize == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(oldSize, newSize);
        }
    }

    /**
     * Replaces all rows with the given list. When the size changes it first announces the removed
     * or inserted tail, then announces the rows from 0 as changed; coming from empty it redraws everything.
     */
    public void setRefreshList(List<DocVideosBean.DataBean.ListBean> list) {
        int oldSize = mDataList.size();
        mDataList.clear();
        int newSize = list.size();
        if (oldSize > newSize)
            notifyItemRangeRemoved(newSize, oldSize - newSize);
        else if (newSize > oldSize)
            notifyItemRangeInserted(oldSize, newSize - oldSize);
        mDataList.addAll(list);
        if (oldSize == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeChanged(0, newSize);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.listview_vod_video_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder videoHolder = (ViewHolder) holder;
        Glide.with(mContext).asBitmap().load(mDataList.get(position).getBg()).apply(options).into(videoHolder.iv_bg);
        videoHolder.anchor_tv_title.setText(mDataList.get(position).getTitle());
        videoHolder.tv_introduce.setText(mDataList.get(position).getResume());
        TCUtils.showPicWithUrl(mContext, videoHolder.avatar, mDataList.get(position).getHeadimgurl(), R.drawable.ic_head_empty);
        // Doctor name and title are joined with no separator between them.
        videoHolder.host_name.setText(mDataList.get(position).getDocter_name() + mDataList.get(position).getDocter_title());
        // The view count is followed by a fixed suffix meaning the number of times the replay was
        // watched.
        videoHolder.live_members.setText(mDataList.get(position).getPv() + "人次观看");
        String startTime = mDataList.get(position).getStart_time();
        String endTime = mDataList.get(position).getEnd_time();

        String start_tip = "";
        // For a start time shaped like yyyy-MM-dd HH:mm:ss this drops the first five and last
        // three characters, leaving MM-dd HH:mm, then swaps the dash for a slash to give MM/dd
        // HH:mm; a null value leaves the tip empty.
        if (startTime != null && startTime.length() > 5) {
            start_tip = startTime.substring(5, startTime.length() - 3);
            start_tip = start_tip.replace("-", "/");
        }

        String end_tip = "";
        // For the same shape, cutting from index 11 to three before the end keeps only HH:mm, so
        // the label reads like MM/dd HH:mm-HH:mm.
        if (endTime != null && endTime.length() > 11) {
            end_tip = endTime.substring(11, endTime.length() - 3);
        }
        videoHolder.tv_time_range.setText("直播时间：" + start_tip + "-" + end_tip);
        // Every row gets the same replay badge text, whatever its times.
        videoHolder.status.setText("【直播回放】");
        videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转详情页
                Intent intent = new Intent();
                intent.setClass(mContext, WebPageShell.class);
                // The detail address is the replay-detail base with the row id appended; position
                // is the one captured when the row was bound.
                intent.putExtra("url", WebConstant.PLAYBACKDETAIL + mDataList.get(position).getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The first row reports type 1 and all others type 2; onCreateViewHolder ignores the type
        // and inflates the same layout for both.
        return position == 0 ? 1 : 2;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView iv_bg;
        TextView anchor_tv_title;
        TextView tv_introduce;
        ImageView avatar;
        TextView host_name;
        TextView live_members;
        TextView tv_time_range;
        TextView status;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv_bg = (ImageView) itemView.findViewById(R.id.iv_bg);
            anchor_tv_title = (TextView) itemView.findViewById(R.id.anchor_tv_title);
            tv_introduce = (TextView) itemView.findViewById(R.id.tv_introduce);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            host_name = (TextView) itemView.findViewById(R.id.host_name);
            live_members = (TextView) itemView.findViewById(R.id.live_members);
            tv_time_range = (TextView) itemView.findViewById(R.id.tv_time_range);
            status = itemView.findViewById(R.id.status);
        }
    }
}
