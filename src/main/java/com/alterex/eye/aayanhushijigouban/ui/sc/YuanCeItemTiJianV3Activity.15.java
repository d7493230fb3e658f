package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.NeedRecheckDialog;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import java.util.ArrayList;
import java.util.List;

public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private NeedRecheckDialog mNeedRecheckDialog;
    private String fno;
    private StudentMessageBean studentInfo;
    private LinearLayout ll_eyeill2;
    private LinearLayout ll_eyeill3;
    private LinearLayout ll_xuechanggui;
    private EditText et_xuechanggui;
    private LinearLayout ll_xuehongdanbai;
    private EditText et_xuehongdanbai;
    private LinearLayout ll_niaochanggui;
    private EditText et_niaochanggui;

    private List<String> listqtjc = new ArrayList<>();
    private LinearLayout ll_danhongsu;
    private String mShiFouTiaoFuCeReal = "";
    private String mShi_fou_tiao_fu_ce = "";
    private EditText et_danhongsu;
    private EditText et_qitahuayan;
    private LinearLayout ll_qitahuayan;
    private LinearLayout ll_bianjian;
    private EditText et_bianjian;
    private LinearLayout ll_huichongluan;
    private EditText et_hcl;
    private LinearLayout ll_fubuheibaibchao;
    private EditText et_fbhbbc;
    private LinearLayout ll_bingansuanan;
    private EditText et_biangansuanan;
    private LinearLayout ll_ppdshiyan;
    private EditText et_ppd_yjhj;
    private EditText et_ppd_yjzj;
    private List<String> listxcg = new ArrayList<>();
    private List<String> listxhdb = new ArrayList<>();
    private List<String> listncg = new ArrayList<>();
    private List<String> listbj = new ArrayList<>();
    private List<String> listhcl = new ArrayList<>();
    private List<String> listfbhbbc = new ArrayList<>();
    private List<String> listdhs = new ArrayList<>();
    private List<String> listbasa = new ArrayList<>();
    private String xuechanggui_str;
    private String niaochanggui_str;
    private String bianjian_str;
    private String huichongluan_str;
    private String fbhbbc_str;
    private String ppdlczz_str;
    private AsuperTiJianItemsBean superTijianItemsBean;

    /**
     * Copies each visible lab section into superTijianItemsBean and returns false at the first
     * missing or out-of-range entry. Hidden sections are skipped and leave their bean fields as
     * they were. Bean fields written before the failing check keep their new values even when this
     * returns false.
     */
    private boolean isJysyShiFouQuanMian() {
        if (ll_xuechanggui.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(xuechanggui_str)) {
                ToastUtil.show("请补全血常规项");
                return false;
            }
            superTijianItemsBean.setCh_xcg2(xuechanggui_str);

            // Code "3" is the only choice that needs the free-text detail field. Any other code
            // clears the detail in the bean, so stale text is not kept after the choice changes.
            if ("3".equals(xuechanggui_str)) {
                if (TextUtils.isEmpty(et_xuechanggui.getText())) {
                    ToastUtil.show("请补全血常规其他详细内容");
                    return false;
                }

                superTijianItemsBean.setXuechanggui(et_xuechanggui.getText().toString());
            } else {
                superTijianItemsBean.setXuechanggui("");
            }

            // Joins the non-empty picture entries with a full-width comma and drops the trailing
            // one. For example ["a", "", "b"] gives "a，b". If the list is non-empty but every
            // entry is empty, this stores "". If the list is empty, setPic_xcg2 is not called and
            // the old value stays.
            if (listxcg != null && listxcg.size() > 0) {
                String str = "";
                for (int i = 0; i < listxcg.size(); i++) {
                    if (!TextUtils.isEmpty(listxcg.get(i))) {
                        str += listxcg.get(i) + "，";
                    }
                }

                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_xcg2(str);
            }
        }

        if (ll_xuehongdanbai.getVisibility() == View.VISIBLE) {
            // A blank hemoglobin field is allowed and stored as "". Only non-blank input must
            // parse and fall within 0 to 99 inclusive. The stored text is the untrimmed field
            // content, not the parsed number.
            if (!TextUtils.isEmpty(et_xuehongdanbai.getText())) {
                String xhdb = et_xuehongdanbai.getText().toString().trim();
                Double num = strToDouble(xhdb);
                if (num == null) {
                    ToastUtil.show("血红蛋白项输入有误");
                    return false;
                } else if (num < 0 || num > 99) {
                    ToastUtil.show("血红蛋白项输入值范围为0.00~99.00");
                    return false;
                }
            }

            superTijianItemsBean.setXhdb2(et_xuehongdanbai.getText().toString());

            if (listxhdb != null && listxhdb.size() > 0) {
                String str = "";
                for (int i = 0; i < listxhdb.size(); i++) {
                    if (!TextUtils.isEmpty(listxhdb.get(i))) {
                        str += listxhdb.get(i) + "，";
                    }
                }

                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_xhdb2(str);
            }
        }

        if (ll_niaochanggui.getVisibility() == View.VISIBLE) {
            // Unlike the numeric fields, a choice is required whenever this section is visible.
            if (TextUtils.isEmpty(niaochanggui_str)) {
                ToastUtil.show("请补全尿常规项");
                return false;
            }
            superTijianItemsBean.setCh_ncg2(niaochanggui_str);

            if ("3".equals(niaochanggui_str)) {
                if (TextUtils.isEmpty(et_niaochanggui.getText())) {
                    ToastUtil.show("请补全尿常规其他详细内容");
                    return false;
                }

                superTijianItemsBean.setNiaochanggui(et_niaochanggui.getText().toString());
            } else {
                superTijianItemsBean.setNiaochanggui("");
            }

            if (listncg != null && listncg.size() > 0) {
                String str = "";
                for (int i = 0; i < listncg.size(); i++) {
                    if (!TextUtils.isEmpty(listncg.get(i))) {
                        str += listncg.get(i) + "，";
                    }
                }

                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_ncg2(str);
            }
        }

        if (ll_danhongsu.getVisibility() == View.VISIBLE) {
            // Same rule as hemoglobin: blank is accepted, and otherwise the parsed value must be
            // between 0 and 99 inclusive.
            if (!TextUtils.isEmpty(et_danhongsu.getText())) {
                String dhs = et_danhongsu.getText().toString().trim();
                Double num = strToDouble(dhs);
                if (num == null) {
                    ToastUtil.show("胆红素项输入有误");
                    return false;
                } else if (num < 0 || num > 99) {
                    ToastUtil.show("胆红素项输入值范围为0.00~99.00");
                    return false;
                }
            }

            superTijianItemsBean.setDhs2(et_danhongsu.getText().toString());

            if (listdhs != null && listdhs.size() > 0) {
                String str = "";
                for (int i = 0; i < listdhs.size(); i++) {
                    if (!TextUtils.isEmpty(listdhs.get(i))) {
                        str += listdhs.get(i) + "，";
                    }
                }

                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_dhs2(str);
            }
        }

        if (ll_bianjian.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(bianjian_str)) {
                ToastUtil.show("请补全便检项");
                return false;
            }
            superTijianItemsBean.setCh_bj2(bianjian_str);
            if ("3".equals(bianjian_str)) {
                if (TextUtils.isEmpty(et_bianjian.getText())) {
                    ToastUtil.show("请补全便检其他详细内容");
                    return false;
                }

                superTijianItemsBean.setBianjian(et_bianjian.getText().toString());
            } else {
                superTijianItemsBean.setBianjian("");
            }

            if (listbj != null && listbj.size() > 0) {
                String str = "";
                for (int i = 0; i < listbj.size(); i++) {
                    if (!TextUtils.isEmpty(listbj.get(i))) {
                        str += listbj.get(i) + "，";
                    }
                }

                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_bj2(str);
            }
        }

        if (ll_huichongluan.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(huichongluan_str)) {
                ToastUtil.show("请补全蛔虫卵项");
                return false;
            }
            superTijianItemsBean.setCh_hcl2(huichongluan_str);

            if ("3".equals(huichongluan_str)) {
                if (TextUtils.isEmpty(et_hcl.getText())) {
                    ToastUtil.show("请补全蛔虫卵其他详细内容");
                    return false;
                }

                superTijianItemsBean.setHuichongluan2(et_hcl.getText().toString());
            } else {
                superTijianItemsBean.setHuichongluan2("");
            }

            if (listhcl != null && listhcl.size() > 0) {
                String str = "";
                for (int i = 0; i < listhcl.size(); i++) {
                    if (!TextUtils.isEmpty(listhcl.get(i))) {
                        str += listhcl.get(i) + "，";
                    }
                }

                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_hcl2(str);
            }
        }

        if (ll_fubuheibaibchao.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(fbhbbc_str)) {
                ToastUtil.show("请补全腹部黑白B超项");
                return false;
            }
            superTijianItemsBean.setCh_bchao2(fbhbbc_str);

            if ("3".equals(fbhbbc_str)) {
                if (TextUtils.isEmpty(et_fbhbbc.getText())) {
                    ToastUtil.show("请补全腹部黑白B超其他详细内容");
                    return false;
                }

                superTijianItemsBean.setBchao2(et_fbhbbc.getText().toString());
            } else {
                superTijianItemsBean.setBchao2("");
            }

            if (listfbhbbc != null && listfbhbbc.size() > 0) {
                String str = "";
                for (int i = 0; i < listfbhbbc.size(); i++) {
                    if (!TextUtils.isEmpty(listfbhbbc.get(i))) {
                        str += listfbhbbc.get(i) + "，";
                    }
                }

                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_bchao2(str);
            }
        }

        if (ll_bingansuanan.getVisibility() == View.VISIBLE) {
            // Blank is accepted here too, but this field allows a wider range, from 0 to 10000
            // inclusive.
            if (!TextUtils.isEmpty(et_biangansuanan.getText())) {
                String bgsn = et_biangansuanan.getText().toString().trim();
                Double num = strToDouble(bgsn);
                if (num == null) {
                    ToastUtil.show("丙氨酸氨基转移酶项输入有误");
                    return false;
                } else if (num < 0 || num > 10000) {
                    ToastUtil.show("丙氨酸氨基转移酶项输入值范围为0.00~10000.00");
                    return false;
                }
            }

            superTijianItemsBean.setBasajzym2(et_biangansuanan.getText().toString());

            if (listbasa != null && listbasa.size() > 0) {
                String str = "";
                for (int i = 0; i < listbasa.size(); i++) {
                    if (!TextUtils.isEmpty(listbasa.get(i))) {
                        str += listbasa.get(i) + "，";
                    }
                }

                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_bas2(str);
            }
        }

        if (ll_ppdshiyan.getVisibility() == View.VISIBLE) {
            // The PPD section may be left fully blank. Once any one of its three parts is filled,
            // all three are required, and the messages are checked in this order.
            if (!TextUtils.isEmpty(et_ppd_yjhj.getText()) || !TextUtils.isEmpty(et_ppd_yjzj.getText()) || !TextUtils.isEmpty(ppdlczz_str)) {
                if (TextUtils.isEmpty(et_ppd_yjhj.getText())) {
                    ToastUtil.show("请补全PPD试验硬结横径项");
                    return false;
                }

                if (TextUtils.isEmpty(et_ppd_yjzj.getText())) {
                    ToastUtil.show("请补全PPD试验硬结直径项");
                    return false;
                }

                if (TextUtils.isEmpty(ppdlczz_str)) {
                    ToastUtil.show("请补全PPD试验临床症状项");
                    return false;
                }
            }

            // These three setters run even when the section is blank, so empty strings (or a null
            // symptom value) overwrite earlier PPD data in the bean.
            superTijianItemsBean.setPpd_hj2(et_ppd_yjhj.getText().toString());
            superTijianItemsBean.setPpd_zj2(et_ppd_yjzj.getText().toString());
            superTijianItemsBean.setPpd_lczz2(ppdlczz_str);
        }

        // The free-text "other tests" field has no validation, and its text is stored as typed,
        // even when empty.
        if (ll_qitahuayan.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setQita2(et_qitahuayan.getText().toString());

            if (listqtjc != null && listqtjc.size() > 0) {
                String str = "";
                for (int i = 0; i < listqtjc.size(); i++) {
                    if (!TextUtils.isEmpty(listqtjc.get(i))) {
                        str += listqtjc.get(i) + "，";
                    }
                }

                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_qt2(str);
            }
        }

        return true;
    }

    /**
     * 根据情况显示是否要显示需要复测
     */
    private void showNeedRecheckDialog() {
        // Both flags must equal "1" for the recheck dialog to appear. If either is anything else,
        // the result is passed back and the screen closes as with an unselected student.
        if (!mShi_fou_tiao_fu_ce.equals("1")) {
            setResultToLastPage();
            finish();
            return;
        }

        if (!mShiFouTiaoFuCeReal.equals("1")) {
            setResultToLastPage();
            finish();
            return;
        }

        mNeedRecheckDialog = new NeedRecheckDialog(this, R.style.eye_change_dialog);
        mNeedRecheckDialog.setYesOnclickListener("去复测", new NeedRecheckDialog.onYesOnclickListener() {

            @Override
            public void onYesOnclick() {
                // Cleared before the recheck screen opens. The recheck screen is started with the
                // same student, FNO and DanDUTiaoItem value, and is marked as a recheck.
                ConstantValue.EYE_NUM_SHOW_FROM_SCREEN = false;
                mNeedRecheckDialog.dismiss();
                Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, FuCeItemTiJianV3Activity.class);
                intent.putExtra("DanDUTiaoItem", getIntent().getIntExtra("DanDUTiaoItem", 0));
                intent.putExtra("STUDENT_ID", studentInfo.getStudentId());
                intent.putExtra("FNO", fno);
                intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                startActivity(intent);
                // Closes this screen so returning from the recheck does not land back on it. No
                // result is set on this path.
                finish();
            }
        });
        mNeedRecheckDialog.setNoOnclickListener("暂不复测", new NeedRecheckDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                mNeedRecheckDialog.dismiss();
                // Declining closes without calling setResultToLastPage, so the previous page
                // receives no result from this branch.
                finish();
            }
        });
        mNeedRecheckDialog.show();
        // Called after show(). With this setting the dialog can only be left through one of its
        // two buttons.
        mNeedRecheckDialog.setCancelable(false);//点击空白
        Window dialogWindow = mNeedRecheckDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置宽度
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    private void finishWithCheckQuGuangFuce() {
        // getChosen() must not be null here. Only a student whose chosen flag is "1" can see the
        // recheck prompt; any other student gets the result passed back and the screen closed.
        if (studentInfo.getChosen().equals("1")) {// 选中的学生显示复测Dialog
            showNeedRecheckDialog();
        } else {
            setResultToLastPage();
            finish();
        }
    }

    /**
     * Hides both additional eye-illness rows.
     */
    private void setAllEyeIllDefault() {
        ll_eyeill2.setVisibility(View.GONE);
        ll_eyeill3.setVisibility(View.GONE);
    }
}
