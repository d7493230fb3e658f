/*
 * Fills one row per school in a ShaiChaJiLu28 result, showing counts, rates, a start date and a
 * progress bar of checked against total. getView inflates item_submit_school_history6 only when no
 * recycled view is given, caches its widgets in a ViewHolder stored as the view's tag, and then on
 * every call rebinds text, colours and click listeners for the requested position. Three views in
 * a row open other screens: the details link starts
 * ShaiChaJiLuChaKanXiangQingNianJiBanJiShowActivity, and both the error-rate value and its title
 * start ZhiJianKaoHeActivity with the same extras. Every read goes through
 * value.getData().getPageData(), so that list decides what each row shows.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.ShaiChaJiLu28;
import com.alterex.eye.aayanhushijigouban.ui.sc.ShaiChaJiLuChaKanXiangQingNianJiBanJiShowActivity;
import com.alterex.eye.aayanhushijigouban.ui.sc.ZhiJianKaoHeActivity;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.socks.library.KLog;

public class SubmitHistory6Adapter extends BaseAdapter {
    private Context context;
    /**
     * Whole response passed to the constructor; the adapter keeps this reference and indexes its
     * page-data list by row position.
     */
    private ShaiChaJiLu28 value;

    /**
     * Arguments come data first, context second; context is used both to inflate rows and to start
     * activities from clicks.
     */
    public SubmitHistory6Adapter(ShaiChaJiLu28 value, Context context) {
        this.value = value;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count comes from the page data, since rows are read from getPageData by index.
        return value.getData().getPageData().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the page-data element itself, so callers can cast it back to that element type;
        // an index outside the list makes List.get throw.
        return value.getData().getPageData().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an ID names a slot in the list rather than a
        // particular school.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // views are looked up once; otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with attach set to false lets the inflater use the parent's layout
            // params while leaving attachment to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_submit_school_history6, parent, false);

            holder.tv_school_name = convertView.findViewById(R.id.tv_school_name);
            holder.tv_more = convertView.findViewById(R.id.tv_more);
            holder.tv_ying_shai_cha_ren_shu = convertView.findViewById(R.id.tv_ying_shai_cha_ren_shu);
            holder.tv_shi_li_yi_shai_cha_ren_shu = convertView.findViewById(R.id.tv_shi_li_yi_shai_cha_ren_shu);
            holder.tv_qu_guang_yi_shai_cha_ren_shu = convertView.findViewById(R.id.tv_qu_guang_yi_shai_cha_ren_shu);
            holder.tv_liang_xiang_jun_shai_cha_ren_shu = convertView.findViewById(R.id.tv_liang_xiang_jun_shai_cha_ren_shu);

            holder.tv_fu_ce_lv = convertView.findViewById(R.id.tv_fu_ce_lv);
            holder.tv_wu_cha_lv = convertView.findViewById(R.id.tv_wu_cha_lv);
            holder.mPb_upload_progress = convertView.findViewById(R.id.pb_upload_progress);

            holder.tv_see_details_shai_cha_ji_lu = convertView.findViewById(R.id.tv_see_details_shai_cha_ji_lu);
            holder.tv_cuo_wu_lv = convertView.findViewById(R.id.tv_cuo_wu_lv);
            holder.tv_lv = convertView.findViewById(R.id.tv_lv);
            holder.tv_cuo_wu_lv_title = convertView.findViewById(R.id.tv_cuo_wu_lv_title);
            holder.tv_qi_shi_shi_jian = convertView.findViewById(R.id.tv_qi_shi_shi_jian);
            holder.ll_look_other_school_item = convertView.findViewById(R.id.ll_look_other_school_item);

            holder.tv_now_screening_school = convertView.findViewById(R.id.tv_now_screening_school);
            // Storing the holder as the tag is what lets the else branch recover it when this view
            // comes back recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SharedPreferences sharePreferenceProduct = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        String SchoolNameProfit = sharePreferenceProduct.getString("schoolName", "");

        // Each set call below overwrites whatever a recycled row last showed, so every bound field
        // must be set on every call.
        holder.tv_school_name.setText(value.getData().getPageData().get(position).getSchool());
        holder.tv_ying_shai_cha_ren_shu.setText(value.getData().getPageData().get(position).getSchool_sum() + "");
        holder.tv_shi_li_yi_shai_cha_ren_shu.setText(value.getData().getPageData().get(position).getSchool_check() + "");
        // The error rate comes back as text and is shown with a percent sign; the same value is
        // shown again in tv_wu_cha_lv.
        holder.tv_cuo_wu_lv.setText(value.getData().getPageData().get(position).getSchool_mis_lv() + "%");


        holder.tv_liang_xiang_jun_shai_cha_ren_shu.setText(value.getData().getPageData().get(position).getSchool_check() + "");
        holder.tv_qi_shi_shi_jian.setText(value.getData().getPageData().get(position).getSchool_checkdate() + "");

        holder.tv_fu_ce_lv.setText(value.getData().getPageData().get(position).getSchool_fc_lv() + "%");
        holder.tv_wu_cha_lv.setText(value.getData().getPageData().get(position).getSchool_mis_lv()+"%");

        // Listeners are set again on every bind so the anonymous class captures this call's
        // position; a recycled row would otherwise open the school it showed before.
        holder.tv_see_details_shai_cha_ji_lu.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        // When checkDoubleClick returns true the tap is only
                                                                        // logged and no Intent is built, so a quick repeat
                                                                        // tap does not start a second screen.
                                                                        if (AntiShake.getInstance().checkDoubleClick()) {
                                                                            KLog.i("doublieClick", "double clicked");
                                                                            return;
                                                                        }
                                                                        KLog.i("schoolLook", value.getData().getPageData().get(position).getSchool());
                                                                        Intent intent = new Intent(context, ShaiChaJiLuChaKanXiangQingNianJiBanJiShowActivity.class);
                                                                        // SCHOOL_ID is sent as a String through the + ""
                                                                        // conversion, while YI_SHAI_CHA_REN_SHU keeps the
                                                                        // getter's own type, so the receiving screen must
                                                                        // read each extra with the matching getter.
                                                                        intent.putExtra("SCHOOL_ID", value.getData().getPageData().get(position).getSchool_id() + "");
                                                                        intent.putExtra("SCHOOL_NAME", value.getData().getPageData().get(position).getSchool());
                                                                        intent.putExtra("YI_SHAI_CHA_REN_SHU", value.getData().getPageData().get(position).getSchool_check());
                                                                        context.startActivity(intent);
                                                                    }
                                                                }
        );

        // The title and the value views carry the same handler body, so any change to the extras
        // sent to ZhiJianKaoHeActivity must be made in both.
        holder.tv_cuo_wu_lv_title.setOnClickListener(new View.OnClickListener() {
                                                         @Override
                                                         public void onClick(View v) {
                                                             if (AntiShake.getInstance().checkDoubleClick()) {
                                                                 KLog.i("doublieClick", "double clicked");
                                                                 return;
                                                             }
                                                             KLog.i("schoolLook", value.getData().getPageData().get(position).getSchool());
                                                             Intent intent = new Intent(context, ZhiJianKaoHeActivity.class);
                                                             intent.putExtra("SCHOOL_ID", value.getData().getPageData().get(position).getSchool_id() + "");
                                                             intent.putExtra("SCHOOL_NAME", value.getData().getPageData().get(position).getSchool());

                                                             // All counts and rates in this Intent are converted
                                                             // to Strings before being put as extras.
                                                             intent.putExtra("ZONG_REN_SHU", value.getData().getPageData().get(position).getSchool_sum() + "");
                                                             intent.putExtra("XU_FU_CE_REN_SHU", value.getData().getPageData().get(position).getSchool_needcheck() + "");
                                                             intent.putExtra("YI_FU_CE_REN_SHU", value.getData().getPageData().get(position).getSchool_recheck() + "");
                                                             // Remaining rechecks are needed minus done, floored
                                                             // at zero: needcheck 10 and recheck 4 give 6, while
                                                             // needcheck 10 and recheck 12 would give -2 and are
                                                             // sent as 0.
                                                             int HaiXuFu = value.getData().getPageData().get(position).getSchool_needcheck() -
                                                                     value.getData().getPageData().get(position).getSchool_recheck();
                                                             if (HaiXuFu < 0) {
                                                                 HaiXuFu = 0;
                                                             }
                                                             intent.putExtra("HAI_XU_FU_CE_REN_SHU", HaiXuFu + "");

                                                             intent.putExtra("FU_CE_LV", value.getData().getPageData().get(position).getSchool_fc_lv()+"");
                                                             intent.putExtra("CUO_WU_LV", value.getData().getPageData().get(position).getSchool_mis_lv()+"");
                                                             context.startActivity(intent);
                                                         }
                                                     }
        );

        holder.tv_cuo_wu_lv.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {
                                                       if (AntiShake.getInstance().checkDoubleClick()) {
                                                           KLog.i("doublieClick", "double clicked");
                                                           return;
                                                       }
                                                       KLog.i("schoolLook", value.getData().getPageData().get(position).getSchool());
                                                       Intent intent = new Intent(context, ZhiJianKaoHeActivity.class);
                                                       intent.putExtra("SCHOOL_ID", value.getData().getPageData().get(position).getSchool_id() + "");
                                                       intent.putExtra("SCHOOL_NAME", value.getData().getPageData().get(position).getSchool());

                                                       intent.putExtra("ZONG_REN_SHU", value.getData().getPageData().get(position).getSchool_sum() + "");
                                                       intent.putExtra("XU_FU_CE_REN_SHU", value.getData().getPageData().get(position).getSchool_needcheck() + "");
                                                       intent.putExtra("YI_FU_CE_REN_SHU", value.getData().getPageData().get(position).getSchool_recheck() + "");
                                                       int HaiXuFu = value.getData().getPageData().get(position).getSchool_needcheck() -
                                                               value.getData().getPageData().get(position).getSchool_recheck();
                                                       if (HaiXuFu < 0) {
                                                           HaiXuFu = 0;
                                                       }
                                                       intent.putExtra("HAI_XU_FU_CE_REN_SHU", HaiXuFu + "");

                                                       intent.putExtra("FU_CE_LV", value.getData().getPageData().get(position).getSchool_fc_lv()+"");
                                                       intent.putExtra("CUO_WU_LV", value.getData().getPageData().get(position).getSchool_mis_lv()+"");
                                                       context.startActivity(intent);
                                                   }
                                               }
        );


        // Setting a listener, even an empty one, makes tv_more clickable, so a tap on it does
        // nothing.
        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Casting to double before dividing keeps the fraction: 45 checked of 60 gives 0.75, where
        // integer division would give 0.
        double value1 = (double) value.getData().getPageData().get(position).getSchool_check() / value.getData().getPageData().get(position).getSchool_sum();
        // The (int) cast truncates rather than rounds, so 2 of 3 checked gives 0.666 and shows as
        // 66 on both the bar and tv_lv.
        holder.mPb_upload_progress.setProgress((int) (value1 * 100));
        holder.tv_lv.setText((int) (value1 * 100) + "%");
        // Error rates above 5 turn red: "5.5" is red and "5" stays black. The text must parse as a
        // float, and the else branch resets a recycled row that was red.
        if (Float.parseFloat(value.getData().getPageData().get(position).getSchool_mis_lv()) >5) {
            holder.tv_cuo_wu_lv.setTextColor(Color.RED);
        } else {
            holder.tv_cuo_wu_lv.setTextColor(Color.BLACK);
        }

        // Swallow touches so the progress bar cannot be dragged
        holder.mPb_upload_progress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("ACETEST", "监听");
                return true;
            }
        });
        return convertView;
    }

    /**
     * Holds the views of one inflated row so findViewById runs once per row view rather than on
     * every bind.
     */
    private static class ViewHolder {

        /**
         * The SeekBar serves as a progress display whose touch input is consumed by the listener
         * set in getView.
         */
        SeekBar mPb_upload_progress;
        TextView tv_school_name;
        TextView tv_more;
        TextView tv_ying_shai_cha_ren_shu;
        TextView tv_shi_li_yi_shai_cha_ren_shu;
        TextView tv_qu_guang_yi_shai_cha_ren_shu;
        TextView tv_liang_xiang_jun_shai_cha_ren_shu;
        TextView tv_fu_ce_lv;
        TextView tv_wu_cha_lv;
        TextView tv_see_details_shai_cha_ji_lu;
        TextView tv_cuo_wu_lv;
        TextView tv_lv;
        TextView tv_cuo_wu_lv_title;
        TextView tv_qi_shi_shi_jian;
        LinearLayout ll_look_other_school_item;
        TextView tv_now_screening_school;
    }
}
