package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

/**
 * Physical-exam entry screen. The check methods copy only sections whose layout is VISIBLE into
 * superTijianItemsBean, so hidden sections keep whatever values the bean already held.
 */
public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private EditText et_ppd_yjhj;
    private EditText et_ppd_yjzj;
    private EditText et_quganxuanzhuan_xd;
    private EditText et_quganxuanzhuan_yd;
    private EditText et_quganxuanzhuan_yxd;
    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private LinearLayout ll_fei;
    private LinearLayout ll_feijiehekeyi;
    private LinearLayout ll_fubu;
    private LinearLayout ll_gan;
    private LinearLayout ll_jingbu;
    private LinearLayout ll_jizhui;
    private LinearLayout ll_linba;
    private LinearLayout ll_pi;
    private LinearLayout ll_pifu;
    private LinearLayout ll_ppdshiyan;
    private LinearLayout ll_sizhi;
    private LinearLayout ll_toubu;
    private LinearLayout ll_waishengzhiqi;
    private LinearLayout ll_xin;
    private LinearLayout ll_xindiantu;
    private LinearLayout ll_xiongbu;
    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;
    private AsuperTiJianItemsBean superTijianItemsBean;
    private TextView tv_fei;
    private TextView tv_feijiehekeyi_ext;
    private TextView tv_fubu_ext;
    private TextView tv_jingbu;
    private TextView tv_linba_ext;
    private TextView tv_pi;
    private TextView tv_pifu;
    private TextView tv_sizhi;
    private TextView tv_toubu;
    private TextView tv_waishengzhiqi_ext;
    private TextView tv_xin;
    private TextView tv_xindiantu_ext;
    private TextView tv_xiongbu;
    private String sexStr = "";
    private String fubu_str;
    private String toubu_str;
    private String jingbu_str;
    private String sizhi_str;
    private String pifu_str;
    private String linba_str;
    private String xiongbu_str;
    private String waishengzhiqi_str;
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
    private String xin_str;
    private String fei_str;
    private String gan_str;
    private String pi_str;
    private String xindiantu_str;
    private String ppdlczz_str;
    private String feijiehe_str;

    /**
     * Returns true only when all six refraction fields parse. A value of 999 skips the range
     * check, and the bounds are inclusive. A field that fails to parse does not stop the other
     * checks, but it still makes the final result false.
     */
    private boolean isFineRangeQGDatas() {
        Double r_qiu = strToDouble(r_tv_qiu.getText().toString().trim());
        if (r_qiu != null && r_qiu != 999)
            if (r_qiu < -30 || r_qiu > 30) {
                ToastUtil.show("球镜输入值范围为-30.00~30.00");
                return false;
            }
        Double l_qiu = strToDouble(l_tv_qiu.getText().toString().trim());
        if (l_qiu != null && l_qiu != 999)
            if (l_qiu < -30 || l_qiu > 30) {
                ToastUtil.show("球镜输入值范围为-30.00~30.00");
                return false;
            }
        Double r_zhu = strToDouble(r_tv_zhu.getText().toString().trim());
        if (r_zhu != null && r_zhu != 999)
            if (r_zhu < -15 || r_zhu > 15) {
                ToastUtil.show("柱镜输入值范围为-15.00~15.00");
                return false;
            }
        Double l_zhu = strToDouble(l_tv_zhu.getText().toString().trim());
        if (l_zhu != null && l_zhu != 999)
            if (l_zhu < -15 || l_zhu > 15) {
                ToastUtil.show("柱镜输入值范围为-15.00~15.00");
                return false;
            }
        Double r_zhou = strToDouble(r_tv_zhou.getText().toString().trim());
        if (r_zhou != null && r_zhou != 999)
            if (r_zhou < +0 || r_zhou > +180) {
                ToastUtil.show("轴位输入值范围为0~180");
                return false;
            }
        Double l_zhou = strToDouble(l_tv_zhou.getText().toString().trim());
        if (l_zhou != null && l_zhou != 999)
            if (l_zhou < +0 || l_zhou > +180) {
                ToastUtil.show("轴位输入值范围为0~180");
                return false;
            }
        // Reached when every parsed value is in range or 999, so false here means at least one
        // field did not parse. strToDouble has already shown a toast for each such field.
        return r_qiu != null && l_qiu != null && r_zhu != null && l_zhu != null && r_zhou != null && l_zhou != null;
    }

    //字符串转Double类型
    private Double strToDouble(String value) {
        Double rValue = null;
        try {
            rValue = Double.valueOf(value);
        } catch (Exception e) {
            ToastUtil.showLong("测试值有误，请重新测量或手动填写");
        }
        return rValue;
    }

    /**
     * Sections are written in order and the method returns at the first missing item. A false
     * result can leave xin and fei already written into the bean.
     */
    private boolean isNkShiFouQuanMian() {
        if (ll_xin.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setXin(xin_str);
            // The free-text extra is kept only for option "6". Any other choice clears it to "".
            superTijianItemsBean.setXin_ext("6".equals(xin_str) ? tv_xin.getText().toString() : "");
        }
        if (ll_fei.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setFei(fei_str);
            superTijianItemsBean.setFei_ext("6".equals(fei_str) ? tv_fei.getText().toString() : "");
        }
        if (ll_ppdshiyan.getVisibility() == View.VISIBLE) {
        	// All three PPD items are checked before any setter runs, so this section is written
        	// either completely or not at all.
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
            superTijianItemsBean.setPpd_hj2(et_ppd_yjhj.getText().toString());
	        superTijianItemsBean.setPpd_zj2(et_ppd_yjzj.getText().toString());
            superTijianItemsBean.setPpd_lczz2(ppdlczz_str);
        }
	    if (ll_xindiantu.getVisibility() == View.VISIBLE) {
		    superTijianItemsBean.setXindiantu(xindiantu_str);
		    // Substring match, so the extra text is kept whenever "10" appears anywhere in the
		    // stored selection.
		    superTijianItemsBean.setXindiantu_ext(xindiantu_str.contains("10") ? tv_xindiantu_ext.getText().toString() : "");
	    }
	    if (ll_feijiehekeyi.getVisibility() == View.VISIBLE) {
		    if (TextUtils.isEmpty(feijiehe_str)) {
			    ToastUtil.show("请补全肺结核可疑症状项");
			    return false;
		    }
		    superTijianItemsBean.setFeijiehe2(feijiehe_str);
		    superTijianItemsBean.setFeijiehe_ext(feijiehe_str.contains("7") ? tv_feijiehekeyi_ext.getText().toString() : "");
	    }
        return true;
    }

    /**
     * Within the spine section each field is set right after its own check passes. Returning false
     * partway leaves the earlier spine fields already written.
     */
    private boolean isWkShiFouQuanMian() {
        //头部
        if (ll_toubu.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setToubu(toubu_str);
            superTijianItemsBean.setToubu_ext("3".equals(toubu_str) ? tv_toubu.getText().toString() : "");
        }
        //颈部
        if (ll_jingbu.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setJingbu(jingbu_str);
            superTijianItemsBean.setJingbu_ext("4".equals(jingbu_str) ? tv_jingbu.getText().toString() : "");
        }
        //胸部
        if (ll_xiongbu.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setXiongbu(xiongbu_str);
            superTijianItemsBean.setXiongbu_ext("5".equals(xiongbu_str) ? tv_xiongbu.getText().toString() : "");
        }
        //脊柱
        if (ll_jizhui.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(ybjc_str)) {
                ToastUtil.show("请补充脊柱侧弯一般检查项");
                return false;
            }
            superTijianItemsBean.setJz_ybjc2(ybjc_str);
            if (TextUtils.isEmpty(qqsy_xd_str)) {
                ToastUtil.show("请补充前屈试验-胸段项");
                return false;
            }
            superTijianItemsBean.setJz_xd2(qqsy_xd_str);
            superTijianItemsBean.setJz_xd_atr2(qqsy_xd_atr_str);
            if (TextUtils.isEmpty(qqsy_yxd_str)) {
                ToastUtil.show("请补充前屈试验-腰胸段项");
                return false;
            }
            superTijianItemsBean.setJz_xyd2(qqsy_yxd_str);
            superTijianItemsBean.setJz_xyd_atr2(qqsy_yxd_atr_str);
            if (TextUtils.isEmpty(qqsy_yd_str)) {
                ToastUtil.show("请补充前屈试验-腰段项");
                return false;
            }
            superTijianItemsBean.setJz_yd2(qqsy_yd_str);
            superTijianItemsBean.setJz_yd_atr2(qqsy_yd_atr_str);

            if (TextUtils.isEmpty(ydsy_str)) {
                ToastUtil.show("请补充是否进行脊柱运动试验项");
                return false;
            }
            superTijianItemsBean.setJz_ydsy2(ydsy_str);
            // Only option "1" requires the three ATR readings. Any other answer clears them.
            if ("1".equals(ydsy_str)) {
                // All three fields are checked for emptiness before isAtrRight parses any of them,
                // so empty text never reaches Double.valueOf.
                if (TextUtils.isEmpty(et_quganxuanzhuan_xd.getText())) {
                    ToastUtil.show("请补充躯干旋转测量仪-胸段项");
                    return false;
                }
                if (TextUtils.isEmpty(et_quganxuanzhuan_yxd.getText())) {
                    ToastUtil.show("请补充躯干旋转测量仪-腰胸段项");
                    return false;
                }
                if (TextUtils.isEmpty(et_quganxuanzhuan_yd.getText())) {
                    ToastUtil.show("请补充躯干旋转测量仪-腰段项");
                    return false;
                }
                if (!isAtrRight(et_quganxuanzhuan_xd.getText().toString())) {
                    ToastUtil.show("胸段ATR度数输入值范围0~50");
                    return false;
                }
                if (!isAtrRight(et_quganxuanzhuan_yxd.getText().toString())) {
                    ToastUtil.show("腰胸段ATR度数输入值范围0~50");
                    return false;
                }
                if (!isAtrRight(et_quganxuanzhuan_yd.getText().toString())) {
                    ToastUtil.show("腰段ATR度数输入值范围0~50");
                    return false;
                }

                superTijianItemsBean.setJz_yq_xd_atr2(et_quganxuanzhuan_xd.getText().toString());
                superTijianItemsBean.setJz_yq_xyd_atr2(et_quganxuanzhuan_yxd.getText().toString());
                superTijianItemsBean.setJz_yq_yd_atr2(et_quganxuanzhuan_yd.getText().toString());
            } else {
                superTijianItemsBean.setJz_yq_xd_atr2("");
                superTijianItemsBean.setJz_yq_xyd_atr2("");
                superTijianItemsBean.setJz_yq_yd_atr2("");
            }
            if (TextUtils.isEmpty(qh_ybjc_str)) {
                ToastUtil.show("请补充脊柱前后弯曲一般检查项");
                return false;
            }
            superTijianItemsBean.setJz_qh_ybjc2(qh_ybjc_str);
            // The prone test is required only for options "2" and "3". Otherwise it is cleared.
            if ("2".equals(qh_ybjc_str) || "3".equals(qh_ybjc_str)) {
                if (TextUtils.isEmpty(fwsy_str)) {
                    ToastUtil.show("请补充俯卧试验项");
                    return false;
                }
                superTijianItemsBean.setJz_fwcs2(fwsy_str);
            } else {
                superTijianItemsBean.setJz_fwcs2("");
            }
            if (TextUtils.isEmpty(jzbs_str)) {
                ToastUtil.show("请补充脊柱病史项");
                return false;
            }
            superTijianItemsBean.setJz_jzbs2(jzbs_str);

            if (TextUtils.isEmpty(csjg_str)) {
                ToastUtil.show("请补充初筛结果项");
                return false;
            }
            superTijianItemsBean.setJz_csjg2(csjg_str);
        }
        //四肢
        if (ll_sizhi.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setSizhi(sizhi_str);
            superTijianItemsBean.setSizhi_ext("3".equals(sizhi_str) ? tv_sizhi.getText().toString() : "");
        }
        //皮肤
        if (ll_pifu.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setPifu(pifu_str);
            superTijianItemsBean.setPifu_ext("5".equals(pifu_str) ? tv_pifu.getText().toString() : "");
        }
        //腹部
        if (ll_fubu.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setFubu(fubu_str);
            // Uses contains rather than equals, so the extra text is kept when "6" occurs anywhere
            // in the selection string.
            superTijianItemsBean.setFubu_ext(fubu_str.contains("6") ? tv_fubu_ext.getText().toString() : "");
        }
        //肝脏
        if (ll_gan.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setGan(gan_str);
        }
        //脾脏
        if (ll_pi.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setPi(pi_str);
            superTijianItemsBean.setPi_ext("3".equals(pi_str) ? tv_pi.getText().toString() : "");
        }
        //淋巴
        if (ll_linba.getVisibility() == View.VISIBLE) {
            superTijianItemsBean.setLinba(linba_str);
            superTijianItemsBean.setLinba_ext(linba_str.contains("5") ? tv_linba_ext.getText().toString() : "");
        }
		//外生殖器
		if (ll_waishengzhiqi.getVisibility() == View.VISIBLE) {
			// "1" writes the _m fields and "2" writes the others. Any other sexStr, including the
			// initial "", writes nothing for this section even when it is visible.
			if (sexStr.equals("1")) {
				superTijianItemsBean.setWaishengzhiqi_m(waishengzhiqi_str);
				// The extra text is kept when "12" occurs in the selection. For "2" below, only an
				// exact "3" keeps it.
				superTijianItemsBean.setWaishengzhiqi_m_ext(waishengzhiqi_str.contains("12") ? tv_waishengzhiqi_ext.getText().toString() : "");
			}
            else if (sexStr.equals("2")) {
				superTijianItemsBean.setWaishengzhiqi(waishengzhiqi_str);
				superTijianItemsBean.setWaishengzhiqi_ext("3".equals(waishengzhiqi_str) ? tv_waishengzhiqi_ext.getText().toString() : "");
			}
		}
        return true;
    }



    //输入的ATR度数范围
    private boolean isAtrRight(String s) {
        Double indata = Double.valueOf(s);
        if (indata != 99) {
            if (indata < 0 || indata > 50) {
                return false;
            }
        }
        return true;
    }
}
