/*
 * Binds one school's screening summary to each row of a paged list: counts, rates, a start date
 * and a read-only progress bar of screened over total. Three click targets start other screens
 * from the application context, each carrying the row's school id and name. The error-rate title
 * and the error-rate value both open the same quality-check screen with an identical set of
 * extras, and the details link opens a different screen. Every tap first goes through the
 * AntiShake check, and implementing LoadMoreModule lets the hosting list attach paging through the
 * adapter library.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.ShaiChaJiLu28;
import com.alterex.eye.aayanhushijigouban.ui.sc.ShaiChaJiLuChaKanXiangQingNianJiBanJiShowActivity;
import com.alterex.eye.aayanhushijigouban.ui.sc.ZhiJianKaoHeActivity;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.socks.library.KLog;

public class EmptyViewAdapterFenYe extends BaseQuickAdapter<ShaiChaJiLu28.DataBean.PageDataBean, BaseViewHolder> implements LoadMoreModule {



    public EmptyViewAdapterFenYe() {
        //super layout_。。。 就是你item要填充到哪儿
        super(R.layout.item_submit_school_history6);
    }

    /**
     * Called by the base adapter for every row as it is bound, and holders are recycled between
     * items, so each view state set here must be set on every call, not only when a condition
     * holds.
     */
    @Override
    protected void convert(BaseViewHolder holder, final ShaiChaJiLu28.DataBean.PageDataBean value) {
        ((TextView) holder.getView(R.id.tv_school_name)).setText(value.getSchool());//所属学校名称
        ((TextView) holder.getView(R.id.tv_ying_shai_cha_ren_shu)).setText(value.getSchool_sum()+"");
        ((TextView) holder.getView(R.id.tv_shi_li_yi_shai_cha_ren_shu)).setText(value.getSchool_check()+"");
        ((TextView) holder.getView(R.id.tv_cuo_wu_lv)).setText(value.getSchool_mis_lv()+"%");
        ((TextView) holder.getView(R.id.tv_liang_xiang_jun_shai_cha_ren_shu)).setText(value.getSchool_check()+"");
        ((TextView) holder.getView(R.id.tv_qi_shi_shi_jian)).setText(value.getSchool_checkdate()+"");

        //复测率和无差率
        ((TextView) holder.getView(R.id.tv_fu_ce_lv)).setText(value.getSchool_fc_lv()+"%");
        ((TextView) holder.getView(R.id.tv_wu_cha_lv)).setText(value.getSchool_mis_lv()+"%");

        ((TextView) holder.getView(R.id.tv_see_details_shai_cha_ji_lu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkDoubleClick returns true when this tap follows the previous one too
                // closely, and the tap is then only logged and dropped.
                if (AntiShake.getInstance().checkDoubleClick()) {//判断多久之内不能重复点击
                    KLog.i("doublieClick","double clicked");
                } else {
                    KLog.i("schoolLook",value.getSchool());
                    // Built on the application context, not an activity, which is why the new-task
                    // flag is set before starting it.
                    Intent intent = new Intent(EApplication.getContext(), ShaiChaJiLuChaKanXiangQingNianJiBanJiShowActivity.class);
                    intent.putExtra("SCHOOL_ID",value.getSchool_id()+"");
                    intent.putExtra("SCHOOL_NAME",value.getSchool());
                    // Unlike SCHOOL_ID, this count is put without string conversion, so the
                    // receiving screen must read it with the getter that matches getSchool_check's
                    // declared type.
                    intent.putExtra("YI_SHAI_CHA_REN_SHU",value.getSchool_check());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//在非activity 启动activity需要这句
                    EApplication.getContext().startActivity(intent);
                }

            }
        });
        ((TextView) holder.getView(R.id.tv_cuo_wu_lv_title)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.getInstance().checkDoubleClick()) {//判断多久之内不能重复点击
                    KLog.i("doublieClick","double clicked");
                } else {
                    KLog.i("schoolLook",value.getSchool());
                    // Extras here are mostly strings built with +"", so the receiver reads them as
                    // strings and parses them itself where it needs numbers.
                    Intent intent = new Intent(EApplication.getContext(), ZhiJianKaoHeActivity.class);
                    intent.putExtra("SCHOOL_ID",value.getSchool_id()+"");
                    intent.putExtra("SCHOOL_NAME",value.getSchool());
                    intent.putExtra("ZONG_REN_SHU",value.getSchool_sum()+"");
                    intent.putExtra("XU_FU_CE_REN_SHU",value.getSchool_needcheck()+"");
                    intent.putExtra("YI_FU_CE_REN_SHU",value.getSchool_recheck()+"");
                    // Remaining re-checks are clamped at zero, e.g. 30 needed and 35 done gives
                    // -5, which is sent as "0"; 30 needed and 12 done sends "18".
                    int haizhong = value.getSchool_needcheck()-value.getSchool_recheck();
                    intent.putExtra("HAI_XU_FU_CE_REN_SHU",""+(haizhong<0?0:haizhong));
                    intent.putExtra("FU_CE_LV",value.getSchool_fc_lv()+"");
                    intent.putExtra("CUO_WU_LV",value.getSchool_mis_lv()+"");
                    // Passed as getPercent returns it, without string conversion, unlike the rate
                    // extras above.
                    intent.putExtra("FUCE_STANDARD_PERCENT",value.getPercent());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//在非activity 启动activity需要这句
                    EApplication.getContext().startActivity(intent);
                }

            }
        });
        ((TextView) holder.getView(R.id.tv_cuo_wu_lv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.getInstance().checkDoubleClick()) {//判断多久之内不能重复点击
                    KLog.i("doublieClick","double clicked");
                } else {
                    KLog.i("schoolLook",value.getSchool());
                    // Same target and extras as the title listener above, so a change to one must
                    // be copied to the other to keep both taps consistent.
                    Intent intent = new Intent(EApplication.getContext(), ZhiJianKaoHeActivity.class);
                    intent.putExtra("SCHOOL_ID",value.getSchool_id()+"");
                    intent.putExtra("SCHOOL_NAME",value.getSchool());
                    intent.putExtra("ZONG_REN_SHU",value.getSchool_sum()+"");
                    intent.putExtra("XU_FU_CE_REN_SHU",value.getSchool_needcheck()+"");
                    intent.putExtra("YI_FU_CE_REN_SHU",value.getSchool_recheck()+"");
                    int haizhong = value.getSchool_needcheck()-value.getSchool_recheck();
                    intent.putExtra("HAI_XU_FU_CE_REN_SHU",""+(haizhong<0?0:haizhong));
                    intent.putExtra("FU_CE_LV",value.getSchool_fc_lv()+"");
                    intent.putExtra("CUO_WU_LV",value.getSchool_mis_lv()+"");
                    intent.putExtra("FUCE_STANDARD_PERCENT",value.getPercent());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//在非activity 启动activity需要这句
                    EApplication.getContext().startActivity(intent);
                }

            }
        });
        ((TextView) holder.getView(R.id.tv_more)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Multiplying by 1.0 forces floating-point division, e.g. 45 checked of 60 gives 0.75,
        // shown as 75; the int cast truncates, so 2 of 3 shows 66, not 67. With both counts zero
        // the result is NaN, which casts to 0.
        double checkedRate=(value.getSchool_check())*1.0/value.getSchool_sum();
        SeekBar pb_upload_progress = ((SeekBar) holder.getView(R.id.pb_upload_progress));
        pb_upload_progress.setProgress((int)(checkedRate*100));
        ((TextView) holder.getView(R.id.tv_lv)).setText((int)(checkedRate*100)+"%");
        // The rate string must parse as a float; e.g. "5.2" is above 5 and turns red, while "5"
        // stays black. Both branches set a colour so a recycled red row does not keep its colour.
        if(Float.parseFloat(value.getSchool_mis_lv())>5){
        ((TextView) holder.getView(R.id.tv_cuo_wu_lv)).setTextColor(Color.RED);
    }else {
            ((TextView) holder.getView(R.id.tv_cuo_wu_lv)).setTextColor(Color.BLACK);
        }
        // 拦截触摸，进度条只用于显示
        ((SeekBar) holder.getView(R.id.pb_upload_progress)).setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            Log.d("ACETEST", "监听");
            // Returning true consumes every touch event, so the SeekBar's own handler never runs
            // and the user cannot drag the progress set above.
            return true;
        }
    });


    }
}
