/*
 * Turns a list of TCVideoInfo items into list rows. Each row shows a background image with rounded
 * top corners, a circular avatar or a default head image, a host name, a title, an intro text and
 * a viewer count. Rows are recycled: a ViewHolder kept in each row's tag means the child views are
 * looked up only once per inflated row. One RequestOptions object, built in the constructor, is
 * shared by every background image load.
 */
package com.alterex.eye.aayanhushijigouban.adapter.liveshow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCVideoInfo;
import com.alterex.eye.aayanhushijigouban.utils.CornerTransform;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.view.loadingdrawable.DensityUtil;

import java.util.ArrayList;

public class TCVodVideoListAdapter extends ArrayAdapter<TCVideoInfo> {

    /**
     * Passed to Glide.with for every image load, so image requests follow this Activity's
     * lifecycle.
     */
    private Activity mActivity;
    private int resourceId = R.layout.listview_vod_video_item;
    private CornerTransform transform;
    /**
     * Built once and reused for all rows, so every row's background gets the same white
     * placeholder and corner transform.
     */
    private RequestOptions options;
    public TCVodVideoListAdapter(Activity activity, ArrayList<TCVideoInfo> videoInfoList) {
        super(activity, R.layout.listview_vod_video_item, videoInfoList);
        mActivity = activity;
        // 圆角
         transform = new CornerTransform(mActivity, DensityUtil.dip2px(mActivity, 5));
        //只是绘制左上角和右上角圆角
        transform.setNeedCorner(true, true, false, false);
        options = new RequestOptions().placeholder(R.color.white).transform(transform);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        ViewHolder viewHolder;
        if (convertView != null) {
            itemView = convertView;
            // The tag is always set when a row is first inflated in the else branch, so a recycled
            // view already carries its holder.
            viewHolder = (ViewHolder) itemView.getTag();
        } else {
            itemView = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_bg = (ImageView) itemView.findViewById(R.id.iv_bg);
            viewHolder.tv_introduce = (TextView) itemView.findViewById(R.id.tv_introduce);

            viewHolder.tvTitle = (TextView) itemView.findViewById(R.id.anchor_tv_title);
            viewHolder.tvHost = (TextView) itemView.findViewById(R.id.host_name);
            viewHolder.tvMembers = (TextView) itemView.findViewById(R.id.live_members);
            viewHolder.ivAvatar = (ImageView) itemView.findViewById(R.id.avatar);
            itemView.setTag(viewHolder);
        }
        TCVideoInfo videoInfo = getItem(position);
        // Loaded as a bitmap with the shared options, so the white placeholder shows until the
        // image with rounded top corners is ready.
        Glide.with(mActivity).asBitmap().load(videoInfo.bg).apply(options).into(viewHolder.iv_bg);
        viewHolder.tv_introduce.setText(videoInfo.resume);
        String url = videoInfo.avatar;
        // An empty or null URL must still set an image, because a recycled row would otherwise
        // keep the previous item's avatar.
        if (TextUtils.isEmpty(url)) {
            viewHolder.ivAvatar.setImageResource(R.drawable.ic_head_empty);
        } else {
            Glide.with(mActivity).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(viewHolder.ivAvatar);
        }
        // Falls back to the userId when there is no nickname; either string goes through
        // TCUtils.getLimitString with a limit of 10.
        if (TextUtils.isEmpty(videoInfo.nickname) || videoInfo.nickname == null) {
            viewHolder.tvHost.setText(TCUtils.getLimitString(videoInfo.userId, 10));
        } else {
            viewHolder.tvHost.setText(TCUtils.getLimitString(videoInfo.nickname, 10));
        }
        viewHolder.tvTitle.setText(videoInfo.title);
        // Concatenated into one label, so a viewerCount of 12 gives "12人正在观看".
        viewHolder.tvMembers.setText(""+videoInfo.viewerCount + "人正在观看");
        return itemView;
    }


    /**
     * Caches the row's child views so that getView skips findViewById when it reuses a row.
     */
    private class ViewHolder {
        ImageView iv_bg;
        TextView tv_introduce;
        TextView tvTitle;
        ImageView ivAvatar;
        TextView tvHost;
        ImageView ivLogo;
        TextView tvMembers;
        TextView tvAdmires;
        TextView tvLbs;
    }
}
