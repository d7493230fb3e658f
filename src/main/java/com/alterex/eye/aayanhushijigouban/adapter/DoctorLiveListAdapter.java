/*
 * Feeds a list view with live broadcast entries through ArrayAdapter, reusing row views through a
 * ViewHolder kept in each row's tag. The constructor prepares one shared Glide RequestOptions with
 * a rounded-corner transform on the top two corners for the background image. getView applies it,
 * loads a circular avatar or a default icon, and formats the host line, viewer count, time range
 * and a status label. Deletion goes through a callback registered with setDeleteCallback, which
 * the delete area calls with the row position.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.liveshow.DocVideosBean;
import com.alterex.eye.aayanhushijigouban.utils.CornerTransform;
import com.alterex.eye.aayanhushijigouban.view.loadingdrawable.DensityUtil;

import java.util.ArrayList;

public class DoctorLiveListAdapter extends ArrayAdapter<DocVideosBean.DataBean.ListBean> {
    private Activity mActivity;
    /**
     * Same layout id as the one passed to super; getView inflates from this field itself.
     */
    private int resourceId = R.layout.doc_listview_vod_video_item;
    private CornerTransform transform;
    private RequestOptions options;

    public DoctorLiveListAdapter(Activity activity, ArrayList<DocVideosBean.DataBean.ListBean> data) {
        super(activity, R.layout.doc_listview_vod_video_item, data);
        this.mActivity = activity;
        // The corner radius is 5dp converted to pixels for the activity's screen density.
        transform = new CornerTransform(mActivity, DensityUtil.dip2px(mActivity, 5));
        //只是绘制左上角和右上角圆角
        transform.setNeedCorner(true, true, false, false);
        // Built once and shared by every row, so all background loads use the same placeholder,
        // error colour and corner transform.
        options = new RequestOptions()
                .placeholder(R.color.white)                //加载成功之前占位图
                .error(R.color.cyan)                    //加载错误之后的错误图
                .transform(transform);
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, set when it was first inflated
        // below, so the view lookups are skipped.
        if (null != convertView) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, null);

            holder = new ViewHolder();
            holder.iv_bg = convertView.findViewById(R.id.iv_bg);
            holder.tv_introduce = convertView.findViewById(R.id.tv_introduce);
            holder.tvTitle = convertView.findViewById(R.id.anchor_tv_title);
            holder.tvHost = convertView.findViewById(R.id.host_name);
            holder.tvMembers = convertView.findViewById(R.id.live_members);
            holder.ivAvatar = convertView.findViewById(R.id.avatar);
            holder.ll_delete = convertView.findViewById(R.id.ll_delete);
            holder.tv_time_range = convertView.findViewById(R.id.tv_time_range);
            holder.status = convertView.findViewById(R.id.status);
            // Storing the holder in the tag is what lets the recycled branch above find it on
            // later calls.
            convertView.setTag(holder);
        }

        DocVideosBean.DataBean.ListBean item = getItem(position);
        Glide.with(mActivity).asBitmap().load(item.getBg()).apply(options).into(holder.iv_bg);
        holder.tv_introduce.setText(item.getResume());
        String avatar = item.getHeadimgurl();
        // An empty or null avatar url shows the bundled empty-head drawable; otherwise the image
        // at the url is cropped to a circle.
        if (TextUtils.isEmpty(avatar)) {
            holder.ivAvatar.setImageResource(R.drawable.ic_head_empty);
        } else {
            Glide.with(mActivity)
                    .load(avatar)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.ivAvatar);
        }
        // With a non-empty nickname the host line is the doctor's name plus title; otherwise it
        // falls back to the user id plus title.
        if(!TextUtils.isEmpty(item.getNickname()) && item.getNickname()!=null){
            holder.tvHost.setText(item.getDocter_name()+item.getDocter_title());
        }else {
            holder.tvHost.setText(item.getUserid()+item.getDocter_title());
        }
        holder.tvTitle.setText(item.getTitle());
        holder.tvMembers.setText(item.getPv()+"人次");
        String startTime = item.getStart_time();
        String endTime = item.getEnd_time();
        String startTime1 = "";
        // Drops the first five characters and turns dashes into slashes; a value shaped yyyy-MM-dd
        // HH:mm:ss becomes MM/dd HH:mm:ss.
        if(startTime!=null && startTime.length()>5){
            startTime1 = startTime.substring(5,startTime.length()).replace("-","/");
        }
        String endTime1 = "";
        // Keeps characters 11 up to length minus 3; for a value shaped yyyy-MM-dd HH:mm:ss that
        // leaves HH:mm.
        if(endTime!=null && endTime.length()>5){
            endTime1 = endTime.substring(11,endTime.length()-3);
        }
        // Either part stays empty when its time is null or no longer than five characters, leaving
        // only the dash between them.
        holder.tv_time_range.setText("直播时间："+startTime1+"-"+endTime1);
      // Status codes 0 and 1 each get their own label, 2 and 3 share one, and any other code
      // leaves the current text as it is.
      if("0".equals(item.getStatus())){
          holder.status.setText("【即将开播】");
      }else if("1".equals(item.getStatus())){
          holder.status.setText("【正在直播】");
      }else if("2".equals(item.getStatus())){
          holder.status.setText("【直播回放】");
      }else if("3".equals(item.getStatus())){
          holder.status.setText("【直播回放】");
      }
        // The listener captures this call's position and calls the callback without a null check,
        // so setDeleteCallback must be called before a row can be tapped.
        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.deletePosition(position);
            }
        });
        return convertView;
    }

    /**
     * Holds one row's view references; created once per inflated row and kept in that row's tag.
     */
    private class ViewHolder {
        ImageView ivLogo;
        ImageView ivAvatar;
        TextView tvTitle;
        TextView tvHost;
        TextView tvLbs;
        TextView tvMembers;
        TextView tvAdmires;
        LinearLayout ll_delete;
        TextView tv_time_range,status;
        ImageView iv_bg;
        TextView tv_introduce;
    }


    /**
     * Stays null until setDeleteCallback is called.
     */
    private deleteCallback callback;

    public void setDeleteCallback(deleteCallback callback) {
        this.callback = callback;
    }

    public interface deleteCallback {
        void deletePosition(int positon);
    }
}
