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
 * Screen for the follow-up (复测) lab items of one student's exam. Each item row is checked only
 * while visible, and its answers are copied into superTijianItemsBean.
 */
public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {
    private EditText et_bianjian, et_hcl, et_bingansuanan, et_fbhbbc, et_xuechanggui
            , et_niaochanggui, et_danhongsu, et_xhdb, et_gangongneng, et_ppd_yjhj, et_ppd_yjzj;
    private StudentMessageBean studentInfo;
    private AsuperTiJianItemsBean superTijianItemsBean;
    private String fno;
    private LinearLayout ll_bianjian, ll_huichongluan, ll_bingansuanan, ll_fubuheibaibchao
            , ll_xuechanggui, ll_niaochanggui, ll_danhongsu, ll_gangongneng, ll_xuehongdanbai
            , ll_ppdshiyan;
    private NeedRecheckDialog mNeedRecheckDialog;
    private String mShi_fou_tiao_fu_ce = "";

    /**
     * Each list holds the picture paths for one item. Empty or null entries are skipped when the
     * paths are joined, so the lists may carry blank slots.
     */
    private List<String> listxcg = new ArrayList<>();
    private List<String> listxhdb = new ArrayList<>();
    private List<String> listncg = new ArrayList<>();
    private List<String> listbj = new ArrayList<>();
    private List<String> listhcl = new ArrayList<>();
    private List<String> listfbhbbc = new ArrayList<>();
    private List<String> listggn = new ArrayList<>();
    private List<String> listdhs = new ArrayList<>();
    private List<String> listbasa = new ArrayList<>();

    /**
     * These hold the selected standard code for each item. Null or empty means nothing is chosen
     * yet, and validation stops on the first such visible item.
     */
    private String xuechanggui_str, xuehongdanbai_str, niaochanggui_str, bianjian_str
            , huichongluan_str, fbhbbc_str, gangongneng_str, danhongsu_str, basa_str
            , ppdlczz_str;

    /**
     * 校验附测项是否设置结束
     */
    private boolean isJysyShiFouQuanMian() {
        //血常规
        if (ll_xuechanggui.getVisibility() == View.VISIBLE) {
            // An empty selection stops validation here with a toast. Items checked earlier have
            // already been written to the bean, so a false return can leave the bean partly
            // updated.
            if (TextUtils.isEmpty(xuechanggui_str)) {
                ToastUtil.show("请补全血常规项");
                return false;
            } else {
                //保存选中的标准
                superTijianItemsBean.setCh_xcg2(xuechanggui_str);
                // Code "3" is the only choice that needs free text. Any other code clears the
                // detail field, so text left over from an earlier "3" choice is not kept.
                if ("3".equals(xuechanggui_str)) {
                    if (TextUtils.isEmpty(et_xuechanggui.getText())) {
                        ToastUtil.show("请补全血常规其他详细内容");
                        return false;
                    } else {
                        superTijianItemsBean.setXuechanggui(et_xuechanggui.getText().toString());
                    }
                } else {
                    // The detail is cleared to "" rather than left unchanged, so switching away
                    // from "3" also resets the saved text.
                    superTijianItemsBean.setXuechanggui("");
                }

                //保存图片路径
                if (listxcg != null && listxcg.size() > 0) {
                    String pic_path = "";
                    for (int i = 0; i < listxcg.size(); i++) {
                        if (!TextUtils.isEmpty(listxcg.get(i))) {
                            // Paths are joined with a full-width comma "，", not an ASCII comma.
                            // Whatever splits this string must use the same character. For
                            // example, ["a", "", "b"] becomes "a，b".
                            pic_path += listxcg.get(i) + "，";
                        }
                    }
                    // This drops the single trailing separator. If every entry was empty, pic_path
                    // stays "" and an empty string is stored.
                    if (pic_path.endsWith("，")) {
                        pic_path = pic_path.substring(0, pic_path.length() - 1);
                    }
                    // All visible items below repeat the same pattern: the selected code goes to
                    // the Ch_*2 field, the detail is kept only for code "3", and the pictures are
                    // joined with "，".
                    superTijianItemsBean.setPic_xcg2(pic_path);
                }

            }
        }
        //血红蛋白
        if (ll_xuehongdanbai.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(xuehongdanbai_str)) {
                ToastUtil.show("请补全血红蛋白项");
                return false;
            } else {
                //保存选中的标准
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

                //保存图片路径
                if (listxhdb != null && listxhdb.size() > 0) {
                    String pic_path = "";
                    for (int i = 0; i < listxhdb.size(); i++) {
                        if (!TextUtils.isEmpty(listxhdb.get(i))) {
                            pic_path += listxhdb.get(i) + "，";
                        }
                    }
                    if (pic_path.endsWith("，")) {
                        pic_path = pic_path.substring(0, pic_path.length() - 1);
                    }
                    superTijianItemsBean.setPic_xhdb2(pic_path);
                }

            }
        }

        //尿常规
        if (ll_niaochanggui.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(niaochanggui_str)) {
                ToastUtil.show("请补全尿常规项");
                return false;
            } else {
                //保存选中的标准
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

                //保存图片路径
                if (listncg != null && listncg.size() > 0) {
                    String pic_path = "";
                    for (int i = 0; i < listncg.size(); i++) {
                        if (!TextUtils.isEmpty(listncg.get(i))) {
                            pic_path += listncg.get(i) + "，";
                        }
                    }
                    if (pic_path.endsWith("，")) {
                        pic_path = pic_path.substring(0, pic_path.length() - 1);
                    }
                    superTijianItemsBean.setPic_ncg2(pic_path);
                }

            }
        }

        //胆红素
        if (ll_danhongsu.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(danhongsu_str)) {
                ToastUtil.show("请补全胆红素项");
                return false;
            } else {
                //保存选中的标准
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

                //保存图片路径
                if (listdhs != null && listdhs.size() > 0) {
                    String pic_path = "";
                    for (int i = 0; i < listdhs.size(); i++) {
                        if (!TextUtils.isEmpty(listdhs.get(i))) {
                            pic_path += listdhs.get(i) + "，";
                        }
                    }
                    if (pic_path.endsWith("，")) {
                        pic_path = pic_path.substring(0, pic_path.length() - 1);
                    }
                    superTijianItemsBean.setPic_dhs2(pic_path);
                }

            }
        }

        //便检
        if (ll_bianjian.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(bianjian_str)) {
                ToastUtil.show("请补全便检项");
                return false;
            } else {
                //保存选中的标准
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

                //保存图片路径
                if (listbj != null && listbj.size() > 0) {
                    String pic_path = "";
                    for (int i = 0; i < listbj.size(); i++) {
                        if (!TextUtils.isEmpty(listbj.get(i))) {
                            pic_path += listbj.get(i) + "，";
                        }
                    }
                    if (pic_path.endsWith("，")) {
                        pic_path = pic_path.substring(0, pic_path.length() - 1);
                    }
                    superTijianItemsBean.setPic_bj2(pic_path);
                }

            }
        }

        //蛔虫卵
        if (ll_huichongluan.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(huichongluan_str)) {
                ToastUtil.show("请补全蛔虫卵项");
                return false;
            } else {
                //保存选中的标准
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

                //保存图片路径
                if (listhcl != null && listhcl.size() > 0) {
                    String pic_path = "";
                    for (int i = 0; i < listhcl.size(); i++) {
                        if (!TextUtils.isEmpty(listhcl.get(i))) {
                            pic_path += listhcl.get(i) + "，";
                        }
                    }
                    if (pic_path.endsWith("，")) {
                        pic_path = pic_path.substring(0, pic_path.length() - 1);
                    }
                    superTijianItemsBean.setPic_hcl2(pic_path);
                }

            }
        }

        //腹部黑白B超
        if (ll_fubuheibaibchao.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(fbhbbc_str)) {
                ToastUtil.show("请补全腹部黑白B超项");
                return false;
            } else {
                //保存选中的标准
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

                //保存图片路径
                if (listfbhbbc != null && listfbhbbc.size() > 0) {
                    String pic_path = "";
                    for (int i = 0; i < listfbhbbc.size(); i++) {
                        if (!TextUtils.isEmpty(listfbhbbc.get(i))) {
                            pic_path += listfbhbbc.get(i) + "，";
                        }
                    }
                    if (pic_path.endsWith("，")) {
                        pic_path = pic_path.substring(0, pic_path.length() - 1);
                    }
                    superTijianItemsBean.setPic_bchao2(pic_path);
                }

            }
        }

        //丙氨酸氨基转移酶
        if (ll_bingansuanan.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(basa_str)) {
                ToastUtil.show("请补全丙氨酸氨基转移酶项");
                return false;
            } else {
                //保存选中的标准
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

                //保存图片路径
                if (listbasa != null && listbasa.size() > 0) {
                    String pic_path = "";
                    for (int i = 0; i < listbasa.size(); i++) {
                        if (!TextUtils.isEmpty(listbasa.get(i))) {
                            pic_path += listbasa.get(i) + "，";
                        }
                    }
                    if (pic_path.endsWith("，")) {
                        pic_path = pic_path.substring(0, pic_path.length() - 1);
                    }
                    superTijianItemsBean.setPic_bas2(pic_path);
                }

            }
        }

        //肝功能
        if (ll_gangongneng.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(gangongneng_str)) {
                ToastUtil.show("请补全肝功能项");
                return false;
            } else {
                //保存选中的标准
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

                //保存图片路径
                if (listggn != null && listggn.size() > 0) {
                    String pic_path = "";
                    for (int i = 0; i < listggn.size(); i++) {
                        if (!TextUtils.isEmpty(listggn.get(i))) {
                            pic_path += listggn.get(i) + "，";
                        }
                    }
                    if (pic_path.endsWith("，")) {
                        pic_path = pic_path.substring(0, pic_path.length() - 1);
                    }
                    superTijianItemsBean.setPic_ggn2(pic_path);
                }

            }
        }
        //PPD皮肤试验
        if (ll_ppdshiyan.getVisibility() == View.VISIBLE) {
            // The PPD row has no picture list and no "3" rule. Both induration readings and the
            // symptom choice must be present, and the readings are stored as text exactly as
            // typed.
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
            } else {
                // The three PPD fields are written only after all three checks pass. A missing
                // value leaves the earlier PPD values in the bean.
                superTijianItemsBean.setPpd_hj2(et_ppd_yjhj.getText().toString());
                superTijianItemsBean.setPpd_zj2(et_ppd_yjzj.getText().toString());
                superTijianItemsBean.setPpd_lczz2(ppdlczz_str);


            }
        }

        // True only when every visible item has a code, has its "3" detail where needed, and has
        // its PPD values. Hidden items are never checked or written.
        return true;
    }

    /**
     * 需要复测时弹出复测提示框，否则直接关闭页面
     */
    private void showNeedRecheckDialog() {
        // The dialog is shown only when the flag is exactly "1". The flag starts as "", so unless
        // it is set to "1" this method closes the page right away.
        if (!mShi_fou_tiao_fu_ce.equals("1")) {
            //不需要复测
            finish();
            return;
        }

        // The dialog is created again on every call and kept in a field so that both button
        // callbacks can dismiss it.
        mNeedRecheckDialog = new NeedRecheckDialog(FuCeItemTiJianV3Activity.this, R.style.eye_change_dialog);
        mNeedRecheckDialog.setYesOnclickListener("去复测", new NeedRecheckDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                //去复测
                ConstantValue.EYE_NUM_SHOW_FROM_SCREEN = false;
                mNeedRecheckDialog.dismiss();
                Intent intent = new Intent(FuCeItemTiJianV3Activity.this, FuCeItemActivity.class);
                // studentInfo must already be loaded here, or this call throws. fno and
                // DanDUTiaoItem are passed through, and DanDUTiaoItem falls back to 0 when this
                // page got no value.
                intent.putExtra("STUDENT_ID", studentInfo.getStudentId());
                intent.putExtra("FNO", fno);
                intent.putExtra("DanDUTiaoItem", getIntent().getIntExtra("DanDUTiaoItem", 0));
                // This marks the next screen as being opened for a follow-up, not for the first
                // screening.
                intent.putExtra(ConstantValue.CHANG_YUAN_CE_FU_CE, ConstantValue.CHANG_FU_CE);
                startActivity(intent);
                // The current page is closed, so going back from the follow-up screen skips this
                // page.
                finish();
            }
        });
        mNeedRecheckDialog.setNoOnclickListener("暂不复测", new NeedRecheckDialog.onNoOnclickListener() {

            @Override
            public void onNoClick() {
                // Declining the follow-up just closes the page, with no result set here.
                mNeedRecheckDialog.dismiss();
                finish();
            }
        });
        mNeedRecheckDialog.show();
        // Cancelable is set to false after show(), so the back key cannot dismiss the dialog and
        // the user has to pick one of the two buttons.
        mNeedRecheckDialog.setCancelable(false);
        // Window attributes are changed after show(), because only then does the dialog window
        // have its final layout params. The width is fixed to the d_280 dimension and the height
        // wraps the content.
        Window window = mNeedRecheckDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    /**
     * The result for the calling page is set before finish(), so it is in place when this activity
     * closes.
     */
    private void finishWithCheckQuGuangFuce() {
        setResultToLastPage();
        finish();
    }

}
