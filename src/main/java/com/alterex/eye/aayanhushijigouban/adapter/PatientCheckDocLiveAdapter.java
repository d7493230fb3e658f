/*
 * Binds live-session entries into cards that show a fixed background, title, résumé, avatar, host
 * name and title, viewer count, a shortened start time and a status label. The constructor builds
 * one corner transform and one set of Glide options, and every bind reuses them for the background
 * image. A tap builds an Intent from the item at the bound position. Status "0" opens
 * TCAudienceActivity with the stream URL and host, room and count extras. Any other status opens
 * WebPageShell on a playback URL that ends with the item id. The constructor keeps the caller's
 * list itself, so callers that change it must notify the adapter.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCVideoInfoNew;
import com.alterex.eye.aayanhushijigouban.ui.activity.TCAudienceActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.CornerTransform;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.view.loadingdrawable.DensityUtil;

import java.util.List;

/**
 * Shows doctor live sessions as cards; tapping a card opens the live player for live items and
 * a web playback page for all others.
 */
public class PatientCheckDocLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<TCVideoInfoNew.DataBean.PageDataBean> list;
    /**
     * Built once in the constructor and applied to every background load: cyan color as
     * placeholder and as error image, plus the rounded-corner transform.
     */
    private RequestOptions options;
    private CornerTransform transform;

    public PatientCheckDocLiveAdapter(Context context, List<TCVideoInfoNew.DataBean.PageDataBean> list) {
        this.context = context;
        this.list = list;

        // The corner radius is 5dp converted to pixels for this context's screen density.
        transform = new CornerTransform(context, DensityUtil.dip2px(context, 5));
        //只是绘制左上角和右上角圆角
        transform.setNeedCorner(true, true, false, false);//这里可以自己设置哪些角需要弧线．

        options = new RequestOptions()
                .placeholder(R.color.cyan)
                .transform(transform)
                .error(R.color.cyan);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the layout_* attributes on the root of the item XML are
        // not resolved against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.listview_recommend_video_item, null);

        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof GeneralViewHolder) {

            // The background is always the same local mipmap; only the text fields and avatar
            // differ from row to row.
            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(R.mipmap.bg_doctor_home_title)
                    .apply(options);
            builder.into(((GeneralViewHolder) holder).iv_bg);


            ((GeneralViewHolder) holder).anchor_tv_title.setText(list.get(position).getTitle());
            ((GeneralViewHolder) holder).tv_introduce.setText(list.get(position).getResume());
            TCUtils.showPicWithUrl(context, ((GeneralViewHolder) holder).avatar, list.get(position).getHeadImg(), R.drawable.ic_head_empty);

            ((GeneralViewHolder) holder).host_name.setText(list.get(position).getName() + list.get(position).getDoctorTitle());
            ((GeneralViewHolder) holder).live_members.setText(list.get(position).getViewerCount() + "人次观看");
            String date = list.get(position).getStartTime();

            // Drops the first five characters and turns dashes into slashes, so a value shaped
            // like yyyy-MM-dd HH:mm shows as MM/dd HH:mm. A null value, or one of five or fewer
            // characters, leaves the label with an empty time.
            String str = "";
            if (date != null && date.length() > 5) {
                str = date.substring(5,date.length()).replace("-","/");
            }

            ((GeneralViewHolder) holder).tv_time_range.setText("直播时间："+str);
            // Status "1" shows the upcoming label and "0" the live label; every other value, null
            // included, shows the playback label.
            if ("1".equals(list.get(position).getStatus())) {
                ((GeneralViewHolder) holder).status.setText("【即将开播】");
            } else if ("0".equals(list.get(position).getStatus())) {
                ((GeneralViewHolder) holder).status.setText("【正在直播】");
            } else {
                ((GeneralViewHolder) holder).status.setText("【直播回放】");
            }

            ((GeneralViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // Reads the item at the position captured when the row was bound, so the
                    // lookup gets whatever entry sits at that index when the tap happens.
                    TCVideoInfoNew.DataBean.PageDataBean bean = list.get(position);
                    // Only status "0" (live) opens the live player; other statuses go to the
                    // playback page.
                    if ("0".equals(bean.getStatus())) {
                        intent.setClass(context,TCAudienceActivity.class);
                        intent.putExtra("play_url", list.get(position).getLivePlayUrl());
                        intent.putExtra("summary", list.get(position).getResume());
                        intent.putExtra("id", list.get(position).getId());
                        intent.putExtra("noticeId", list.get(position).getNoticeId());
                        intent.putExtra("pusher_id", list.get(position).getUserid());
                        intent.putExtra("pusher_name", list.get(position).getName());
                        intent.putExtra("pusher_avatar", list.get(position).getHeadImg());
                        // Like and viewer counts are turned into strings by concatenating them
                        // with an empty string.
                        intent.putExtra("heart_count", list.get(position).getLikeCount() + "");
                        intent.putExtra("member_count", list.get(position).getViewerCount() + "");
                        // The chat group id is the host's user id with the prefix room_.
                        intent.putExtra("group_id", "room_" + list.get(position).getUserid());
                        intent.putExtra("play_type", "");
                        intent.putExtra("file_id", "");
                        // The cover picture extra reuses the host's head image URL.
                        intent.putExtra("cover_pic", list.get(position).getHeadImg());
                        intent.putExtra("timestamp", list.get(position).getCreateTime());

                        intent.putExtra("room_title", list.get(position).getTitle());
                        intent.putExtra("doctorTitle", list.get(position).getDoctorTitle());
                        intent.putExtra("hospital", list.get(position).getHospital());
                    }else{
                        intent.setClass(context,WebPageShell.class);
                        // The playback URL is the PLAYBACKDETAIL constant with the item id
                        // appended directly, with no separator added.
                        intent.putExtra("url", WebConstant.PLAYBACKDETAIL+list.get(position).getId());
                    }
                    context.startActivity(intent);
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up each card view once per inflated row; its itemView field hides the base-class field
     * but holds the same view.
     */
    private class GeneralViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        ImageView iv_bg;
        TextView anchor_tv_title;
        TextView tv_introduce;
        ImageView avatar;
        TextView host_name;
        TextView live_members;
        TextView tv_time_range;
        TextView status;

        public GeneralViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv_bg = itemView.findViewById(R.id.iv_bg);
            anchor_tv_title = itemView.findViewById(R.id.anchor_tv_title);
            tv_introduce = itemView.findViewById(R.id.tv_introduce);
            avatar = itemView.findViewById(R.id.avatar);
            host_name = itemView.findViewById(R.id.host_name);
            live_members = itemView.findViewById(R.id.live_members);
            tv_time_range = itemView.findViewById(R.id.tv_time_range);
            status = itemView.findViewById(R.id.status);
        }
    }
}
