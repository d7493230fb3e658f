package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectXinDianTuDialog;

/**
 * Screen that shows the surgical exam items (head, neck, chest, abdomen, spine, limbs, feet, skin,
 * lymph) stored in superTijianItemsBean. Each item keeps its raw code string in a *_str field, and
 * the matching view shows the label for that code.
 */
public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private CheckBox cb_jizhuyundong_no;
    private CheckBox cb_jizhuyundong_yes;
    private EditText et_qitawaikejilu;
    private LinearLayout ll_fubu_ext;
    private LinearLayout ll_jizhui_fwsy;
    private LinearLayout ll_linba_ext;
    private LinearLayout ll_pifu_ext;
    private LinearLayout ll_quganxuanzhuan_xd;
    private LinearLayout ll_quganxuanzhuan_yd;
    private LinearLayout ll_quganxuanzhuan_yxd;
    private TextView tv_fubu;
    private TextView tv_fubu_ext;
    private TextView tv_jingbu;
    private TextView tv_jizhu_old;
    private TextView tv_jizhui_csjg;
    private TextView tv_jizhui_jzbs;
    private TextView tv_jizhui_qh_ybjc;
    private TextView tv_jizhui_qqsy_xd;
    private TextView tv_jizhui_qqsy_yd;
    private TextView tv_jizhui_qqsy_yxd;
    private TextView tv_jizhui_ybjc;
    private TextView tv_linba;
    private TextView tv_linba_ext;
    private TextView tv_pifu;
    private TextView tv_pifu_ext;
    private TextView tv_sizhi;
    private TextView tv_toubu;
    private TextView tv_xiongbu;
    private TextView tv_zubu;
    private String fubu_str;
    private String toubu_str;
    private String jingbu_str;
    private String sizhi_str;
    private String pifu_str;
    private String linba_str;
    private String xiongbu_str;
    private String ybjc_str;
    private String qqsy_xd_str;
    private String qqsy_xd_atr_str;
    private String qqsy_yxd_str;
    private String qqsy_yxd_atr_str;
    private String qqsy_yd_str;
    private String qqsy_yd_atr_str;
    private String ydsy_str;
    private String qh_ybjc_str;
    private String fwsy_str;
    private String jzbs_str;
    private String csjg_str;
    private String jizhuold_str;
    private String zubu_str;
    private String xindiantu_str;

    private TextView tv_jizhui_fwsy;
    private EditText et_quganxuanzhuan_xd;
    private EditText et_quganxuanzhuan_yxd;
    private EditText et_quganxuanzhuan_yd;

    private AsuperTiJianItemsBean superTijianItemsBean;


    private SelectXinDianTuDialog selectXinDianTuDialog;


    /**
     * Opens the ECG picker for v. It passes the current xindiantu_str and the extra text so the
     * dialog can start from the stored choice.
     */
    private void showXinDianTuDialog(final TextView v){
        selectXinDianTuDialog = new SelectXinDianTuDialog(this);
        selectXinDianTuDialog.setClickListener(new SelectXinDianTuDialog.OnSelectListener() {
            @Override
            public void onSelect(int j, int i, String str, String num) {
                // A j of 1 means normal. The stored code becomes "1" and any extra text is cleared
                // so a stale abnormal note is not kept.
                if(j == 1){
                    xindiantu_str = j+"";
                    v.setText("    正常");
                    ll_xindiantu_ext.setVisibility(View.GONE);
                    tv_xindiantu_ext.setText("");
                }else if(j == 2){
                    // Any other choice stores the dialog's code string num, which may hold several
                    // codes. The label is built from it by getTextByXiantuStr.
                    xindiantu_str = num;
                    v.setText(getTextByXiantuStr());
                    // The extra-text row appears only when the code string contains "10". This is
                    // a substring test, so it also matches longer codes that contain "10".
                    if(xindiantu_str.contains("10")){
                        ll_xindiantu_ext.setVisibility(View.VISIBLE);
                        tv_xindiantu_ext.setText(str);
                    }else {
                        ll_xindiantu_ext.setVisibility(View.GONE);
                        tv_xindiantu_ext.setText("");
                    }
                }
            }
        });
        selectXinDianTuDialog.showDialog("心电图",xindiantu_str,tv_xindiantu_ext.getText().toString());
    }

    /**
     * Copies every surgical field from superTijianItemsBean into the views. Each raw value falls
     * back to "" when it is empty or null. This keeps the later equals, contains and String switch
     * calls from hitting null, because a switch on a null String throws.
     */
    private void waikeSetValue() {
        {
            //头部
            toubu_str = !TextUtils.isEmpty(superTijianItemsBean.getToubu()) ? superTijianItemsBean.getToubu() : "";
            // Code "3" means a free-text head finding, so the stored extra text is shown as it is.
            // Every other code goes through normalTextByTag.
            if("3".equals(toubu_str)){
                String toubuText = superTijianItemsBean.getToubu_ext();
                tv_toubu.setText(toubuText);
            }else {
                tv_toubu.setText(normalTextByTag(toubu_str));
            }

            //颈部
            jingbu_str = !TextUtils.isEmpty(superTijianItemsBean.getJingbu()) ? superTijianItemsBean.getJingbu() : "";
            // A code outside 1 to 4, including "", leaves the view's current text unchanged. The
            // same holds for the chest, spine, limbs and feet chains below.
            if("1".equals(jingbu_str)){
                tv_jingbu.setText("正常");
            }else if("2".equals(jingbu_str)){
                tv_jingbu.setText("斜颈");
            }else if("3".equals(jingbu_str)){
                tv_jingbu.setText("甲状腺肿大");
            }else if("4".equals(jingbu_str)){
                tv_jingbu.setText(superTijianItemsBean.getJingbu_ext());
            }
            //胸部
            xiongbu_str = !TextUtils.isEmpty(superTijianItemsBean.getXiongbu()) ? superTijianItemsBean.getXiongbu() : "";
            if("1".equals(xiongbu_str)){
                tv_xiongbu.setText("正常");
            }else if("2".equals(xiongbu_str)){
                tv_xiongbu.setText("桶状胸");
            }else if("3".equals(xiongbu_str)){
                tv_xiongbu.setText("扁平胸");
            }else if("4".equals(xiongbu_str)){
                tv_xiongbu.setText("鸡胸");
            }else if("5".equals(xiongbu_str)){
                tv_xiongbu.setText("漏斗胸");
            }else if("6".equals(xiongbu_str)){
                tv_xiongbu.setText(superTijianItemsBean.getXiongbu_ext());
            }
            //腹部
            fubu_str = !TextUtils.isEmpty(superTijianItemsBean.getFubu()) ? superTijianItemsBean.getFubu(): "";
            // The abdomen value is a multi-select code string. Any value that contains "1" is
            // shown as normal, and its other selections and the extra text are hidden.
            if(fubu_str.contains("1")){
                tv_fubu.setText("    正常");
                ll_fubu_ext.setVisibility(View.GONE);
                tv_fubu_ext.setText("");
            }else {
                tv_fubu.setText(getTextByFubuStr());
                // Code 6 carries free text, so the extra row is shown only when it is selected.
                if(fubu_str.contains("6")){
                    ll_fubu_ext.setVisibility(View.VISIBLE);
                    tv_fubu_ext.setText(superTijianItemsBean.getFubu_ext());
                }else {
                    ll_fubu_ext.setVisibility(View.GONE);
                    tv_fubu_ext.setText("");
                }
            }
            //脊柱
            jizhuold_str = !TextUtils.isEmpty(superTijianItemsBean.getJizhui()) ? superTijianItemsBean.getJizhui() : "";
            if("1".equals(jizhuold_str)){
                tv_jizhu_old.setText("    正常");
            }else if("2".equals(jizhuold_str)){
                tv_jizhu_old.setText("    变形");
            }

            //一般检查
            ybjc_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_ybjc2()) ? superTijianItemsBean.getJz_ybjc2() : "";
            // Any general-exam value that contains "1" shows as normal. Other values are turned
            // into text by getTextByYiBanJianChaStr.
            if (ybjc_str.contains("1")){
                tv_jizhui_ybjc.setText("    正常");
            }else {
                tv_jizhui_ybjc.setText(getTextByYiBanJianChaStr());
            }

            //前屈试验  胸段
            qqsy_xd_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_xd2()) ? superTijianItemsBean.getJz_xd2() : "";
            qqsy_xd_atr_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_xd_atr2()) ? superTijianItemsBean.getJz_xd_atr2() : "";
            // Code "1" shows the ATR only when one is stored. Codes "2" and "3" always append
            // "ATR:", so an empty ATR gives, for example, "左低右高，ATR:". An unknown code leaves the
            // text unchanged. The two segment switches below follow the same rules.
            switch (qqsy_xd_str){
                case "1" :
                    tv_jizhui_qqsy_xd.setText(TextUtils.isEmpty(qqsy_xd_atr_str) ? "无侧弯" : "无侧弯，ATR:" + qqsy_xd_atr_str);
                    break;
                case "2" :
                    tv_jizhui_qqsy_xd.setText("左低右高，ATR:" + qqsy_xd_atr_str);
                    break;
                case "3" :
                    tv_jizhui_qqsy_xd.setText("右低左高，ATR:" + qqsy_xd_atr_str);
                    break;

            }
            //前屈试验  胸腰段
            qqsy_yxd_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_xyd2()) ? superTijianItemsBean.getJz_xyd2() : "";
            qqsy_yxd_atr_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_xyd_atr2()) ? superTijianItemsBean.getJz_xyd_atr2() : "";
            switch (qqsy_yxd_str){
                case "1" :
                    tv_jizhui_qqsy_yxd.setText(TextUtils.isEmpty(qqsy_yxd_atr_str) ? "无侧弯" : "无侧弯，ATR:" + qqsy_yxd_atr_str);
                    break;
                case "2" :
                    tv_jizhui_qqsy_yxd.setText("左低右高，ATR:" + qqsy_yxd_atr_str);
                    break;
                case "3" :
                    tv_jizhui_qqsy_yxd.setText("右低左高，ATR:" + qqsy_yxd_atr_str);
                    break;

            }
            //前屈试验  腰段
            qqsy_yd_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_yd2()) ? superTijianItemsBean.getJz_yd2() : "";
            qqsy_yd_atr_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_yd_atr2()) ? superTijianItemsBean.getJz_yd_atr2() : "";
            switch (qqsy_yd_str){
                case "1" :
                    tv_jizhui_qqsy_yd.setText(TextUtils.isEmpty(qqsy_yd_atr_str) ? "无侧弯" : "无侧弯，ATR:" + qqsy_yd_atr_str);
                    break;
                case "2" :
                    tv_jizhui_qqsy_yd.setText("左低右高，ATR:" + qqsy_yd_atr_str);
                    break;
                case "3" :
                    tv_jizhui_qqsy_yd.setText("右低左高，ATR:" + qqsy_yd_atr_str);
                    break;

            }
            //运动试验
            ydsy_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_ydsy2()) ? superTijianItemsBean.getJz_ydsy2() : "";
            // Code "1" checks yes and shows the three trunk-rotation inputs with their stored
            // ATRs. Code "2" checks no and hides them. Any other value hides them but leaves both
            // checkboxes as they were.
            switch (ydsy_str){
                case "1" :
                    cb_jizhuyundong_yes.setChecked(true);
                    cb_jizhuyundong_no.setChecked(false);

                    ll_quganxuanzhuan_xd.setVisibility(View.VISIBLE);
                    ll_quganxuanzhuan_yxd.setVisibility(View.VISIBLE);
                    ll_quganxuanzhuan_yd.setVisibility(View.VISIBLE);

                    et_quganxuanzhuan_xd.setText(!TextUtils.isEmpty(superTijianItemsBean.getJz_yq_xd_atr2()) ? superTijianItemsBean.getJz_yq_xd_atr2() : "");
                    et_quganxuanzhuan_yxd.setText(!TextUtils.isEmpty(superTijianItemsBean.getJz_yq_xyd_atr2()) ? superTijianItemsBean.getJz_yq_xyd_atr2() : "");
                    et_quganxuanzhuan_yd.setText(!TextUtils.isEmpty(superTijianItemsBean.getJz_yq_yd_atr2()) ? superTijianItemsBean.getJz_yq_yd_atr2() : "");
                    break;
                case "2" :
                    cb_jizhuyundong_yes.setChecked(false);
                    cb_jizhuyundong_no.setChecked(true);

                    ll_quganxuanzhuan_xd.setVisibility(View.GONE);
                    ll_quganxuanzhuan_yxd.setVisibility(View.GONE);
                    ll_quganxuanzhuan_yd.setVisibility(View.GONE);

                    break;
                default:
                    ll_quganxuanzhuan_xd.setVisibility(View.GONE);
                    ll_quganxuanzhuan_yxd.setVisibility(View.GONE);
                    ll_quganxuanzhuan_yd.setVisibility(View.GONE);
                    break;
            }
            //前后凸检查
            qh_ybjc_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_qh_ybjc2()) ? superTijianItemsBean.getJz_qh_ybjc2() : "";
            // This switch must run before the fwsy_str switch. Only codes "2" and "3" load the
            // follow-up result. Every other case resets fwsy_str to "", so the next switch clears
            // the follow-up text instead of showing an earlier value.
            switch (qh_ybjc_str){
                case "1" :
                    tv_jizhui_qh_ybjc.setText("    正常");
                    ll_jizhui_fwsy.setVisibility(View.GONE);
                    fwsy_str = "";
                    break;
                case "2" :
                    tv_jizhui_qh_ybjc.setText("前凸体征");
                    ll_jizhui_fwsy.setVisibility(View.VISIBLE);
                    fwsy_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_fwcs2()) ? superTijianItemsBean.getJz_fwcs2() : "";
                    break;
                case "3" :
                    tv_jizhui_qh_ybjc.setText("后凸体征");
                    ll_jizhui_fwsy.setVisibility(View.VISIBLE);
                    fwsy_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_fwcs2()) ? superTijianItemsBean.getJz_fwcs2() : "";
                    break;
                default:
                    ll_jizhui_fwsy.setVisibility(View.GONE);
                    fwsy_str = "";
                    break;
            }
            // Follow-up codes: "1" means signs gone, "2" means lordosis, and "3" means kyphosis.
            // Anything else, including the reset "", blanks the view.
            switch (fwsy_str){
                case "1" :
                    tv_jizhui_fwsy.setText("前后凸体征消失");
                    break;
                case "2" :
                    tv_jizhui_fwsy.setText("前凸体征");
                    break;
                case "3" :
                    tv_jizhui_fwsy.setText("后凸体征");
                    break;
                default:
                    tv_jizhui_fwsy.setText("");
                    break;
            }

            //脊柱病史
            jzbs_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_jzbs2()) ? superTijianItemsBean.getJz_jzbs2() : "";
            // Any spine-history value that contains "1" shows "无". Other values go to
            // getTextByJiZhuBingShiStr.
            if (jzbs_str.contains("1")){
                tv_jizhui_jzbs.setText("        无");
            }else {
                tv_jizhui_jzbs.setText(getTextByJiZhuBingShiStr());
            }

            //初筛结果
            csjg_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_csjg2()) ? superTijianItemsBean.getJz_csjg2() : "";
            // Any screening-result value that contains "1" shows as normal. Other values go to
            // getTextByChuShaiJieGuoStr.
            if (csjg_str.contains("1")){
                tv_jizhui_csjg.setText("    正常");
            }else {
                tv_jizhui_csjg.setText(getTextByChuShaiJieGuoStr());
            }

            //四肢
            sizhi_str = !TextUtils.isEmpty(superTijianItemsBean.getSizhi()) ? superTijianItemsBean.getSizhi() : "";
            if("1".equals(sizhi_str)){
                tv_sizhi.setText("正常");
            }else if("2".equals(sizhi_str)){
                tv_sizhi.setText("功能受限");
            }else if("3".equals(sizhi_str)){
                tv_sizhi.setText("残疾");
            }else if("4".equals(sizhi_str)){
                tv_sizhi.setText(superTijianItemsBean.getSizhi_ext());
            }

            //足部
            zubu_str = !TextUtils.isEmpty(superTijianItemsBean.getZubu()) ? superTijianItemsBean.getZubu() : "";
            if("1".equals(zubu_str)){
                tv_zubu.setText("正常");
            }else if("2".equals(zubu_str)){
                tv_zubu.setText("扁平足");
            }else if("3".equals(zubu_str)){
                tv_zubu.setText("高弓足");
            }else if("4".equals(zubu_str)){
                tv_zubu.setText("足跟立线异常");
            }

            //皮肤
            pifu_str = !TextUtils.isEmpty(superTijianItemsBean.getPifu()) ? superTijianItemsBean.getPifu(): "";
            // Unlike the other multi-select items, skin counts as normal only when the value is
            // exactly "1" or "1，" (with a full-width comma). A contains("1") test would also match
            // the code "11".
            if("1".equals(pifu_str) || "1，".equals(pifu_str)){
                tv_pifu.setText("    正常");
                ll_pifu_ext.setVisibility(View.GONE);
                tv_pifu_ext.setText("");
            }else {
                tv_pifu.setText(getTextByPifuStr());
                // Code "11" carries free text, so it alone shows the skin extra row.
                if(pifu_str.contains("11")){
                    ll_pifu_ext.setVisibility(View.VISIBLE);
                    tv_pifu_ext.setText(superTijianItemsBean.getPifu_ext());
                }else {
                    ll_pifu_ext.setVisibility(View.GONE);
                    tv_pifu_ext.setText("");
                }
            }

            //淋巴
            linba_str = !TextUtils.isEmpty(superTijianItemsBean.getLinba()) ? superTijianItemsBean.getLinba(): "";
            // Any lymph value that contains "1" shows "未触及" and hides the extra row.
            if(linba_str.contains("1")){
                tv_linba.setText("    未触及");
                ll_linba_ext.setVisibility(View.GONE);
                tv_linba_ext.setText("");
            }else {
                tv_linba.setText(getTextByLinBaStr());
                // Code 4 carries free text, so the extra row is shown only when it is selected.
                if(linba_str.contains("4")){
                    ll_linba_ext.setVisibility(View.VISIBLE);
                    tv_linba_ext.setText(superTijianItemsBean.getLinba_ext());
                }else {
                    ll_linba_ext.setVisibility(View.GONE);
                    tv_linba_ext.setText("");
                }
            }

            //其他外科记录
            et_qitawaikejilu.setText(superTijianItemsBean.getQtwkjl());
        }
    }

    /** 心电图 */
    private LinearLayout ll_xindiantu_ext;
    private TextView tv_xindiantu_ext;

}
