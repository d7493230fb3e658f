/*
 * Binds live-show list entries to rows of listview_video_item. Every row gets a top-rounded
 * background loaded with Glide, an avatar, host name, title, specialty with doctor title, and
 * hospital; the status then picks what else is shown. Live and replay rows show a status label and
 * viewer count. Upcoming rows show a reminder button, the date part of the start time and a
 * two-unit countdown parsed from a helper's output. Taps on the reminder button go to the callback
 * registered through setUpdateCallback, which must be set before such a tap.
 */
package com.alterex.eye.aayanhushijigouban.adapter.liveshow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCVideoInfoNew;
import com.alterex.eye.aayanhushijigouban.utils.CornerTransform;
import com.alterex.eye.aayanhushijigouban.utils.SecondsCoverDaysUtil;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.view.loadingdrawable.DensityUtil;

import java.util.ArrayList;

public class TCVideoListAdapter extends ArrayAdapter<TCVideoInfoNew.DataBean.PageDataBean>{
    private Activity mActivity;
    /**
     * Row layout inflated for new rows; the same layout id is passed to the superclass.
     */
    private int resourceId = R.layout.listview_video_item;
    /**
     * Receives reminder-button taps; stays null until setUpdateCallback is called.
     */
    private updateCallback callback;
    private CornerTransform transform;
    private RequestOptions options;

    public TCVideoListAdapter(Activity activity, ArrayList<TCVideoInfoNew.DataBean.PageDataBean> listItems){
        super(activity, R.layout.listview_video_item, listItems);
        this.mActivity = activity;
        // The 5 dp corner radius is converted to pixels for the screen density.
        transform = new CornerTransform(mActivity, DensityUtil.dip2px(mActivity, 5.0F));
        // 只有上方两个角加载圆角
        transform.setNeedCorner(true, true, false, false);

        // Shared by every background load: white while loading, cyan on failure, corners from
        // transform.
        options = new RequestOptions()
                .placeholder(R.color.white)
                .transform(transform)
                .error(R.color.cyan);


    }

    @Override
    public View getView(int position, View convertView, ViewGroup listView){
        ViewHolder holder = null;
        // A recycled row already carries its holder as its tag, set below when it was first
        // inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, null);
            holder = new ViewHolder();
            holder.ll_living_video_info = (LinearLayout) convertView.findViewById(R.id.ll_living_video_info);
            holder.rl_prepare_info = (RelativeLayout) convertView.findViewById(R.id.rl_prepare_info);
            holder.tv_alert_me = (TextView) convertView.findViewById(R.id.tv_alert_me);
            holder.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);

            holder.tvHost = (TextView) convertView.findViewById(R.id.host_name);
            holder.tvMembers = (TextView) convertView.findViewById(R.id.live_members);
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.status = (TextView) convertView.findViewById(R.id.status);

            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_unit_first = (TextView) convertView.findViewById(R.id.tv_unit_first);
            holder.tv_unit_second = (TextView) convertView.findViewById(R.id.tv_unit_second);
            holder.tv_hour = (TextView) convertView.findViewById(R.id.tv_hour);
            holder.tv_minute = (TextView) convertView.findViewById(R.id.tv_minute);

            holder.tv_hospital = (TextView) convertView.findViewById(R.id.tv_hospital);
            holder.tv_major_title = (TextView) convertView.findViewById(R.id.tv_major_title);

            convertView.setTag(holder);
        }

              final TCVideoInfoNew.DataBean.PageDataBean pageDataBean = getItem(position);

        // Each bind starts a new load into the reused ImageView; Glide replaces any earlier
        // request on that view, so a recycled row ends up with this item's image.
        Glide.with(mActivity)
                .asBitmap()
                .load(pageDataBean.getShowBg())
                .apply(options)
                .into(holder.iv_bg);

        String headImg = pageDataBean.getHeadImg();
        // Only an empty, non-null URL shows the default head directly; a null URL goes to
        // showPicWithUrl along with ic_head_empty.
        if(headImg != null && TextUtils.isEmpty(headImg)){
            holder.ivAvatar.setImageResource(R.drawable.ic_head_empty);
        }else {
            TCUtils.showPicWithUrl(mActivity,holder.ivAvatar, headImg,R.drawable.ic_head_empty);
        }

        // A blank name, or the literal text "null", falls back to the user id; either value is
        // passed to getLimitString with a limit of 10.
        if(TextUtils.isEmpty(pageDataBean.getName()) || pageDataBean.getName() == null || "null".equals(pageDataBean.getName())) {
            holder.tvHost.setText(TCUtils.getLimitString(pageDataBean.getUserid(), 10));
        }else {
            holder.tvHost.setText(TCUtils.getLimitString(pageDataBean.getName(), 10));
        }

        holder.tv_title.setText(pageDataBean.getTitle());
        // Concatenation shows "null" for a missing professional or doctor title field.
        holder.tv_major_title.setText(pageDataBean.getProfessional() + " | " + pageDataBean.getDoctorTitle());
        holder.tv_hospital.setText(pageDataBean.getHospital());

        //0直播，1预约，2回看
        int statusInt = pageDataBean.getStatus();

        // Live and replay rows show the info block and hide the countdown block, and upcoming rows
        // do the reverse; other status values change neither block, so a recycled row keeps its
        // previous state.
        if(statusInt == 0){
            holder.ll_living_video_info.setVisibility(View.VISIBLE);
            holder.rl_prepare_info.setVisibility(View.GONE);
            //直播中
            holder.status.setText("直播中");
            // Prefixing with an empty string passes text, because a bare number given to setText
            // would be taken as a string resource id.
            holder.tvMembers.setText(""+pageDataBean.getViewerCount());
        }else if(statusInt == 2){
            holder.ll_living_video_info.setVisibility(View.VISIBLE);
            holder.rl_prepare_info.setVisibility(View.GONE);
            //回放
            holder.status.setText(pageDataBean.getLiveDuration()!=null?"回放 "+SecondsCoverDaysUtil.toHmsStyleDirectlyUse(Long.valueOf(pageDataBean.getLiveDuration())):"回放");
            holder.tvMembers.setText(""+pageDataBean.getViewerCount());
        }else if(statusInt == 1){
            holder.ll_living_video_info.setVisibility(View.GONE);
            holder.rl_prepare_info.setVisibility(View.VISIBLE);
            //预约与已预约
            if("0".equals(pageDataBean.getFollow())){
                holder.tv_alert_me.setBackgroundResource(R.drawable.btn_green_green_leftround);
                holder.tv_alert_me.setText("预约");
            }else if("1".equals(pageDataBean.getFollow())){
                holder.tv_alert_me.setBackgroundResource(R.drawable.btn_gray_gray_leftround);
                holder.tv_alert_me.setText("已预约");
            }

            //预约
            String startTime = pageDataBean.getStartTime();

            // The part before the first space is treated as the date, so "A B" shows 距A直播还有; a
            // start time without a space leaves tv_date with its previous text.
            String[] split = startTime.split(" ");

            if(split != null && split.length > 1){
                String s = split[0];
                holder.tv_date.setText("距"+s+"直播还有");
            }

            // The helper's output is parsed by its marker letter, checked in the order D, H, M. An
            // output like "2D5" splits into "2" and "5", shown with units 天 and 时. Java's split
            // drops trailing empty parts, so "2D" yields one part and both number fields keep
            // their previous text. Output with none of the letters changes nothing.
            String timeStyleByDateV2 = SecondsCoverDaysUtil.toHmStyleByDateV2(startTime);

            if(timeStyleByDateV2.contains("D")){
                holder.tv_unit_first.setText("天");
                holder.tv_unit_second.setText("时");

                String[] split1 = timeStyleByDateV2.split("D");
                if(split1 != null && split1.length > 1){
                    holder.tv_hour.setText(split1[0]);
                    holder.tv_minute.setText(split1[1]);
                }
            }else if(timeStyleByDateV2.contains("H")){
                holder.tv_unit_first.setText("时");
                holder.tv_unit_second.setText("分");

                String[] split1 = timeStyleByDateV2.split("H");
                if(split1 != null && split1.length > 1){
                    holder.tv_hour.setText(split1[0]);
                    holder.tv_minute.setText(split1[1]);
                }
            }else if(timeStyleByDateV2.contains("M")){
                holder.tv_unit_first.setText("分");
                holder.tv_unit_second.setText("秒");

                String[] split1 = timeStyleByDateV2.split("M");
                if(split1 != null && split1.length > 1){
                    holder.tv_hour.setText(split1[0]);
                    holder.tv_minute.setText(split1[1]);
                }
            }


            // A listener is set on each bind so it reports this row's position; a tap with no
            // callback set throws a NullPointerException.
            holder.tv_alert_me.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.updatePosition(position);
                }
            });
        }





        return convertView;
    }
    /**
     * Child views of one row, cached as the row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder{
        LinearLayout ll_living_video_info;
        RelativeLayout rl_prepare_info;
        ImageView iv_bg;
        TextView tv_title;
        TextView tv_major_title;
        TextView tv_hospital;

        TextView tvHost;
        TextView tvMembers;
        ImageView ivAvatar;
        TextView status;
        TextView tv_date;
        TextView tv_unit_first;
        TextView tv_unit_second;
        TextView tv_hour;
        TextView tv_minute;
        TextView tv_alert_me;
    }

    //控制时间显示的方法
    private String formatTime(int timeDiff,String time) {
        // Removes every ".0", then, when the text is longer than timeDiff, keeps the characters
        // from timeDiff up to three before the end and turns hyphens into slashes. Example:
        // "ab-cd-efgh" with timeDiff 2 keeps "-cd-e" and returns "/cd/e". Null input or text no
        // longer than timeDiff returns an empty string.
        String resTime="";
        if(time!=null) {
            time = time.replace(".0", "");
            if(time!=null&&!"".equals(time)) {
                if(time.length()>timeDiff)
                    resTime = time.substring(timeDiff, time.length()-3);
            }
        }else {
            return "";
        }
        return resTime.replace("-", "/");
    }

    /**
     * Registers the receiver of reminder taps; a later call replaces the earlier callback.
     */
    public void setUpdateCallback(updateCallback callback){
        this.callback = callback;
    }

    /**
     * updatePosition gets the adapter position of the row whose reminder button was tapped.
     */
    public interface updateCallback {
        void updatePosition(int position);
    }
}
