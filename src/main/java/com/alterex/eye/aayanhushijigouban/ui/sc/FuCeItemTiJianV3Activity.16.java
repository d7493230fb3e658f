package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;

/**
 * Read-only review screen for one student's re-check items. Each field is a code string from
 * superTijianItemsBean, mapped to display text; codes outside the handled set leave the view's
 * existing text untouched.
 */
public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private CheckBox cb_jizhuyundong_no;
    private CheckBox cb_jizhuyundong_yes;
    private EditText et_quganxuanzhuan_xd;
    private EditText et_quganxuanzhuan_yd;
    private EditText et_quganxuanzhuan_yxd;
    private LinearLayout ll_fubu_ext;
    private LinearLayout ll_jizhui_fwsy;
    private LinearLayout ll_linba_ext;
    private LinearLayout ll_quganxuanzhuan_xd;
    private LinearLayout ll_quganxuanzhuan_yd;
    private LinearLayout ll_quganxuanzhuan_yxd;
    private StudentMessageBean studentInfo;
    private AsuperTiJianItemsBean superTijianItemsBean;
    private TextView tv_fubu;
    private TextView tv_fubu_ext;
    private TextView tv_jingbu;
    private TextView tv_jizhui_csjg;
    private TextView tv_jizhui_fwsy;
    private TextView tv_jizhui_jzbs;
    private TextView tv_jizhui_qh_ybjc;
    private TextView tv_jizhui_qqsy_xd;
    private TextView tv_jizhui_qqsy_yd;
    private TextView tv_jizhui_qqsy_yxd;
    private TextView tv_jizhui_ybjc;
    private TextView tv_linba;
    private TextView tv_linba_ext;
    private TextView tv_pifu;
    private TextView tv_sizhi;
    private TextView tv_toubu;
    private TextView tv_waishengzhiqi;
    private TextView tv_waishengzhiqi_title;
    private TextView tv_xiongbu;

    /**
     * 腹部
     */
    private String fubu_str;
    /**
     * 头部
     */
    private String toubu_str;
    /**
     * 颈部
     */
    private String jingbu_str;
    /**
     * 四肢
     */
    private String sizhi_str;
    /**
     * 皮肤
     */
    private String pifu_str;
    /**
     * 淋巴
     */
    private String linba_str;
    /**
     * 胸部
     */
    private String xiongbu_str;
    /**
     * 外生殖器
     */
    private String waishengzhiqi_str;
    /**
     * 一般检查
     */
    private String ybjc_str;
    /**
     * 前屈试验
     */
    private String qqsy_xd_str;
    private String qqsy_xd_atr_str;
    /**
     * 前屈试验
     */
    private String qqsy_yxd_str;
    private String qqsy_yxd_atr_str;
    /**
     * 前屈试验
     */
    private String qqsy_yd_str;
    private String qqsy_yd_atr_str;
    /**
     * 脊柱运动试验
     */
    private String ydsy_str;
    private String qh_ybjc_str;
    private String fwsy_str;
    /**
     * 脊柱病史
     */
    private String jzbs_str;
    /**
     * 初筛结果
     */
    private String csjg_str;
    private String sexStr="";
    private LinearLayout ll_waishengzhiqi_ext;
    private TextView tv_waishengzhiqi_ext;
    /**
     * Fills the surgical and spine section from superTijianItemsBean, which must be loaded before
     * this runs; a null bean throws on the first getter.
     */
    private void waikeSetValue(){

        // Blank head, neck, chest, limb, skin and lymph codes default to "1", shown as normal; the
        // spine fields below default to "" instead, so blank spine data takes each switch's
        // default branch or the non-"1" path.
        toubu_str=!TextUtils.isEmpty(superTijianItemsBean.getToubu())?superTijianItemsBean.getToubu():"1";
        // For the head, "3" means free text from getToubu_ext; any other code goes through
        // normalTextByTag.
        tv_toubu.setText("3".equals(toubu_str )?superTijianItemsBean.getToubu_ext():normalTextByTag(toubu_str));


            jingbu_str=!TextUtils.isEmpty(superTijianItemsBean.getJingbu())?superTijianItemsBean.getJingbu():"1";
            if ("1".equals(jingbu_str)){
                tv_jingbu.setText("正常");
            }else if ("2".equals(jingbu_str)){
                tv_jingbu.setText("斜颈");
            }else  if ("3".equals(jingbu_str)){
                tv_jingbu.setText("甲状腺肿大");
            }else  if ("4".equals(jingbu_str)){
                tv_jingbu.setText(superTijianItemsBean.getJingbu_ext());
            }




            xiongbu_str=!TextUtils.isEmpty(superTijianItemsBean.getXiongbu())?superTijianItemsBean.getXiongbu():"1";
            if ("1".equals(xiongbu_str)){
                tv_xiongbu.setText("正常");
            }else if ("2".equals(xiongbu_str)){
                tv_xiongbu.setText("鸡胸");
            }else  if ("3".equals(xiongbu_str)){
                tv_xiongbu.setText("扁平胸");
            }else  if ("4".equals(xiongbu_str)){
                tv_xiongbu.setText("漏斗胸");
            }else  if ("5".equals(xiongbu_str)){
                tv_xiongbu.setText(superTijianItemsBean.getXiongbu_ext());
            }



        // The abdomen code can hold several selections, so the extra-text row is driven by
        // contains("6") rather than equality. Because contains matches any substring, a code such
        // as "16" would also show the row.
        fubu_str=!TextUtils.isEmpty(superTijianItemsBean.getFubu())?superTijianItemsBean.getFubu():"1";

            // Clearing the extra text on every path keeps a previously shown description from
            // staying visible after the value changes.
            if ("1".equals(fubu_str)) {
                tv_fubu.setText("    正常");
                ll_fubu_ext.setVisibility(View.GONE);
                tv_fubu_ext.setText("");
            } else {
                tv_fubu.setText(getTextByFubuStr());
                if (fubu_str.contains("6")) {
                    ll_fubu_ext.setVisibility(View.VISIBLE);
                    tv_fubu_ext.setText(superTijianItemsBean.getFubu_ext());
                }else{
                    ll_fubu_ext.setVisibility(View.GONE);
                    tv_fubu_ext.setText("");
                }
            }


        // Only the exact code "1" reads as normal; everything else, including the "" default, goes
        // through getTextByYiBanJianChaStr.
        ybjc_str=!TextUtils.isEmpty(superTijianItemsBean.getJz_ybjc2())?superTijianItemsBean.getJz_ybjc2():"";

            if ("1".equals(ybjc_str)) {
                tv_jizhui_ybjc.setText("    正常");
            } else {
                tv_jizhui_ybjc.setText(getTextByYiBanJianChaStr());
            }


        // The three forward-bend fields share one layout: "1" is no curve, with the ATR appended
        // only when present; "2" and "3" are the two side directions and always append "ATR:",
        // even when the ATR value is empty. An empty code matches no case and leaves the text
        // unchanged.
        qqsy_xd_str=!TextUtils.isEmpty(superTijianItemsBean.getJz_xd2())?superTijianItemsBean.getJz_xd2():"";
        qqsy_xd_atr_str=!TextUtils.isEmpty(superTijianItemsBean.getJz_xd_atr2())?superTijianItemsBean.getJz_xd_atr2():"";

            switch (qqsy_xd_str) {
                case "1":
                    tv_jizhui_qqsy_xd.setText(TextUtils.isEmpty(qqsy_xd_atr_str) ? "无侧弯" : "无侧弯，ATR:" + qqsy_xd_atr_str);
                    break;
                case "2":
                    tv_jizhui_qqsy_xd.setText("左低右高，ATR:" + qqsy_xd_atr_str);
                    break;
                case "3":
                    tv_jizhui_qqsy_xd.setText("右低左高，ATR:" + qqsy_xd_atr_str);
                    break;

            }

        qqsy_yxd_str=!TextUtils.isEmpty(superTijianItemsBean.getJz_xyd2())?superTijianItemsBean.getJz_xyd2():"";
        qqsy_yxd_atr_str=!TextUtils.isEmpty(superTijianItemsBean.getJz_xyd_atr2())?superTijianItemsBean.getJz_xyd_atr2():"";

            switch (qqsy_yxd_str) {
                case "1":
                    tv_jizhui_qqsy_yxd.setText(TextUtils.isEmpty(qqsy_yxd_atr_str) ? "无侧弯" : "无侧弯，ATR:" + qqsy_yxd_atr_str);
                    break;
                case "2":
                    tv_jizhui_qqsy_yxd.setText("左低右高，ATR:" + qqsy_yxd_atr_str);
                    break;
                case "3":
                    tv_jizhui_qqsy_yxd.setText("右低左高，ATR:" + qqsy_yxd_atr_str);
                    break;

            }



        qqsy_yd_str=!TextUtils.isEmpty(superTijianItemsBean.getJz_yd2())?superTijianItemsBean.getJz_yd2():"";
        qqsy_yd_atr_str=!TextUtils.isEmpty(superTijianItemsBean.getJz_yd_atr2())?superTijianItemsBean.getJz_yd_atr2():"";

            switch (qqsy_yd_str) {
                case "1":
                    tv_jizhui_qqsy_yd.setText(TextUtils.isEmpty(qqsy_yd_atr_str) ? "无侧弯" : "无侧弯，ATR:" + qqsy_yd_atr_str);
                    break;
                case "2":
                    tv_jizhui_qqsy_yd.setText("左低右高，ATR:" + qqsy_yd_atr_str);
                    break;
                case "3":
                    tv_jizhui_qqsy_yd.setText("右低左高，ATR:" + qqsy_yd_atr_str);
                    break;

            }


        // "1" ticks the yes box and shows the three trunk-rotation inputs filled from their ATR
        // values; "2" ticks no and hides them. The default branch hides the rows but does not
        // change either checkbox.
        ydsy_str=!TextUtils.isEmpty(superTijianItemsBean.getJz_ydsy2())?superTijianItemsBean.getJz_ydsy2():"";

            switch (ydsy_str) {
                case "1":
                    cb_jizhuyundong_yes.setChecked(true);
                    cb_jizhuyundong_no.setChecked(false);
                    ll_quganxuanzhuan_xd.setVisibility(View.VISIBLE);
                    ll_quganxuanzhuan_yxd.setVisibility(View.VISIBLE);
                    ll_quganxuanzhuan_yd.setVisibility(View.VISIBLE);
                    et_quganxuanzhuan_xd.setText(!TextUtils.isEmpty(superTijianItemsBean.getJz_yq_xd_atr2())? superTijianItemsBean.getJz_yq_xd_atr2():"");
                    et_quganxuanzhuan_yxd.setText(!TextUtils.isEmpty(superTijianItemsBean.getJz_yq_xyd_atr2())?superTijianItemsBean.getJz_yq_xyd_atr2():"");
                    et_quganxuanzhuan_yd.setText(!TextUtils.isEmpty(superTijianItemsBean.getJz_yq_yd_atr2())?superTijianItemsBean.getJz_yq_yd_atr2():"");
                    break;
                case "2":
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

        // This switch sets fwsy_str, so it must run before the switch that renders tv_jizhui_fwsy.
        // The extra-test value is read only for the "2" and "3" signs. For "1" and unknown codes
        // it is reset to "", so the stale value from an earlier call is never displayed. An
        // unknown code still leaves tv_jizhui_qh_ybjc's text as it was.
        qh_ybjc_str=!TextUtils.isEmpty(superTijianItemsBean.getJz_qh_ybjc2())?superTijianItemsBean.getJz_qh_ybjc2():"";

            switch (qh_ybjc_str) {
                case "1":
                    tv_jizhui_qh_ybjc.setText("    正常");
                    ll_jizhui_fwsy.setVisibility(View.GONE);
                    fwsy_str="";
                    break;
                case "2":
                    tv_jizhui_qh_ybjc.setText("前凸体征");
                    ll_jizhui_fwsy.setVisibility(View.VISIBLE);
                    fwsy_str=!TextUtils.isEmpty(superTijianItemsBean.getJz_fwcs2())?superTijianItemsBean.getJz_fwcs2():"";
                    break;
                case "3":
                    tv_jizhui_qh_ybjc.setText("后凸体征");
                    ll_jizhui_fwsy.setVisibility(View.VISIBLE);
                    fwsy_str=!TextUtils.isEmpty(superTijianItemsBean.getJz_fwcs2())?superTijianItemsBean.getJz_fwcs2():"";
                    break;

                default:
                    ll_jizhui_fwsy.setVisibility(View.GONE);
                    fwsy_str="";
                    break;

            }


            // An empty fwsy_str clears the text, so a hidden row never keeps old content.
            switch (fwsy_str) {
                case "1":
                    tv_jizhui_fwsy.setText("前后凸体征消失");
                    break;
                case "2":
                    tv_jizhui_fwsy.setText("前凸体征");
                    break;
                case "3":
                    tv_jizhui_fwsy.setText("后凸体征");
                    break;

                default:
                    tv_jizhui_fwsy.setText("");
                    break;

            }


        // "1" shows "无" for no history; any other code, the empty default included, is expanded by
        // getTextByJiZhuBingShiStr.
        jzbs_str=!TextUtils.isEmpty(superTijianItemsBean.getJz_jzbs2())?superTijianItemsBean.getJz_jzbs2():"";

            if ("1".equals(jzbs_str)) {
                tv_jizhui_jzbs.setText("        无");
            } else {
                tv_jizhui_jzbs.setText(getTextByJiZhuBingShiStr());
            }


        // Same rule as the history field: only "1" is normal, and the rest is expanded by
        // getTextByChuShaiJieGuoStr.
        csjg_str=!TextUtils.isEmpty(superTijianItemsBean.getJz_csjg2())?superTijianItemsBean.getJz_csjg2():"";

            if ("1".equals(csjg_str)) {
                tv_jizhui_csjg.setText("    正常");
            } else {
                tv_jizhui_csjg.setText(getTextByChuShaiJieGuoStr());
            }



        // "3" is the free-text choice for limbs; codes above "3" leave the text unchanged.
        sizhi_str =!TextUtils.isEmpty(superTijianItemsBean.getSizhi())?superTijianItemsBean.getSizhi():"1";
        if ("1".equals(sizhi_str)){
            tv_sizhi.setText("正常");
        }else if ("2".equals(sizhi_str)){
            tv_sizhi.setText("功能受限");
        }else  if ("3".equals(sizhi_str)){
            tv_sizhi.setText(superTijianItemsBean.getSizhi_ext());
        }






        // "5" is the free-text choice for skin.
        pifu_str=!TextUtils.isEmpty(superTijianItemsBean.getPifu())?superTijianItemsBean.getPifu():"1";
        if ("1".equals(pifu_str)){
            tv_pifu.setText("正常");
        }else if ("2".equals(pifu_str)){
            tv_pifu.setText("湿疹");
        }else  if ("3".equals(pifu_str)){
            tv_pifu.setText("银屑病");
        }else if("4".equals(pifu_str)) {
            tv_pifu.setText("白癜风");
        }else if("5".equals(pifu_str)) {
            tv_pifu.setText(superTijianItemsBean.getPifu_ext());
        }



            // Lymph is multi-select like the abdomen, so "5" is searched for by substring to
            // decide whether the extra row shows.
            linba_str=!TextUtils.isEmpty(superTijianItemsBean.getLinba())?superTijianItemsBean.getLinba():"1";

        if ("1".equals(linba_str)) {
            tv_linba.setText("    正常");
            ll_linba_ext.setVisibility(View.GONE);
            tv_linba_ext.setText("");

        }else{

            tv_linba.setText(getTextByLinBaStr());

            if (linba_str.contains("5")){
                ll_linba_ext.setVisibility(View.VISIBLE);
                tv_linba_ext.setText(superTijianItemsBean.getLinba_ext());
            }else{
                ll_linba_ext.setVisibility(View.GONE);
                tv_linba_ext.setText("");
            }
        }
    }
    /**
     * Chooses the male or female genital form by the sex derived from the student's card ID.
     * studentInfo must be set, and APPUtil.gender must not return null, or equals throws. Sex
     * codes other than "1" and "2" change no view.
     */
    private void shengzhikeSetValue(){
        sexStr =APPUtil.gender(studentInfo.getCardId());
        if(sexStr.equals("1")) {
            tv_waishengzhiqi_title.setText("男性外生殖器(可多选)");

            // The male field is multi-select and its free-text option is "12". contains("12") is
            // therefore how the extra row is decided; as with the other substring checks, it also
            // matches longer codes that contain "12".
            waishengzhiqi_str=!TextUtils.isEmpty(superTijianItemsBean.getWaishengzhiqi_m())?superTijianItemsBean.getWaishengzhiqi_m():"1";
            if ("1".equals(waishengzhiqi_str)){
                tv_waishengzhiqi.setText("    正常");
                ll_waishengzhiqi_ext.setVisibility(View.GONE);
                tv_waishengzhiqi_ext.setText("");
            }else{
                tv_waishengzhiqi.setText(getTextByWaishengzhiqiStr());
                if (waishengzhiqi_str.contains("12")){
                    ll_waishengzhiqi_ext.setVisibility(View.VISIBLE);
                    tv_waishengzhiqi_ext.setText(superTijianItemsBean.getWaishengzhiqi_m_ext());
                }else{
                    ll_waishengzhiqi_ext.setVisibility(View.GONE);
                    tv_waishengzhiqi_ext.setText("");
                }

            }

        } else if(sexStr.equals("2")) {
            tv_waishengzhiqi_title.setText("女性外生殖器");
            // The female field is single-choice: only "3" shows the extra row, and codes other
            // than "1" to "3" leave every view unchanged.
            waishengzhiqi_str=!TextUtils.isEmpty(superTijianItemsBean.getWaishengzhiqi())?superTijianItemsBean.getWaishengzhiqi():"1";
            if ("1".equals(waishengzhiqi_str)){
                tv_waishengzhiqi.setText("    正常");
                ll_waishengzhiqi_ext.setVisibility(View.GONE);
                tv_waishengzhiqi_ext.setText("");
            }else if ("2".equals(waishengzhiqi_str)){
                tv_waishengzhiqi.setText("    异常");
                ll_waishengzhiqi_ext.setVisibility(View.GONE);
                tv_waishengzhiqi_ext.setText("");
            }else if ("3".equals(waishengzhiqi_str)){
                tv_waishengzhiqi.setText("    其他");
                ll_waishengzhiqi_ext.setVisibility(View.VISIBLE);
                tv_waishengzhiqi_ext.setText(superTijianItemsBean.getWaishengzhiqi_ext());
            }
        }
    }
}
