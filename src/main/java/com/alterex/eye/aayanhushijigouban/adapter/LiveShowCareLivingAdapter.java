/*
 * Binds the "followed, currently live" list. Each row shows a background image with only its top
 * corners rounded, an avatar, a host name, a title, a view count, a status label and a time range.
 * A tap opens LiveShowDocRoomActivity for that broadcast. The rounded-corner Glide options are
 * built once in the constructor and reused for every row. formatTime cuts the start and end time
 * strings down to the parts the row displays.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.liveshow.LiveShowCareListBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.LiveShowDocRoomActivity;
import com.alterex.eye.aayanhushijigouban.utils.CornerTransform;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.view.loadingdrawable.DensityUtil;

import java.util.List;

public class LiveShowCareLivingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes show up only after the caller
     * notifies the adapter.
     */
    private List<LiveShowCareListBean.DataBean.LiveingListBean> list;
    private CornerTransform transform;
    private RequestOptions options;


    public LiveShowCareLivingAdapter(Context context , List<LiveShowCareListBean.DataBean.LiveingListBean> list) {
        this.context = context;
        this.list = list;

        // The radius is 5dp, converted to pixels for the current screen density.
        transform = new CornerTransform(context, DensityUtil.dip2px(context, 5f));
        //只圆上边角
        transform.setNeedCorner(true, true, false, false);
        // Shared by every bind: a white placeholder while loading and cyan if the image fails to
        // load.
        options = new RequestOptions()
                .placeholder(R.color.white)
                .transform(transform)
                .error(R.color.cyan);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.liveshow_care_living_item, parent,false);
        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates GeneralViewHolder, so this check always passes
        // here.
        if(holder instanceof GeneralViewHolder) {
            final LiveShowCareListBean.DataBean.LiveingListBean data = list.get(position);
            // Decoded as a bitmap so the corner transform can be applied before the image is
            // shown.
            RequestBuilder<Bitmap> requestBuilder = Glide
                    .with(context)
                    .asBitmap()
                    .load(data.getBg())
                    .apply(options);

            requestBuilder.into(((GeneralViewHolder)holder).iv_bg);
            ((GeneralViewHolder)holder).tv_introduce.setText(data.getResume());
            String headUrl = data.getHeadimgurl();

            // A null or empty URL shows the default head drawable instead of starting a load.
            if(headUrl != null && !TextUtils.isEmpty(headUrl)) {
                TCUtils.showPicWithUrl(context,((GeneralViewHolder)holder).avatar, headUrl, R.drawable.ic_head_empty);
            } else {
                ((GeneralViewHolder)holder).avatar.setImageResource(R.drawable.ic_head_empty);
            }

            // The literal string "null" counts as no name. In that case the user id, cut by
            // getLimitString to 10, is shown instead of the doctor name plus title.
            if (!TextUtils.isEmpty(data.getDocter_name())
                    && data.getDocter_name() != null
                    && !"null".equals(data.getDocter_name())){
                ((GeneralViewHolder)holder).host_name.setText(TCUtils.getLimitString(data.getDocter_name(),10) + data.getDocter_title());
            }else {
                ((GeneralViewHolder)holder).host_name.setText(TCUtils.getLimitString(data.getUserid(),10));
            }

            ((GeneralViewHolder)holder).anchor_tv_title.setText(data.getTitle());
            ((GeneralViewHolder)holder).live_members.setText(data.getPv() + "人次观看");
            // Status codes map to labels: 0 is about to start, 1 is live now, and both 2 and 3
            // show the replay label.
            if ("0".equals(data.getStatus())){
                ((GeneralViewHolder)holder).status.setText("【即将开播】");
            }else if ("1".equals(data.getStatus())){
                ((GeneralViewHolder)holder).status.setText("【正在直播】");
            }else if ("2".equals(data.getStatus())){
                ((GeneralViewHolder)holder).status.setText("【直播回放】");
            } else if("3".equals(data.getStatus())) {
                ((GeneralViewHolder)holder).status.setText("【直播回放】");
            }

            ((GeneralViewHolder)holder).tv_time_range.setText("直播时间：" + formatTime(5 , data.getStart_time()) + "-" +
                    formatTime(11 , data.getEnd_time()));

            ((GeneralViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // data is the final item captured at bind time, so a tap opens the room of the
                    // row as it was last bound.
                    Intent intent = new Intent(context , LiveShowDocRoomActivity.class);
                    intent.putExtra("id" , data.getId());
                    intent.putExtra("user_id" , data.getUserid());
                    context.startActivity(intent);
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list directly, so a null list throws here.
        return list.size();
    }

    /**
     * Looks up each child view once per inflated row, so later binds only set values.
     */
    private class GeneralViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_bg;
        TextView anchor_tv_title;
        TextView host_name;
        TextView live_members;
        TextView status;
        ImageView avatar;
        TextView tv_time_range;
        TextView tv_introduce;

        public GeneralViewHolder(View itemView) {
            super(itemView);

            iv_bg = (ImageView) itemView.findViewById(R.id.iv_bg);
            anchor_tv_title = (TextView) itemView.findViewById(R.id.anchor_tv_title);
            host_name = (TextView) itemView.findViewById(R.id.host_name);
            live_members = (TextView) itemView.findViewById(R.id.live_members);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            status = (TextView) itemView.findViewById(R.id.status);
            tv_time_range = (TextView) itemView.findViewById(R.id.tv_time_range);
            tv_introduce = (TextView) itemView.findViewById(R.id.tv_introduce);
        }
    }

    /**
     * Cuts a time string from index start up to three characters before its end, then swaps '-'
     * for '/'. For "2020-05-06 14:30:00.0", start 5 gives "05/06 14:30" and start 11 gives
     * "14:30". A string no longer than start gives ""; a null time also gives "".
     */
    private String formatTime(int start , String time) {
        String formateTime = time == null ? null : time.replace(".0" , "");
        String result = "";
        if(formateTime != null && !"".equals(formateTime) && formateTime.length() > start) {
            result = formateTime.substring(start , formateTime.length() - 3);

        }
        result = result.replace("-" , "/");
        return result;
    }

}
