package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.view.DocumentCorrectImageView;
import com.alterex.eye.aayanhushijigouban.view.MyGrideView;

/**
 * Activity holding the right-eye (you_yan) and left-eye (zuo_yan) entry fields for one check;
 * every view reference is null until initViews() has run.
 */
public class JiaoMoNeiPiXiBaoYiActivity extends BaseActivity implements View.OnClickListener {
    private SelectItemDialog selectItemDialog;
    private RelativeLayout rl_jiaozhengviews;
    private GridView gridView;
    private FrameLayout fl_cancel, fl_confirm;
    private LinearLayout ll_check_infos;
    private TextView tv_patient_info, tv_doctor_name;
    private LinearLayout ll_status;
    private TextView tv_pc_connect_status, tv_check_detail;
    private EditText et_you_yan_yan_zhou_chang_du,
            et_zuo_yan_yan_zhou_chang_du, et_you_yan_jiao_mo_qu_lv, et_zuo_yan_jiao_mo_qu_lv,
            et_you_yan_jiao_mo_zhi_jing, et_zuo_yan_jiao_mo_zhi_jing, et_zuo_yan_qian_fang_shen_du, et_you_yan_qian_fang_shen_du;
    private LinearLayout linear_view_pager;

    private LinearLayout linearLayout;
    private TextView tv_save;
    private EditText et_you_yan_num,
            et_you_yan_cd, et_you_yan_avg, et_you_yan_sd, et_you_yan_sem, et_you_yan_cv, et_you_yan_max,
            et_you_yan_min, et_you_yan_6a, et_you_yan_cct, et_zuo_yan_num,
            et_zuo_yan_cd, et_zuo_yan_avg, et_zuo_yan_sd, et_zuo_yan_sem, et_zuo_yan_cv, et_zuo_yan_max,
            et_zuo_yan_min, et_zuo_yan_6a, et_zuo_yan_cct, et_you_yan_4, et_you_yan_5, et_you_yan_6,
            et_you_yan_7, et_you_yan_8, et_you_yan_9, et_zuo_yan_4, et_zuo_yan_5, et_zuo_yan_6,
            et_zuo_yan_7, et_zuo_yan_8, et_zuo_yan_9, et_you_yan_0_100, et_you_yan_100_175,
            et_you_yan_175_250, et_you_yan_250_325, et_you_yan_325_400, et_you_yan_400_475,
            et_you_yan_475_550, et_you_yan_550_625, et_you_yan_625_700, et_you_yan_700, et_zuo_yan_0_100, et_zuo_yan_100_175,
            et_zuo_yan_175_250, et_zuo_yan_250_325, et_zuo_yan_325_400, et_zuo_yan_400_475,
            et_zuo_yan_475_550, et_zuo_yan_550_625, et_zuo_yan_625_700, et_zuo_yan_700;
    private MyGrideView eye_grid;
    private DocumentCorrectImageView iv_documetscan;
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private RelativeLayout linear2, linear1;

    /**
     * Binds every view from the current content view, so it must run after the layout is set; an
     * id missing from that layout leaves its field null and the cast or setOnClickListener calls
     * below fail.
     */
    private void initViews() {
        // gridView and eye_grid are both bound to R.id.eye_grid, so the two fields refer to the
        // same view object.
        gridView = (GridView) findViewById(R.id.eye_grid);
        // The dialog is built once here and kept for the life of the activity.
        selectItemDialog = new SelectItemDialog(this);
        fl_cancel = (FrameLayout) findViewById(R.id.fl_cancel);
        fl_confirm = (FrameLayout) findViewById(R.id.fl_confirm);

        // Both buttons route to this activity's onClick, so a click handler there must tell them
        // apart by view id.
        fl_cancel.setOnClickListener(this);
        fl_confirm.setOnClickListener(this);

        // Clicks are registered on the overlay container itself, so taps that land on it reach
        // onClick rather than the views behind it.
        rl_jiaozhengviews = (RelativeLayout) findViewById(R.id.rl_jiaozhengviews);
        rl_jiaozhengviews.setOnClickListener(this);

        iv_documetscan = (DocumentCorrectImageView) findViewById(R.id.iv_documetscan);
        ll_check_infos = (LinearLayout) findViewById(R.id.ll_check_infos);
        tv_patient_info = (TextView) findViewById(R.id.tv_patient_info);
        tv_doctor_name = (TextView) findViewById(R.id.tv_doctor_name);
        eye_grid = (MyGrideView) findViewById(R.id.eye_grid);
        // The back view shares the same click listener as the rest of the screen.
        findViewById(R.id.ll_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("检查情况");

        tv_pc_connect_status = (TextView) findViewById(R.id.tv_pc_connect_status);
        ll_status = (LinearLayout) findViewById(R.id.ll_status);
        ll_status.setOnClickListener(this);
        tv_check_detail = (TextView) findViewById(R.id.tv_check_detail);
        tv_check_detail.setOnClickListener(this);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        // Field names and view ids do not pair up by side: the right-eye field takes the r_ id and
        // the left-eye field the l_ id, as expected.
        et_you_yan_yan_zhou_chang_du = (EditText) findViewById(R.id.r_tv_k1);
        et_zuo_yan_yan_zhou_chang_du = (EditText) findViewById(R.id.l_tv_k1);
        et_you_yan_jiao_mo_qu_lv = (EditText) findViewById(R.id.r_tv_k2);
        et_zuo_yan_jiao_mo_qu_lv = (EditText) findViewById(R.id.l_tv_k2);
        // The right-eye corneal field is bound to the l_ id and the left-eye one to the r_ id, the
        // reverse of the pairing above; swapping either line changes which eye a value lands on.
        et_you_yan_jiao_mo_zhi_jing = (EditText) findViewById(R.id.et_l_zhou_wei);
        et_zuo_yan_jiao_mo_zhi_jing = (EditText) findViewById(R.id.et_r_zhou_wei);

        et_zuo_yan_qian_fang_shen_du = (EditText) findViewById(R.id.et_zuo_yan_qian_fang_shen_du);
        et_you_yan_qian_fang_shen_du = (EditText) findViewById(R.id.et_you_yan_qian_fang_shen_du);
        id_view_pager = (CustomViewPager) findViewById(R.id.view_pager);
        id_view_pager2 = (CustomViewPager2) findViewById(R.id.view_pager2);
        linearLayout = (LinearLayout) findViewById(R.id.id_linear_view_pager);
        linear_view_pager = (LinearLayout) findViewById(R.id.linear_view_pager);

        linear2 = (RelativeLayout) findViewById(R.id.linear2);
        linear1 = (RelativeLayout) findViewById(R.id.linear1);

        // The ten fields per eye below follow the same order for right and left, so any change to
        // one list must be mirrored in the other.
        et_you_yan_num = (EditText) findViewById(R.id.et_you_yan_num);
        et_you_yan_cd = (EditText) findViewById(R.id.et_you_yan_cd);
        et_you_yan_avg = (EditText) findViewById(R.id.et_you_yan_avg);
        et_you_yan_sd = (EditText) findViewById(R.id.et_you_yan_sd);
        et_you_yan_sem = (EditText) findViewById(R.id.et_you_yan_sem);
        et_you_yan_cv = (EditText) findViewById(R.id.et_you_yan_cv);
        et_you_yan_max = (EditText) findViewById(R.id.et_you_yan_max);
        et_you_yan_min = (EditText) findViewById(R.id.et_you_yan_min);
        et_you_yan_6a = (EditText) findViewById(R.id.et_you_yan_6a);
        et_you_yan_cct = (EditText) findViewById(R.id.et_you_yan_cct);


        et_zuo_yan_num = (EditText) findViewById(R.id.et_zuo_yan_num);
        et_zuo_yan_cd = (EditText) findViewById(R.id.et_zuo_yan_cd);
        et_zuo_yan_avg = (EditText) findViewById(R.id.et_zuo_yan_avg);
        et_zuo_yan_sd = (EditText) findViewById(R.id.et_zuo_yan_sd);
        et_zuo_yan_sem = (EditText) findViewById(R.id.et_zuo_yan_sem);
        et_zuo_yan_cv = (EditText) findViewById(R.id.et_zuo_yan_cv);
        et_zuo_yan_max = (EditText) findViewById(R.id.et_zuo_yan_max);
        et_zuo_yan_min = (EditText) findViewById(R.id.et_zuo_yan_min);
        et_zuo_yan_6a = (EditText) findViewById(R.id.et_zuo_yan_6a);
        et_zuo_yan_cct = (EditText) findViewById(R.id.et_zuo_yan_cct);


        et_you_yan_4 = (EditText) findViewById(R.id.et_you_yan_4);
        et_you_yan_5 = (EditText) findViewById(R.id.et_you_yan_5);
        et_you_yan_6 = (EditText) findViewById(R.id.et_you_yan_6);
        et_you_yan_7 = (EditText) findViewById(R.id.et_you_yan_7);
        et_you_yan_8 = (EditText) findViewById(R.id.et_you_yan_8);
        et_you_yan_9 = (EditText) findViewById(R.id.et_you_yan_9);


        et_zuo_yan_4 = (EditText) findViewById(R.id.et_zuo_yan_4);
        et_zuo_yan_5 = (EditText) findViewById(R.id.et_zuo_yan_5);
        et_zuo_yan_6 = (EditText) findViewById(R.id.et_zuo_yan_6);
        et_zuo_yan_7 = (EditText) findViewById(R.id.et_zuo_yan_7);
        et_zuo_yan_8 = (EditText) findViewById(R.id.et_zuo_yan_8);
        et_zuo_yan_9 = (EditText) findViewById(R.id.et_zuo_yan_9);

        // Range fields are named by their bounds, 0_100 up to 625_700, with et_you_yan_700 holding
        // the open-ended range above 700; the left-eye set mirrors the same ten bins.
        et_you_yan_0_100 = (EditText) findViewById(R.id.et_you_yan_0_100);
        et_you_yan_100_175 = (EditText) findViewById(R.id.et_you_yan_100_175);
        et_you_yan_175_250 = (EditText) findViewById(R.id.et_you_yan_175_250);
        et_you_yan_250_325 = (EditText) findViewById(R.id.et_you_yan_250_325);
        et_you_yan_325_400 = (EditText) findViewById(R.id.et_you_yan_325_400);
        et_you_yan_400_475 = (EditText) findViewById(R.id.et_you_yan_400_475);
        et_you_yan_475_550 = (EditText) findViewById(R.id.et_you_yan_475_550);
        et_you_yan_550_625 = (EditText) findViewById(R.id.et_you_yan_550_625);
        et_you_yan_625_700 = (EditText) findViewById(R.id.et_you_yan_625_700);
        et_you_yan_700 = (EditText) findViewById(R.id.et_you_yan_700);

        et_zuo_yan_0_100 = (EditText) findViewById(R.id.et_zuo_yan_0_100);
        et_zuo_yan_100_175 = (EditText) findViewById(R.id.et_zuo_yan_100_175);
        et_zuo_yan_175_250 = (EditText) findViewById(R.id.et_zuo_yan_175_250);
        et_zuo_yan_250_325 = (EditText) findViewById(R.id.et_zuo_yan_250_325);
        et_zuo_yan_325_400 = (EditText) findViewById(R.id.et_zuo_yan_325_400);
        et_zuo_yan_400_475 = (EditText) findViewById(R.id.et_zuo_yan_400_475);
        et_zuo_yan_475_550 = (EditText) findViewById(R.id.et_zuo_yan_475_550);
        et_zuo_yan_550_625 = (EditText) findViewById(R.id.et_zuo_yan_550_625);
        et_zuo_yan_625_700 = (EditText) findViewById(R.id.et_zuo_yan_625_700);
        et_zuo_yan_700 = (EditText) findViewById(R.id.et_zuo_yan_700);
    }

    /**
     * Back first dismisses the correction overlay when it is showing; only a second back press,
     * with the overlay hidden, finishes the activity.
     */
    @Override
    public void onBackPressed() {
        // Close the correction overlay first if it is showing
        if (rl_jiaozhengviews.getVisibility() == View.VISIBLE) {
            // GONE rather than INVISIBLE, so the overlay no longer takes layout space and the
            // visibility check above fails on the next press.
            rl_jiaozhengviews.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

}
