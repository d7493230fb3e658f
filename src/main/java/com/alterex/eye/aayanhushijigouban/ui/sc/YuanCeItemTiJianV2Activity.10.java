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

/**
 * Screen for entering the physical-exam items of one student. Each exam item has a layout, a
 * choice string, a free-text field and a list of entries, and isJysyShiFouQuanMian() copies them
 * into superTijianItemsBean before the screen is closed.
 */
public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private StudentMessageBean studentInfo;
    private LinearLayout ll_xuechanggui, ll_xuehongdanbai, ll_niaochanggui, ll_bianjian, ll_huichongluan, ll_fubuheibaibchao, ll_gangongneng,
            ll_danhongsu, ll_gubingzhuananmei, ll_bingansuanan, ll_jiehefenzhi, ll_qitajiancha;
    private EditText et_xuechanggui, et_xhdb, et_niaochanggui, et_bianjian, et_hcl, et_fbhbbc, et_gangongneng, et_danhongsu, et_gbzam, et_bingansuanan, et_jiehefenzhi, et_qtjc;
    private AsuperTiJianItemsBean superTijianItemsBean;
    private String fno;
    private String xuechanggui_str, xuehongdanbai_str, niaochanggui_str, bianjian_str, huichongluan_str, fbhbbc_str,
            gangongneng_str, danhongsu_str, gbzam_str, basa_str, jhfz_str, qtjc_str;
    /**
     * One list per exam item. Non-empty entries are joined with a full-width comma into the
     * matching setPic_…2 field of the bean.
     */
    private List<String> listxcg = new ArrayList<>();
    private List<String> listxhdb = new ArrayList<>();
    private List<String> listncg = new ArrayList<>();
    private List<String> listbj = new ArrayList<>();
    private List<String> listhcl = new ArrayList<>();
    private List<String> listfbhbbc = new ArrayList<>();
    private List<String> listggn = new ArrayList<>();
    private List<String> listdhs = new ArrayList<>();
    private List<String> listgbzam = new ArrayList<>();
    private List<String> listbasa = new ArrayList<>();
    private List<String> listjhfz = new ArrayList<>();
    private List<String> listqtjc = new ArrayList<>();

    /**
     * Starts empty, so showNeedRecheckDialog() just finishes unless this has been set to exactly
     * "1".
     */
    private String mShi_fou_tiao_fu_ce = "";
    private NeedRecheckDialog mNeedRecheckDialog;


    /**
     * 判断必填项是否拉取
     */
    private boolean isJysyShiFouQuanMian() {
        // Visibility decides whether an item is required. A hidden layout means no choice, text or
        // entries are needed or written for it.
        if (ll_xuechanggui.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(xuechanggui_str)) {
                ToastUtil.show("请补全血常规项");
                return false;
            }
            // The choice code is stored before its detail text is checked. A failed detail check
            // still leaves the new code in the bean.
            superTijianItemsBean.setCh_xcg2(xuechanggui_str);
            // Choice "3" is the only one that requires the free-text field. Its text is stored as
            // given, and whitespace alone counts as filled.
            if ("3".equals(xuechanggui_str)) {
                if (TextUtils.isEmpty(et_xuechanggui.getText())) {
                    ToastUtil.show("请补全血常规其他详细内容");
                    return false;
                } else {
                    superTijianItemsBean.setXuechanggui(et_xuechanggui.getText().toString());
                }
            } else {
                // Any other choice clears the text field in the bean, so text kept from an earlier
                // "3" choice is not carried along.
                superTijianItemsBean.setXuechanggui("");
            }

            // An empty list leaves the bean's pic field as it was. A non-empty list always
            // overwrites it, even with "" when every entry is empty.
            if (listxcg != null && listxcg.size() > 0) {
                String str = "";
                for (int i = 0; i < listxcg.size(); i++) {
                    // Empty entries are skipped rather than leaving a double separator. For
                    // example, ["a", "", "b"] becomes "a，b".
                    if (!TextUtils.isEmpty(listxcg.get(i))) {
                        str = str + listxcg.get(i) + "，";
                    }
                }
                // Removes the one separator left after the last kept entry. The separator is the
                // full-width comma, so an ASCII "," check would not match.
                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_xcg2(str);
            }

        }
        // The remaining items follow the same steps as the first one: required choice, detail text
        // for "3", then joined entries. Only the fields and toast texts differ.
        if (ll_xuehongdanbai.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(xuehongdanbai_str)) {
                ToastUtil.show("请补全血红蛋白项");
                return false;
            }
            superTijianItemsBean.setCh_xhdb2(xuehongdanbai_str);
            if ("3".equals(xuehongdanbai_str)) {
                if (TextUtils.isEmpty(et_xhdb.getText())) {
                    ToastUtil.show("请补全血红蛋白其他详细内容");
                    return false;
                } else {
                    superTijianItemsBean.setXuehongdanbai2(et_xhdb.getText().toString());
                }
            } else {
                superTijianItemsBean.setXuehongdanbai2("");
            }

            if (listxhdb != null && listxhdb.size() > 0) {
                String str = "";
                for (int i = 0; i < listxhdb.size(); i++) {
                    if (!TextUtils.isEmpty(listxhdb.get(i))) {
                        str = str + listxhdb.get(i) + "，";
                    }

                }
                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_xhdb2(str);
            }

        }
        if (ll_niaochanggui.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(niaochanggui_str)) {
                ToastUtil.show("请补全尿常规项");
                return false;
            }
            superTijianItemsBean.setCh_ncg2(niaochanggui_str);
            if ("3".equals(niaochanggui_str)) {
                if (TextUtils.isEmpty(et_niaochanggui.getText())) {
                    ToastUtil.show("请补全尿常规其他详细内容");
                    return false;
                } else {
                    superTijianItemsBean.setNiaochanggui(et_niaochanggui.getText().toString());
                }
            } else {
                superTijianItemsBean.setNiaochanggui("");
            }

            if (listncg != null && listncg.size() > 0) {
                String str = "";
                for (int i = 0; i < listncg.size(); i++) {
                    if (!TextUtils.isEmpty(listncg.get(i))) {
                        str = str + listncg.get(i) + "，";
                    }
                }
                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_ncg2(str);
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
                } else {
                    superTijianItemsBean.setBianjian(et_bianjian.getText().toString());
                }
            } else {
                superTijianItemsBean.setBianjian("");
            }

            if (listbj != null && listbj.size() > 0) {
                String str = "";
                for (int i = 0; i < listbj.size(); i++) {
                    if (!TextUtils.isEmpty(listbj.get(i))) {
                        str = str + listbj.get(i) + "，";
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
                } else {
                    superTijianItemsBean.setHuichongluan2(et_hcl.getText().toString());
                }
            } else {
                superTijianItemsBean.setHuichongluan2("");
            }

            if (listhcl != null && listhcl.size() > 0) {
                String str = "";
                for (int i = 0; i < listhcl.size(); i++) {
                    if (!TextUtils.isEmpty(listhcl.get(i))) {
                        str = str + listhcl.get(i) + "，";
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
                } else {
                    superTijianItemsBean.setBchao2(et_fbhbbc.getText().toString());
                }
            } else {
                superTijianItemsBean.setBchao2("");
            }

            if (listfbhbbc != null && listfbhbbc.size() > 0) {
                String str = "";
                for (int i = 0; i < listfbhbbc.size(); i++) {
                    if (!TextUtils.isEmpty(listfbhbbc.get(i))) {
                        str = str + listfbhbbc.get(i) + "，";
                    }
                }
                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_bchao2(str);
            }
        }
        if (ll_gangongneng.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(gangongneng_str)) {
                ToastUtil.show("请补全肝功能项");
                return false;
            }
            superTijianItemsBean.setCh_ggn2(gangongneng_str);
            if ("3".equals(gangongneng_str)) {
                if (TextUtils.isEmpty(et_gangongneng.getText())) {
                    ToastUtil.show("请补全肝功能其他详细内容");
                    return false;
                } else {
                    superTijianItemsBean.setGangongneng(et_gangongneng.getText().toString());
                }
            } else {
                superTijianItemsBean.setGangongneng("");
            }

            if (listggn != null && listggn.size() > 0) {
                String str = "";
                for (int i = 0; i < listggn.size(); i++) {
                    if (!TextUtils.isEmpty(listggn.get(i))) {
                        str = str + listggn.get(i) + "，";
                    }
                }
                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_ggn2(str);
            }
        }
        if (ll_danhongsu.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(danhongsu_str)) {
                ToastUtil.show("请补全胆红素项");
                return false;
            }
            superTijianItemsBean.setCh_dhs2(danhongsu_str);
            if ("3".equals(danhongsu_str)) {
                if (TextUtils.isEmpty(et_danhongsu.getText())) {
                    ToastUtil.show("请补全胆红素其他详细内容");
                    return false;
                } else {
                    superTijianItemsBean.setDanhongsu(et_danhongsu.getText().toString());
                }
            } else {
                superTijianItemsBean.setDanhongsu("");
            }

            if (listdhs != null && listdhs.size() > 0) {
                String str = "";
                for (int i = 0; i < listdhs.size(); i++) {
                    if (!TextUtils.isEmpty(listdhs.get(i))) {
                        str = str + listdhs.get(i) + "，";
                    }
                }
                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_dhs2(str);
            }
        }
        if (ll_gubingzhuananmei.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(gbzam_str)) {
                ToastUtil.show("请补全谷丙转氨酶项");
                return false;
            }
            superTijianItemsBean.setCh_gbzam2(gbzam_str);
            if ("3".equals(gbzam_str)) {
                if (TextUtils.isEmpty(et_gbzam.getText())) {
                    ToastUtil.show("请补全谷丙转氨酶其他详细内容");
                    return false;
                } else {
                    superTijianItemsBean.setGubingzhuananmei2(et_gbzam.getText().toString());
                }
            } else {
                superTijianItemsBean.setGubingzhuananmei2("");
            }

            if (listgbzam != null && listgbzam.size() > 0) {
                String str = "";
                for (int i = 0; i < listgbzam.size(); i++) {
                    if (!TextUtils.isEmpty(listgbzam.get(i))) {
                        str = str + listgbzam.get(i) + "，";
                    }
                }
                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_gbzam2(str);
            }
        }
        if (ll_bingansuanan.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(basa_str)) {
                ToastUtil.show("请补全丙氨酸氨基转移酶项");
                return false;
            }
            superTijianItemsBean.setCh_bas2(basa_str);
            if ("3".equals(basa_str)) {
                if (TextUtils.isEmpty(et_bingansuanan.getText())) {
                    ToastUtil.show("请补全丙氨酸氨基转移酶其他详细内容");
                    return false;
                } else {
                    superTijianItemsBean.setBasajzym(et_bingansuanan.getText().toString());
                }
            } else {
                superTijianItemsBean.setBasajzym("");
            }

            if (listbasa != null && listbasa.size() > 0) {
                String str = "";
                for (int i = 0; i < listbasa.size(); i++) {
                    if (!TextUtils.isEmpty(listbasa.get(i))) {
                        str = str + listbasa.get(i) + "，";
                    }
                }
                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_bas2(str);
            }
        }
        // For this item the choice goes to setCh_jhfzgj2, and the detail text and entries go to
        // setJhfzgjgr and setPic_jhfzgj2.
        if (ll_jiehefenzhi.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(jhfz_str)) {
                ToastUtil.show("请补全结核分枝杆菌感染检验项");
                return false;
            }
            superTijianItemsBean.setCh_jhfzgj2(jhfz_str);
            if ("3".equals(jhfz_str)) {
                if (TextUtils.isEmpty(et_jiehefenzhi.getText())) {
                    ToastUtil.show("请补全结核分枝杆菌感染检验其他详细内容");
                    return false;
                } else {
                    superTijianItemsBean.setJhfzgjgr(et_jiehefenzhi.getText().toString());
                }
            } else {
                superTijianItemsBean.setJhfzgjgr("");
            }

            if (listjhfz != null && listjhfz.size() > 0) {
                String str = "";
                for (int i = 0; i < listjhfz.size(); i++) {
                    if (!TextUtils.isEmpty(listjhfz.get(i))) {
                        str = str + listjhfz.get(i) + "，";
                    }
                }
                if (str.endsWith("，")) {
                    str = str.substring(0, str.length() - 1);
                }
                superTijianItemsBean.setPic_jhfzgj2(str);
            }
        }
        // This is the last check. Reaching the return below means every visible item passed.
        if (ll_qitajiancha.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(qtjc_str)) {
                ToastUtil.show("请补全其他检查项");
                return false;
            }
            superTijianItemsBean.setCh_qt2(qtjc_str);
            if ("3".equals(qtjc_str)) {
                if (TextUtils.isEmpty(et_qtjc.getText())) {
                    ToastUtil.show("请补全其他检查的其他详细内容");
                    return false;
                } else {
                    superTijianItemsBean.setQita2(et_qtjc.getText().toString());
                }
            } else {
                superTijianItemsBean.setQita2("");
            }

            if (listqtjc != null && listqtjc.size() > 0) {
                String str = "";
                for (int i = 0; i < listqtjc.size(); i++) {
                    if (!TextUtils.isEmpty(listqtjc.get(i))) {
                        str = str + listqtjc.get(i) + "，";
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
     * Closes the screen, first asking about a re-test only when mShi_fou_tiao_fu_ce is "1". Both
     * buttons end by finishing this activity, so no path leaves it open behind the dialog.
     */
    private void showNeedRecheckDialog() {

        if (!mShi_fou_tiao_fu_ce.equals("1")) {
            finish();
            return;
        }
        // A new dialog is created on every call, and the field holds the latest one so the
        // listeners can dismiss it.
        mNeedRecheckDialog = new NeedRecheckDialog(this, R.style.eye_change_dialog);
        mNeedRecheckDialog.setYesOnclickListener("去复测", new NeedRecheckDialog.onYesOnclickListener() {

            @Override
            public void onYesOnclick() {
                // This flag is cleared before FuCeItemActivity starts, so that screen reads the
                // new value.
                ConstantValue.EYE_NUM_SHOW_FROM_SCREEN = false;
                mNeedRecheckDialog.dismiss();
                // The re-test screen gets the same student, fno and item position as this screen.
                // The value under CHANG_YUAN_CE_FU_CE marks the re-test mode.
                Intent intent = new Intent(YuanCeItemTiJianV2Activity.this, FuCeItemActivity.class);
                intent.putExtra("STUDENT_ID", studentInfo.getStudentId());
                intent.putExtra("FNO", fno);
                //量表item位置
                int itemIndex = getIntent().getIntExtra("DanDUTiaoItem", 0);
                intent.putExtra("DanDUTiaoItem", itemIndex);
                intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                startActivity(intent);
                // Finishing after starting the next screen removes this one from the back stack,
                // so Back does not return here.
                finish();
            }
        });
        mNeedRecheckDialog.setNoOnclickListener("暂不复测", new NeedRecheckDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                mNeedRecheckDialog.dismiss();
                finish();
            }
        });
        mNeedRecheckDialog.show();
        // Because the dialog cannot be cancelled, Back or an outside touch cannot close it. The
        // user must choose one of the two buttons, each of which finishes the activity.
        mNeedRecheckDialog.setCancelable(false);
        // The window is sized after show(). The width is fixed to d_280 and the height wraps the
        // content.
        Window dialogWindow = mNeedRecheckDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(p);
    }

    /**
     * The result is set before finish() so that it is in place when the activity closes and goes
     * back to the caller.
     */
    private void finishWithCheckQuGuangFuce() {
        setResultToLastPage();
        finish();
    }

}
