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
 * Shows the surgical exam results from superTijianItemsBean for the student in studentInfo. Both,
 * and every view used in waikeSetValue, must be set before it runs, since it dereferences them
 * without checks.
 */
public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private StudentMessageBean studentInfo;
    private AsuperTiJianItemsBean superTijianItemsBean;
    private TextView tv_fubu,tv_fubu_ext,tv_toubu, tv_jingbu, tv_xiongbu, tv_sizhi, tv_pifu, tv_linba, tv_linba_ext, tv_waishengzhiqi, tv_waishengzhiqi_ext,
            tv_jizhui_ybjc, tv_jizhui_qqsy_xd,tv_waishengzhiqi_title,

            tv_jizhui_jzbs,
            tv_jizhui_qh_ybjc, tv_jizhui_fwsy, tv_jizhui_csjg, tv_jizhui_qqsy_yxd, tv_jizhui_qqsy_yd;
    private TextView tv_gan, tv_pi;
    private LinearLayout ll_jizhui_fwsy, ll_waishengzhiqi_ext,ll_linba_ext,ll_fubu_ext;
    private String toubu_str, jingbu_str, xiongbu_str, sizhi_str, pifu_str, linba_str, waishengzhiqi_str,fubu_str;
    private String gan_str, pi_str ;
    private String sexStr = "";
    private String ybjc_str,qqsy_xd_str,qqsy_xd_atr_str;
    private String qqsy_yxd_str,qqsy_yxd_atr_str, qqsy_yd_str,qqsy_yd_atr_str;
    private String ydsy_str;
    private String qh_ybjc_str,fwsy_str;
    private String jzbs_str,csjg_str;

    private LinearLayout ll_quganxuanzhuan_xd,ll_quganxuanzhuan_yxd
            ,ll_quganxuanzhuan_yd;
    private EditText et_quganxuanzhuan_xd,et_quganxuanzhuan_yd,et_quganxuanzhuan_yxd;
    private CheckBox cb_jizhuyundong_yes,cb_jizhuyundong_no;

    /**
     * 外科数值设置
     */
    private void waikeSetValue() {
        // Empty input counts as "1". Only "3" shows the free text from getToubu_ext(); every other
        // code goes through normalTextByTag.
        toubu_str = !TextUtils.isEmpty(superTijianItemsBean.getToubu()) ? superTijianItemsBean.getToubu() : "1";
        tv_toubu.setText("3".equals(toubu_str) ? superTijianItemsBean.getToubu_ext():normalTextByTag(toubu_str));

        jingbu_str = !TextUtils.isEmpty(superTijianItemsBean.getJingbu()) ? superTijianItemsBean.getJingbu() : "1";
        // Empty input defaults to "1" (normal). Only "4" shows the free text, and an unmatched
        // code leaves the previous text in place.
        if ("1".equals(jingbu_str)) {
            tv_jingbu.setText("正常");
        } else if ("2".equals(jingbu_str)) {
            tv_jingbu.setText("斜颈");
        } else if ("3".equals(jingbu_str)) {
            tv_jingbu.setText("甲状腺肿大");
        } else if ("4".equals(jingbu_str)) {
            tv_jingbu.setText(superTijianItemsBean.getJingbu_ext());
        }

        xiongbu_str = !TextUtils.isEmpty(superTijianItemsBean.getXiongbu()) ? superTijianItemsBean.getXiongbu() : "1";
        if ("1".equals(xiongbu_str)) {
            tv_xiongbu.setText("正常");
        } else if ("2".equals(xiongbu_str)) {
            tv_xiongbu.setText("鸡胸");
        } else if ("3".equals(xiongbu_str)) {
            tv_xiongbu.setText("扁平胸");
        } else if ("4".equals(xiongbu_str)) {
            tv_xiongbu.setText("漏斗胸");
        } else if ("5".equals(xiongbu_str)) {
            tv_xiongbu.setText(superTijianItemsBean.getXiongbu_ext());
        }

        //脊椎一般检查
        ybjc_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_ybjc2()) ? superTijianItemsBean.getJz_ybjc2() : "";
        // Only "1" is shown directly as normal. Every other value, including "", is rendered by
        // getTextByYiBanJianChaStr.
        if("1".equals(ybjc_str)){
            tv_jizhui_ybjc.setText("    正常");
        }else{
            tv_jizhui_ybjc.setText(getTextByYiBanJianChaStr());
        }

        //侧弯
        qqsy_xd_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_xd2()) ? superTijianItemsBean.getJz_xd2() : "";
        qqsy_xd_atr_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_xd_atr2()) ? superTijianItemsBean.getJz_xd_atr2() : "";
        // Empty values become "" above because a switch on a null String throws
        // NullPointerException. An empty or unknown code falls to default and leaves the text
        // unchanged, so there is no implicit normal here, unlike the body fields that default to
        // "1".
        switch (qqsy_xd_str) {
            case "1":
                tv_jizhui_qqsy_xd.setText(TextUtils.isEmpty(qqsy_xd_atr_str) ? "无侧弯" : "无侧弯，ATR:"+qqsy_xd_atr_str);
                break;
            case "2":
                // Unlike code 1, codes 2 and 3 always append the ATR suffix, whether or not an ATR
                // value is present.
                tv_jizhui_qqsy_xd.setText("左低右高，ATR:"+qqsy_xd_atr_str);
                break;
            case "3":
                tv_jizhui_qqsy_xd.setText("右低左高，ATR:"+qqsy_xd_atr_str);
                break;
            default:
                break;
        }

        //侧弯
        qqsy_yxd_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_xyd2()) ? superTijianItemsBean.getJz_xyd2() : "";
        qqsy_yxd_atr_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_xyd_atr2()) ? superTijianItemsBean.getJz_xyd_atr2() : "";

        switch (qqsy_yxd_str) {
            case "1":
                tv_jizhui_qqsy_yxd.setText(TextUtils.isEmpty(qqsy_yxd_atr_str) ? "无侧弯" : "无侧弯，ATR:"+qqsy_yxd_atr_str);
                break;
            case "2":
                tv_jizhui_qqsy_yxd.setText("左低右高，ATR:"+qqsy_yxd_atr_str);
                break;
            case "3":
                tv_jizhui_qqsy_yxd.setText("右低左高，ATR:"+qqsy_yxd_atr_str);
                break;
            default:
                break;
        }



        //侧弯
        qqsy_yd_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_yd2()) ? superTijianItemsBean.getJz_yd2() : "";
        qqsy_yd_atr_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_yd_atr2()) ? superTijianItemsBean.getJz_yd_atr2() : "";

        switch (qqsy_yd_str) {
            case "1":
                tv_jizhui_qqsy_yd.setText(TextUtils.isEmpty(qqsy_yd_atr_str) ? "无侧弯" : "无侧弯，ATR:"+qqsy_yd_atr_str);
                break;
            case "2":
                tv_jizhui_qqsy_yd.setText("左低右高，ATR:"+qqsy_yd_atr_str);
                break;
            case "3":
                tv_jizhui_qqsy_yd.setText("右低左高，ATR:"+qqsy_yd_atr_str);
                break;
            default:
                break;
        }


        ydsy_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_ydsy2()) ? superTijianItemsBean.getJz_ydsy2() : "";
        // Code "1" checks yes and shows the three rotation rows filled from the bean. Code "2"
        // checks no and hides them. Any other value hides the rows but leaves both checkboxes as
        // they were.
        switch (ydsy_str) {
            case "1":
                cb_jizhuyundong_yes.setChecked(true);
                cb_jizhuyundong_no.setChecked(false);

                ll_quganxuanzhuan_xd.setVisibility(View.VISIBLE);
                ll_quganxuanzhuan_yxd.setVisibility(View.VISIBLE);
                ll_quganxuanzhuan_yd.setVisibility(View.VISIBLE);

                // The edit texts are written only for code "1", so rows hidden by the other
                // branches keep any earlier text.
                et_quganxuanzhuan_xd.setText( !TextUtils.isEmpty(superTijianItemsBean.getJz_yq_xd_atr2()) ? superTijianItemsBean.getJz_yq_xd_atr2() : "");
                et_quganxuanzhuan_yxd.setText( !TextUtils.isEmpty(superTijianItemsBean.getJz_yq_xyd_atr2()) ? superTijianItemsBean.getJz_yq_xyd_atr2() : "");
                et_quganxuanzhuan_yd.setText( !TextUtils.isEmpty(superTijianItemsBean.getJz_yq_yd_atr2()) ? superTijianItemsBean.getJz_yq_yd_atr2() : "");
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

        // 前后凸体征
        qh_ybjc_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_qh_ybjc2()) ? superTijianItemsBean.getJz_qh_ybjc2() : "";
        // Codes "2" and "3" reveal the follow-up row and load its code. Code "1" and unknown codes
        // hide the row and clear fwsy_str. An unknown code also leaves tv_jizhui_qh_ybjc
        // unchanged.
        switch (qh_ybjc_str) {
            case "1":
                tv_jizhui_qh_ybjc.setText("    正常");
                // Clearing fwsy_str here makes the switch below blank the follow-up text.
                ll_jizhui_fwsy.setVisibility(View.GONE);
                fwsy_str = "";
                break;
            case "2":
                tv_jizhui_qh_ybjc.setText("前凸体征");
                ll_jizhui_fwsy.setVisibility(View.VISIBLE);
                fwsy_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_fwcs2()) ? superTijianItemsBean.getJz_fwcs2() : "";
                break;
            case "3":
                tv_jizhui_qh_ybjc.setText("后凸体征");
                ll_jizhui_fwsy.setVisibility(View.VISIBLE);
                fwsy_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_fwcs2()) ? superTijianItemsBean.getJz_fwcs2() : "";
                break;
            default:
                ll_jizhui_fwsy.setVisibility(View.GONE);
                fwsy_str = "";
                break;
        }

        // This must run after the switch above, which sets fwsy_str. That value is "" for code 1
        // or any unknown code, so the follow-up text is cleared in those cases.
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

        //脊柱病史
        jzbs_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_jzbs2()) ? superTijianItemsBean.getJz_jzbs2() : "";
        // Only "1" shows "无". Every other value, including "", goes through
        // getTextByJiZhuBingShiStr.
        if("1".equals(jzbs_str)){
            tv_jizhui_jzbs.setText("        无");
        }else{
            tv_jizhui_jzbs.setText(getTextByJiZhuBingShiStr());
        }

        //初筛结果
        csjg_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_csjg2()) ? superTijianItemsBean.getJz_csjg2() : "";
        // Only "1" shows normal. Every other value, including "", goes through
        // getTextByChuShaiJieGuoStr.
        if("1".equals(csjg_str)){
            tv_jizhui_csjg.setText("    正常");
        }else{
            tv_jizhui_csjg.setText(getTextByChuShaiJieGuoStr());
        }

        sizhi_str = !TextUtils.isEmpty(superTijianItemsBean.getSizhi()) ? superTijianItemsBean.getSizhi() : "1";
        if ("1".equals(sizhi_str)) {
            tv_sizhi.setText("正常");
        } else if ("2".equals(sizhi_str)) {
            tv_sizhi.setText("功能受限");
        } else if ("3".equals(sizhi_str)) {
            tv_sizhi.setText(superTijianItemsBean.getSizhi_ext());
        }

        pifu_str = !TextUtils.isEmpty(superTijianItemsBean.getPifu()) ? superTijianItemsBean.getPifu() : "1";
        if ("1".equals(pifu_str)) {
            tv_pifu.setText("正常");
        } else if ("2".equals(pifu_str)) {
            tv_pifu.setText("湿疹");
        } else if ("3".equals(pifu_str)) {
            tv_pifu.setText("银屑病");
        } else if ("4".equals(pifu_str)) {
            tv_pifu.setText("白癜风");
        } else if ("5".equals(pifu_str)) {
            tv_pifu.setText(superTijianItemsBean.getPifu_ext());
        }

        fubu_str = !TextUtils.isEmpty(superTijianItemsBean.getFubu()) ? superTijianItemsBean.getFubu() : "1";
        if ("1".equals(fubu_str)) {
            tv_fubu.setText("    正常");
            ll_fubu_ext.setVisibility(View.GONE);
            tv_fubu_ext.setText("");
        } else {
            tv_fubu.setText(getTextByFubuStr());
            // This is a substring test, so the extra row shows whenever "6" appears anywhere in
            // fubu_str, not only when the value equals "6".
            if (fubu_str.contains("6")) {
                ll_fubu_ext.setVisibility(View.VISIBLE);
                tv_fubu_ext.setText(superTijianItemsBean.getFubu_ext());
            } else {
                ll_fubu_ext.setVisibility(View.GONE);
                tv_fubu_ext.setText("");
            }
        }

        gan_str = !TextUtils.isEmpty(superTijianItemsBean.getGan()) ? superTijianItemsBean.getGan() : "1";
        // Unknown codes fall back to "正常" here and in the spleen field below. The earlier chains
        // leave the text untouched instead.
        if ("1".equals(gan_str)) {
            tv_gan.setText("正常");
        } else if ("2".equals(gan_str)) {
            tv_gan.setText("肝可触及");
        } else if ("3".equals(gan_str)) {
            tv_gan.setText("脾可触及");
        } else if ("4".equals(gan_str)) {
            tv_gan.setText("肝脾均可触及");
        } else {
            tv_gan.setText("正常");
        }

        pi_str = !TextUtils.isEmpty(superTijianItemsBean.getPi()) ? superTijianItemsBean.getPi() : "1";
        if ("1".equals(pi_str)) {
            tv_pi.setText("正常");
        } else if ("2".equals(pi_str)) {
            tv_pi.setText("异常");
        } else if ("3".equals(pi_str)) {
            tv_pi.setText(superTijianItemsBean.getPi_ext());
        } else {
            tv_pi.setText("正常");
        }

        linba_str = !TextUtils.isEmpty(superTijianItemsBean.getLinba()) ? superTijianItemsBean.getLinba() : "1";
        if ("1".equals(linba_str)) {
            tv_linba.setText("    正常");
            ll_linba_ext.setVisibility(View.GONE);
            tv_linba_ext.setText("");
        } else {
            tv_linba.setText(getTextByLinBaStr());
            // Same substring rule as the abdomen field, keyed on "5".
            if (linba_str.contains("5")) {
                ll_linba_ext.setVisibility(View.VISIBLE);
                tv_linba_ext.setText(superTijianItemsBean.getLinba_ext());
            } else {
                ll_linba_ext.setVisibility(View.GONE);
                tv_linba_ext.setText("");
            }
        }

        //判断男女
        sexStr = APPUtil.gender(studentInfo.getCardId());
        // Only "1" and "2" are handled. For any other result the genital title, text and extra row
        // keep whatever they showed before.
        if (sexStr.equals("1")) {
            tv_waishengzhiqi_title.setText("外生殖器（男性）");
            waishengzhiqi_str = !TextUtils.isEmpty(superTijianItemsBean.getWaishengzhiqi_m()) ? superTijianItemsBean.getWaishengzhiqi_m() : "1";
            if ("1".equals(waishengzhiqi_str)) {
                tv_waishengzhiqi.setText("    正常");
                ll_waishengzhiqi_ext.setVisibility(View.GONE);
                tv_waishengzhiqi_ext.setText("");
            } else {
                tv_waishengzhiqi.setText(getTextByWaishengzhiqiStr());
                // Male codes use the same substring rule, keyed on "12". The female branch below
                // compares whole values instead.
                if (waishengzhiqi_str.contains("12")) {
                    ll_waishengzhiqi_ext.setVisibility(View.VISIBLE);
                    tv_waishengzhiqi_ext.setText(superTijianItemsBean.getWaishengzhiqi_m_ext());
                } else {
                    ll_waishengzhiqi_ext.setVisibility(View.GONE);
                    tv_waishengzhiqi_ext.setText("");
                }
            }
        } else if (sexStr.equals("2")) {
            tv_waishengzhiqi_title.setText("外生殖器（女性）");
            // Female codes are single values. "3" shows the free-text extra row, "1" and "2" hide
            // it, and any other code leaves all three views unchanged.
            waishengzhiqi_str = !TextUtils.isEmpty(superTijianItemsBean.getWaishengzhiqi()) ? superTijianItemsBean.getWaishengzhiqi() : "1";
            if ("1".equals(waishengzhiqi_str)) {
                tv_waishengzhiqi.setText("    正常");
                ll_waishengzhiqi_ext.setVisibility(View.GONE);
                tv_waishengzhiqi_ext.setText("");
            } else if ("2".equals(waishengzhiqi_str)) {
                tv_waishengzhiqi.setText("    异常");
                ll_waishengzhiqi_ext.setVisibility(View.GONE);
                tv_waishengzhiqi_ext.setText("");
            } else if ("3".equals(waishengzhiqi_str)) {
                tv_waishengzhiqi.setText("    其他");
                ll_waishengzhiqi_ext.setVisibility(View.VISIBLE);
                tv_waishengzhiqi_ext.setText(superTijianItemsBean.getWaishengzhiqi_ext());
            }
        }

    }

}
