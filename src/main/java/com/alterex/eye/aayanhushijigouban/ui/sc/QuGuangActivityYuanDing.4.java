package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.YiShengJianYiDialog;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.CompareUtil;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.heniqi.yuanding.EyesManager;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.socks.library.KLog;

/**
 * Screen for entering refraction results for one student across three tabs: the original test, the
 * retest and the post-cycloplegia test. Switching tabs saves the fields into mStudentMessageBean
 * and refills them from the target tab's data.
 */
public class QuGuangActivityYuanDing extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private ShowDialogUtil mShowDialogUtil;

    StudentMessageBean mStudentMessageBean;


    private TextView l_tv_zhu;
    private TextView r_tv_zhu;
    private TextView l_tv_qiu;
    private TextView r_tv_qiu;
    private TextView tv_upload_optometry_sheet;
    EyesManager manager;
    private FloatingActionButton fab_yi_sheng_jian_yi;
    private EditText l_tv_zhou;
    private EditText r_tv_zhou;
    private TextView tv_start_measure;
    private TextView tv_connect_yd;

    /**
     * 1原测  2重测  3睫状肌麻痹
     */
    int suoZaiYeMian = 1;




    private View v_check_line_origin_check;
    private View v_check_line_recheck;
    private View v_check_line_origin_check_san_tong_hou;
    private LinearLayout ll_origin_check;
    private LinearLayout ll_recheck;
    private LinearLayout ll_origin_check_san_tong_hou;
    private EditText et_qu_explain;

    private ImageView tv_check;
    private TextView tv_title;



    private void initEvent() {
        tv_connect_yd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the device is not connected, the user is sent to the system Wi-Fi settings,
                // because the device is reached over Wi-Fi.
                if (manager.isDeviceConnected(mContext)) {
                    ToastUtil.show("连接成功");
                } else {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }
            }

        });
        tv_start_measure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps within 2000 ms of the previous one are dropped, so one measurement is not
                // started twice.
                if (AntiShake.getInstance().checkDoubleClick(2000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // startCheck returning false is treated as "not connected". The label is reset so
                // the user reconnects before retrying.
                if (!manager.startCheck(mContext)) {
                    tv_connect_yd.setText("未连接");
                    ToastUtil.show("设备未连接,请核对当前连接的wifi是否是园丁的wifi！");
                } else {
                    showCeShiZhongDialog();
                }

            }
        });
        // 医生建议弹窗确认后写回学生数据
        YiShengJianYiDialog.onYesOnclickListener yesOnclickListenerShiXian = new YiShengJianYiDialog.onYesOnclickListener() {
            @Override
            public void onYesOnClick(String s) {
                // Null is stored as an empty string, so the doctor's advice field never holds
                // null.
                if (s == null) {
                    s = "";
                }
                KLog.i("yiShengJianYi", "结果是：" + s);
                mStudentMessageBean.setYi_sheng_jian_yi(s);
            }

            @Override
            public void onYesOnclick() {
            }
        };
        fab_yi_sheng_jian_yi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens with the student's current advice, and the listener above
                // writes the confirmed text back.
                mShowDialogUtil.showYiShengJianYiDialog(QuGuangActivityYuanDing.this , mStudentMessageBean.getYi_sheng_jian_yi() , "医生建议" , yesOnclickListenerShiXian);
            }
        });
        ll_origin_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the retest tab: if panDuanZhiShiFouQuanMian() passes, switch. Otherwise
                // the switch only happens when CompareUtil reports the retest data as all empty,
                // so a half-filled retest keeps the user on that tab.
                if(suoZaiYeMian == 1){
                    return;
                }else if(suoZaiYeMian == 2){
                    saveReCheckData();
                    if(panDuanZhiShiFouQuanMian()){

                        saveReCheckData();
                        v_check_line_recheck.setBackgroundResource(R.color.white_30);
                        v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                        fillWithOriginCheckData();
                        suoZaiYeMian = 1;
                    }else {
                        if(!CompareUtil.quGuangFuCeShiFouQuanKong(mStudentMessageBean)){
                            return;
                        }
                        v_check_line_recheck.setBackgroundResource(R.color.white_30);
                        v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                        fillWithOriginCheckData();
                        suoZaiYeMian = 1;
                    }

                }else if(suoZaiYeMian == 3){

                    // Leaving the post-cycloplegia tab follows the same rule as leaving the retest
                    // tab. The screen stays put unless the check passes or CompareUtil reports the
                    // data as all empty.
                    saveYuanCeSanTongHouShuJu();
                    if(panDuanZhiShiFouQuanMian()){

                        saveYuanCeSanTongHouShuJu();
                        v_check_line_origin_check_san_tong_hou.setBackgroundResource(R.color.white_30);
                        v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                        fillWithOriginCheckData();
                        suoZaiYeMian = 1;
                    }else {
                        if(CompareUtil.quGuangFuCeShiFouQuanKong(mStudentMessageBean)){
                            v_check_line_origin_check_san_tong_hou.setBackgroundResource(R.color.white_30);
                            v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                            fillWithOriginCheckData();
                            suoZaiYeMian = 1;
                        }
                    }


                }
            }
        });
        ll_origin_check_san_tong_hou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(suoZaiYeMian == 3){
                    return;
                }else if(suoZaiYeMian == 1){
                    // From the original tab the post-cycloplegia tab opens without any
                    // completeness check, unlike the switch to the retest tab.
                    saveOriginCheckData();

                    v_check_line_origin_check.setBackgroundResource(R.color.white_30);
                    v_check_line_origin_check_san_tong_hou.setBackgroundResource(R.color.mainColor);
                    fillWithCheckDataSanTongHou();
                    suoZaiYeMian = 3;
                }else if (suoZaiYeMian == 2){
                    saveReCheckData();
                    saveReCheckData();

                    v_check_line_recheck.setBackgroundResource(R.color.white_30);
                    v_check_line_origin_check_san_tong_hou.setBackgroundResource(R.color.mainColor);
                    fillWithCheckDataSanTongHou();
                    suoZaiYeMian = 3;
                }

            }
        });
        ll_recheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(suoZaiYeMian == 1){

                    // The current fields are saved before the check, so a blocked switch still
                    // keeps what was typed. The retest tab only opens when
                    // panDuanZhiShiFouQuanMian() passes.
                    saveOriginCheckData();

                    if(!panDuanZhiShiFouQuanMian()){
                        return;
                    }
                    v_check_line_origin_check.setBackgroundResource(R.color.white_30);
                    v_check_line_recheck.setBackgroundResource(R.color.mainColor);
                    fillWithRecheckData();
                    suoZaiYeMian = 2;
                }else if(suoZaiYeMian == 2){
                    return;
                }else if(suoZaiYeMian == 3){
                    // From the post-cycloplegia tab the retest tab opens only when the same check
                    // passes. Otherwise the screen stays on the current tab, with the data already
                    // saved.
                    saveYuanCeSanTongHouShuJu();
                    if(panDuanZhiShiFouQuanMian()){
                        v_check_line_origin_check_san_tong_hou.setBackgroundResource(R.color.white_30);
                        v_check_line_recheck.setBackgroundResource(R.color.mainColor);
                        fillWithRecheckData();
                        suoZaiYeMian = 2;
                    }else {
                        return;
                    }
                }
            }
        });


    }

    /**
     * 保存散瞳后数据
     */
    private void saveYuanCeSanTongHouShuJu() {
        mStudentMessageBean.setQj_r_mydriasis(r_tv_qiu.getText().toString().trim());
        mStudentMessageBean.setQj_l_mydriasis(l_tv_qiu.getText().toString().trim());
        mStudentMessageBean.setZj_r_mydriasis(r_tv_zhu.getText().toString().trim());
        mStudentMessageBean.setZj_l_mydriasis(l_tv_zhu.getText().toString().trim());
        mStudentMessageBean.setZw_r_mydriasis(r_tv_zhou.getText().toString().trim());
        mStudentMessageBean.setZw_l_mydriasis(l_tv_zhou.getText().toString().trim());
        mStudentMessageBean.setQu_guang_san_tong_hou_bei_zhu(et_qu_explain.getText().toString().trim());
    }

    private void initView() {
        tv_start_measure = (TextView) findViewById(R.id.tv_start_measure);
        tv_connect_yd = (TextView) findViewById(R.id.tv_connect_yd);
        fab_yi_sheng_jian_yi = findViewById(R.id.fab_yi_sheng_jian_yi);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_check = (ImageView) findViewById(R.id.tv_check);
        v_check_line_origin_check = findViewById(R.id.v_check_line_origin_check);
        v_check_line_recheck = findViewById(R.id.v_check_line_recheck);
        ll_origin_check = (LinearLayout) findViewById(R.id.ll_origin_check);
        ll_recheck = (LinearLayout) findViewById(R.id.ll_recheck);
        ll_origin_check_san_tong_hou = (LinearLayout) findViewById(R.id.ll_origin_check_san_tong_hou);
        v_check_line_origin_check_san_tong_hou = findViewById(R.id.v_check_line_origin_check_san_tong_hou);
        // The upload entry uses the tv_see_details view. It opens the gallery for a single image,
        // and the result comes back with request code 188, which must match the code handled on
        // return.
        tv_upload_optometry_sheet = (TextView) findViewById(R.id.tv_see_details);
        tv_upload_optometry_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 从相册选择一张验光单图片
                PictureSelector.create(QuGuangActivityYuanDing.this).openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine()).setMaxSelectNum(1).forResult(188);
            }
        });
    }

    @Override
    public void onSelect(int item, int code) {
        // Only dialog code 2 is handled here. Item 1 takes a photo and item 2 picks an image, and
        // any other item or code is ignored.
        if (code == 2) {
            if (item == 1) {
                // 相机拍照
                TakePhotoUtil.takePhoto(this, 1, "face.jpg");
            } else if (item == 2) {
                // 相册选择
                TakePhotoUtil.selectImage(this, 3, 0);
            }
        }
    }


    private void getData() {
        // Requires gridViewAdapter to be assigned before this is called.
        gridViewAdapter.notifyDataSetChanged();

    }


    /**
     * Filter for the broadcast actions MTU changed and data available. The receiver only gets
     * broadcasts whose action string matches these exactly.
     */
    private IntentFilter makeFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    protected Context mContext;

    private GridViewAdapter gridViewAdapter;
}
