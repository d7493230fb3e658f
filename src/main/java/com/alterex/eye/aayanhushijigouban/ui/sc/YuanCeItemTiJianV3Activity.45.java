package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.YuanCeAdapter;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYanWaiGuanDialog;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.YuanCeMapUtil;
import com.alterex.eye.aayanhushijigouban.view.My21ScrollView;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private My21ScrollView container;

    private LinearLayout ll_shengzhike_all;
    private LinearLayout ll_wuguanke_all;
    private LinearLayout ll_yanke_all;
    private LinearLayout ll_kouqiangke_all;
    private LinearLayout ll_jianyanshiyan_all;
    private LinearLayout ll_waike_all;
    private LinearLayout ll_jichujiancha_all;
    private LinearLayout ll_neike_all;

    private TextView showTimeTv;
    private DateFormat dateFormat;
    private EditText et_quganxuanzhuan_xd;
    private EditText et_quganxuanzhuan_yxd;
    private EditText et_quganxuanzhuan_yd;
    private CheckBox cb_jizhuyundong_yes;
    private CheckBox cb_jizhuyundong_no;
    private String mHostIP;
    private String mLastIP;
    private String qqsy_xd_str;
    private String qqsy_yxd_str;
    private String qqsy_yd_str;
    private String canji_str;
    private String jinqibushizhengzhuang_str;
    private String yanwaiguan_str = "";
    private String linchuangyinxiang_str = "";
    private String yichangshijuexingwei_str = "";
    private String fwsy_str;
    private String qh_ybjc_str;
    private String pifu_str;
    private String csjg_str;
    SharedPreferences.Editor editor;
    private TextView tv_yanwaiguan_ext;
    private LinearLayout ll_yanwaiguan_ext;
    private YuanCeAdapter mDifferentDetailAdapter;
    private TextView tv_jizhui_csjg;

    int y = 0;


    private SelectYanWaiGuanDialog selectYanWaiGuanDialog;


    /**
     * Checks, in a fixed order, that the forward-bend results and the spinal-motion answer are
     * filled in. Each failure shows a toast naming the first missing item and returns false.
     */
    private boolean checkIfCeWanFilledOver() {
        if (TextUtils.isEmpty(qqsy_xd_str)) {
            ToastUtil.showLong("请先完整填写/选择以上检查内容：前屈试验-胸段");
            return false;
        }
        if (TextUtils.isEmpty(qqsy_yxd_str)) {
            ToastUtil.showLong("请先完整填写/选择以上检查内容：前屈试验-腰胸段");
            return false;
        }
        if (TextUtils.isEmpty(qqsy_yd_str)) {
            ToastUtil.showLong("请先完整填写/选择以上检查内容：前屈试验-腰段");
            return false;
        }
        if (!cb_jizhuyundong_yes.isChecked() && !cb_jizhuyundong_no.isChecked()) {
            ToastUtil.showLong("请检查并完整填写/选择以上检查内容");
            return false;
        }
        // The three rotation-angle fields are required only when "yes" is ticked.
        // checkWhatChuShaiJieGuoChoose parses them in that same case.
        if (cb_jizhuyundong_yes.isChecked()) {
            if (TextUtils.isEmpty(et_quganxuanzhuan_xd.getText()) || TextUtils.isEmpty(et_quganxuanzhuan_yxd.getText()) || TextUtils.isEmpty(et_quganxuanzhuan_yd.getText())) {
                ToastUtil.showLong("请先完整填写/选择以上检查内容：躯干旋转测量仪检查");
                return false;
            }

        }
        return true;
    }

    private void checkWhatChuShaiJieGuoChoose() {
        // The result is rebuilt from scratch on every call. The first call to
        // getTextByChuShaiJieGuoStr discards its return value, so it matters only for any side
        // effect it has.
        csjg_str = "";
        getTextByChuShaiJieGuoStr();
        // Grade "1" (normal) is set only when spinal motion is ticked "no" and qh_ybjc_str
        // contains "1". It is assigned with no trailing comma, so the display check below must
        // compare against exactly "1".
        if (cb_jizhuyundong_no.isChecked() && qh_ybjc_str.contains("1")) {
            csjg_str = "1";
        } else {
            if (cb_jizhuyundong_yes.isChecked()) {
                Double xiongDuan = null;
                Double yaoXiongDuan;
                Double yaoDuan;
                if (!TextUtils.isEmpty(et_quganxuanzhuan_xd.getText())
                        && !TextUtils.isEmpty(et_quganxuanzhuan_yxd.getText())
                        && !TextUtils.isEmpty(et_quganxuanzhuan_yd.getText())) {
                    // Double.valueOf throws NumberFormatException on text that is not a number,
                    // such as "." or "-". Only emptiness is checked before parsing.
                    xiongDuan = Double.valueOf(et_quganxuanzhuan_xd.getText().toString());
                    yaoXiongDuan = Double.valueOf(et_quganxuanzhuan_yxd.getText().toString());
                    yaoDuan = Double.valueOf(et_quganxuanzhuan_yd.getText().toString());
                } else {
                    yaoXiongDuan = null;
                    yaoDuan = null;
                }
                if (xiongDuan != null && yaoXiongDuan != null && yaoDuan != null) {
                    // All three angles under 5.0 replace csjg_str with "2,"; otherwise a grade is
                    // appended. Example: 4.5, 3.0, 4.9 gives "2,", while 4.5, 6.2, 3.0 gives "3,".
                    if (xiongDuan < 5.0 && yaoXiongDuan < 5.0 && yaoDuan < 5.0) {
                        csjg_str = "2,";
                    } else {
                        // the largest of the three measured angles decides the grade
                        Double maxAngle = yaoXiongDuan;
                        if (xiongDuan > maxAngle) {
                            maxAngle = xiongDuan;
                        }
                        // Uses "not greater" rather than "less than", so a tie between the running
                        // max and the lumbar angle picks the lumbar value; the result is the same
                        // number either way. Example: 6, 8, 8 gives a max of 8 and grade "4,".
                        if (!(maxAngle > yaoDuan)) {
                            maxAngle = yaoDuan;
                        }
                        // Angle grades: [5,7) gives "3,", [7,10) gives "4,", and 10 or more gives
                        // "5,". A max below 5 cannot reach here, because that case took the "2,"
                        // branch above.
                        if (maxAngle >= 5.0 && maxAngle < 7.0) {
                            csjg_str += "3,";
                        } else if (maxAngle >= 7.0 && maxAngle < 10.0) {
                            csjg_str += "4,";
                        } else if (maxAngle >= 10.0) {
                            csjg_str += "5,";
                        }
                    }
                }
            }
            // The fwsy_str codes are added only when qh_ybjc_str is non-empty and lacks "1".
            // fwsy_str is dereferenced without a null check, so it must be set before this method
            // runs.
            if (!TextUtils.isEmpty(qh_ybjc_str) && !qh_ybjc_str.contains("1")) {
                // Grade "2," is appended only if the angle branch did not already add it, which
                // keeps "2," from appearing twice. The contains check matches any "2" anywhere in
                // the string, including inside a longer code.
                if (fwsy_str.contains("1") && !csjg_str.contains("2")) {
                    csjg_str += "2,";
                }
                if (fwsy_str.contains("2")) {
                    csjg_str += "6,";
                }
                if (fwsy_str.contains("3")) {
                    csjg_str += "7,";
                }
            }
        }
        // A lone "1" shows the fixed normal text. Any other value, including an empty string, is
        // turned into text by getTextByChuShaiJieGuoStr.
        if ("1".equals(csjg_str)) {
            tv_jizhui_csjg.setText("    正常");
        } else {
            tv_jizhui_csjg.setText(getTextByChuShaiJieGuoStr());
        }
    }


    private void saveOriginCheckDataShiLi() {
    }



    private void saveOriginCheckDataTiZhong() {
    }

    private void saveOriginCheckDataXueYa() {
    }

    private void saveOriginCheckDataJiZhuWanQu() {
    }

    /**
     * Stores the section key for the adapter, then scrolls to that section's top. An unmatched key
     * keeps the previous y, so the view scrolls back to the last section chosen.
     */
    private void scroll2ItemPosition(String itemStr) {
        String yuanCeKey = YuanCeMapUtil.getKey(YuanCeMapUtil.getYuanCeMap(), itemStr);
        editor.putString("DIFFERENT_DETAIL", yuanCeKey);
        editor.commit();

        mDifferentDetailAdapter.notifyDataSetChanged();


        // yuanCeKey is dereferenced here, so getKey must return a non-null key for every itemStr
        // passed in.
        if (yuanCeKey.equals("JICHUJIANCHA")) {
            y = ll_jichujiancha_all.getTop();
        } else if (yuanCeKey.equals("NEIKE")) {
            y = ll_neike_all.getTop();
        } else if (yuanCeKey.equals("WAIKE")) {
            y = ll_waike_all.getTop();

        } else if (yuanCeKey.equals("SHENGZHIKE")) {
            y = ll_shengzhike_all.getTop();
        } else if (yuanCeKey.equals("WUGUANKE")) {
            y = ll_wuguanke_all.getTop();
        } else if (yuanCeKey.equals("YANKE")) {
            y = ll_yanke_all.getTop();
        } else if (yuanCeKey.equals("KOUQIANGKE")) {
            y = ll_kouqiangke_all.getTop();
        } else if (yuanCeKey.equals("JIANYANSHIYAN")) {
            y = ll_jianyanshiyan_all.getTop();
        }
        container.smoothScrollTo(0, y);
    }


    private void showYanWaiGuanDialog(final TextView tv_show) {
        selectYanWaiGuanDialog = new SelectYanWaiGuanDialog(this);
        selectYanWaiGuanDialog.setClickListener(new SelectYanWaiGuanDialog.OnSelectListener() {

            @Override
            public void onSelect(int langType, int optionPosition,
                                 String optionStr, String yonghuyaoqiu_str) {
                // langType 1 means normal: it clears the extra text and hides its row. Type 2
                // stores the selection codes, and shows the extra text only when code "4" is among
                // them.
                switch (langType) {
                    case 1:
                        yanwaiguan_str = langType + "";
                        tv_show.setText("    正常");
                        ll_yanwaiguan_ext.setVisibility(View.GONE);
                        tv_yanwaiguan_ext.setText("");
                        break;
                    case 2:
                        yanwaiguan_str = yonghuyaoqiu_str;
                        tv_show.setText(getTextByYanWaiGuanStr());
                        if (yanwaiguan_str.contains("4")) {
                            ll_yanwaiguan_ext.setVisibility(View.VISIBLE);
                            tv_yanwaiguan_ext.setText(optionStr);

                        } else {
                            ll_yanwaiguan_ext.setVisibility(View.GONE);
                            tv_yanwaiguan_ext.setText("");
                        }
                        break;
                }
            }
        });
        // The current codes and extra text are passed back in so the dialog can reopen with the
        // previous choice.
        selectYanWaiGuanDialog.showDialog("眼外观", yanwaiguan_str, tv_yanwaiguan_ext.getText().toString());
    }

    private void quChiSetValue() {
    }




    private void getHostIp() {
        String defauString = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(defauString)) {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
                return;
            }
            int lastDot = mHostIP.lastIndexOf(".");
            mLastIP = mHostIP.substring(0, lastDot + 1);

            // the device sits at host 47 of the local subnet
            mLastIP += "47";
        } else {
            mLastIP = defauString;
        }

    }

    /**
     * Returns null, after a toast, for any text that will not parse, including null input. Callers
     * must handle a null result.
     */
    private Float strToFloat(String number) {
        try {
            return Float.valueOf(number);
        } catch (Exception e) {
            ToastUtil.showLong(number + "测试值有误，请检查");
            return null;
        }

    }

    /**
     * Maps each digit code to a label, in fixed order, joined with "、". canji_str must be
     * non-null.
     */
    private String getTextByCanJiStr() {
        String normal_str = "";
        if (canji_str.contains("1")) {
            normal_str += "视力、";
        }
        if (canji_str.contains("2")) {
            normal_str += "听力、";
        }
        if (canji_str.contains("3")) {
            normal_str += "言语、";
        }
        if (canji_str.contains("4")) {
            normal_str += "肢体、";
        }
        if (canji_str.contains("5")) {
            normal_str += "智力、";
        }
        if (canji_str.contains("6")) {
            normal_str += "精神、";
        }
        if (canji_str.contains("7")) {
            normal_str += "其他、";
        }
        // Drops the trailing "、" separator.
        if (normal_str.endsWith("、")) {
            normal_str = normal_str.substring(0, normal_str.length() - 1);
        }
        // A single two-character label is indented with four spaces, matching the "    正常" style
        // used for normal results. Longer results are left unpadded.
        if (normal_str.length() == 2) {
            normal_str = "    " + normal_str;
        }
        return normal_str;
    }


    private String getTextByQitabushizhengzhuangStr() {
        String normal_str = "";
        // The check for "10" keeps a code of 10 from also counting as 1, but it also suppresses a
        // real "1" whenever "10" is present. Codes are matched as substrings throughout.
        if (jinqibushizhengzhuang_str.contains("1") && !jinqibushizhengzhuang_str.contains("10")) {
            normal_str += "疲乏无力、";
        }
        if (jinqibushizhengzhuang_str.contains("2")) {
            normal_str += "低热、";
        }
        if (jinqibushizhengzhuang_str.contains("3")) {
            normal_str += "盗汗、";
        }
        if (jinqibushizhengzhuang_str.contains("4")) {
            normal_str += "胸痛、";
        }
        if (jinqibushizhengzhuang_str.contains("5")) {
            normal_str += "咳嗽、";
        }
        if (jinqibushizhengzhuang_str.contains("6")) {
            normal_str += "咳痰、";
        }
        if (jinqibushizhengzhuang_str.contains("7")) {
            normal_str += "食欲减退、";
        }
        if (jinqibushizhengzhuang_str.contains("8")) {
            normal_str += "消瘦、";
        }

        if (jinqibushizhengzhuang_str.contains("9")) {
            normal_str += "其他、";
        }
        if (normal_str.endsWith("、")) {
            normal_str = normal_str.substring(0, normal_str.length() - 1);
        }
        if (normal_str.length() == 2) {
            normal_str = "    " + normal_str;
        }
        return normal_str;
    }

    private String getTextByPifuStr() {
        String normal_str = "";
        if (pifu_str.contains("2")) {
            normal_str += "湿疹、";
        }
        if (pifu_str.contains("3")) {
            normal_str += "银屑病、";
        }
        if (pifu_str.contains("4")) {
            normal_str += "白癜风、";
        }
        if (pifu_str.contains("5")) {
            normal_str += "潮红、";
        }
        if (pifu_str.contains("6")) {
            normal_str += "苍白、";
        }
        if (pifu_str.contains("7")) {
            normal_str += "发绀、";
        }
        if (pifu_str.contains("8")) {
            normal_str += "黄染、";
        }
        if (pifu_str.contains("9")) {
            normal_str += "色素沉着、";
        }
        // Substring matching means "10" or "11" also satisfy the earlier contains("1") style
        // checks. Here, codes 2 to 9 are not affected by "10"/"11", apart from digit overlap such
        // as "11" having no effect on the others.
        if (pifu_str.contains("10")) {
            normal_str += "糜烂、";
        }

        if (pifu_str.contains("11")) {
            normal_str += "其他、";
        }
        if (normal_str.endsWith("、")) {
            normal_str = normal_str.substring(0, normal_str.length() - 1);
        }
        if (normal_str.length() == 2) {
            normal_str = "    " + normal_str;
        }
        return normal_str;
    }

    private TimePickerView timePickerView;

    /**
     * The picker allows dates from the current date in 1950 up to now. It shows year, month and
     * day only, and opens at today.
     */
    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.YEAR, 1950);

        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dataStr = dateFormat.format(date);
                showTimeTv.setText(dataStr);
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {

                    }
                })
                .setRangDate(startDate, Calendar.getInstance())
                .setDate(Calendar.getInstance())
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();

        // getDialog returns non-null only in dialog mode. The container is pinned full-width to
        // the bottom with a slide animation.
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
    }

    private String getTextByLinchuangyinxiangStr() {
        String normal_str = "";
        if (linchuangyinxiang_str.contains("2")) {
            normal_str += "近视、";
        }
        if (linchuangyinxiang_str.contains("3")) {
            normal_str += "远视、";
        }
        if (linchuangyinxiang_str.contains("4")) {
            normal_str += "弱视、";
        }
        if (linchuangyinxiang_str.contains("5")) {
            normal_str += "斜视、";
        }
        if (linchuangyinxiang_str.contains("6")) {
            normal_str += "散光、";
        }
        if (linchuangyinxiang_str.contains("7")) {
            normal_str += "沙眼、";
        }
        if (linchuangyinxiang_str.contains("8")) {
            normal_str += "结膜炎、";
        }
        if (linchuangyinxiang_str.contains("9")) {
            normal_str += "其他、";
        }

        if (normal_str.endsWith("、")) {
            normal_str = normal_str.substring(0, normal_str.length() - 1);
        }
        if (normal_str.length() == 2) {
            normal_str = "    " + normal_str;
        }
        return normal_str;
    }

    private String getTextByYichangshijuexingweiStr() {
        String normal_str = "";
        if (yichangshijuexingwei_str.contains("2")) {
            normal_str += "畏光、";
        }
        if (yichangshijuexingwei_str.contains("3")) {
            normal_str += "眯眼、";
        }
        if (yichangshijuexingwei_str.contains("4")) {
            normal_str += "歪头、";
        }
        if (yichangshijuexingwei_str.contains("5")) {
            normal_str += "其他、";
        }
        if (normal_str.endsWith("、")) {
            normal_str = normal_str.substring(0, normal_str.length() - 1);
        }
        if (normal_str.length() == 2) {
            normal_str = "    " + normal_str;
        }
        return normal_str;
    }

    private void bmiValueCal() {
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {


    }


    private void setCurrentGlassType(String glassType) {
    }

    private void setCurrentEyeIllType(String adapterType) {
    }

    private void setAllDefaultGlassType() {
    }

    private void setAllDefaultEyeIllType() {
    }


    private void showFeiJieHeDialog(final TextView tv_show) {
    }

    private void initNewEvent() {
    }

    private void yinCangOrXianShi() {

    }

    private void xinZhengSetValue() {
    }

    private void jiZhuCeWanSetValue() {

    }

    private void jiZhuShiFouYouWanQuSetSlideBar(String xiongDuan, String yaoXiongDuan, String yaoDuan, String result) {
    }

    private void ywyqydltsjsrsmSetValue() {
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
