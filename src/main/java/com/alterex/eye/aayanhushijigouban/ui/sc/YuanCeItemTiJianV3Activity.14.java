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

public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView tv_toubu, tv_jingbu, tv_xiongbu, tv_fubu_ext, tv_sizhi, tv_pifu_ext, tv_linba_ext;
    private EditText et_qitawaikejilu, et_quganxuanzhuan_xd, et_quganxuanzhuan_yxd, et_quganxuanzhuan_yd;
    private AsuperTiJianItemsBean superTijianItemsBean;
    private String toubu_str, jingbu_str, xiongbu_str, ybjc_str, qqsy_xd_str, qqsy_xd_atr_str, qqsy_yxd_str, qqsy_yxd_atr_str, qqsy_yd_str, qqsy_yd_atr_str,
            ydsy_str, qh_ybjc_str, fwsy_str, jzbs_str, csjg_str, fubu_str, jizhuold_str, zubu_str, sizhi_str, pifu_str, linba_str;
    private LinearLayout ll_toubu, ll_jingbu, ll_xiongbu, ll_jizhui, ll_fubu, ll_zubu, ll_sizhi, ll_pifu, ll_linba, ll_qitawaikejilu, ll_jizhu_old;

// Checks every visible surgical section and copies its values into the bean; false when a required entry is missing
private boolean isWkShiFouQuanMian() {
    if (ll_toubu.getVisibility() == View.VISIBLE) {
        if (TextUtils.isEmpty(toubu_str)) {
            ToastUtil.show("请选择 外科-头部 项目");
            return false;
        }
        superTijianItemsBean.setToubu(toubu_str);
        // The extra text is stored only when the value is exactly "3"; otherwise it is reset to
        // "".
        superTijianItemsBean.setToubu_ext("3".equals(toubu_str) ? tv_toubu.getText().toString() : "");
    }

    if (ll_jingbu.getVisibility() == View.VISIBLE) {
        if (TextUtils.isEmpty(jingbu_str)) {
            ToastUtil.show("请选择 外科-颈部 项目");
            return false;
        }
        superTijianItemsBean.setJingbu(jingbu_str);
        superTijianItemsBean.setJingbu_ext("4".equals(jingbu_str) ? tv_jingbu.getText().toString() : "");
    }
    if (ll_xiongbu.getVisibility() == View.VISIBLE) {
        if (TextUtils.isEmpty(xiongbu_str)) {
            ToastUtil.show("请选择 外科-胸部 项目");
            return false;
        }
        superTijianItemsBean.setXiongbu(xiongbu_str);
        superTijianItemsBean.setXiongbu_ext("6".equals(xiongbu_str) ? tv_xiongbu.getText().toString() : "");
    }

    if (ll_fubu.getVisibility() == View.VISIBLE) {
        if (TextUtils.isEmpty(fubu_str)) {
            ToastUtil.show("请选择 外科-腹部 项目");
            return false;
        }
        superTijianItemsBean.setFubu(fubu_str);
        // This is a substring match on the stored value, so any value containing "6" (for example
        // "16") brings in the extra text.
        superTijianItemsBean.setFubu_ext(fubu_str.contains("6") ? tv_fubu_ext.getText().toString() : "");
    }
    // The old spine block and the new spine block are checked on their own, so both apply if both
    // are visible.
    if (ll_jizhu_old.getVisibility() == View.VISIBLE) {
        if (TextUtils.isEmpty(jizhuold_str)) {
            ToastUtil.show("请选择 外科-脊柱 项目");
            return false;
        }
        superTijianItemsBean.setJizhui(jizhuold_str);
    }
    // 新脊柱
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
        // The ATR string is stored as is, with no empty or range check, unlike the measuring-tool
        // fields below.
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

        if ("1".equals(ydsy_str)) {
            // TextUtils.isEmpty on the Editable treats both null and zero length as missing.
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
            // Range checks run only after all three fields are known to be non-empty, so
            // isAtrRight never gets an empty string.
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

    if (ll_zubu.getVisibility() == View.VISIBLE) {
        if (TextUtils.isEmpty(zubu_str)) {
            ToastUtil.show("请选择 外科-足部 项目");
            return false;
        }
        superTijianItemsBean.setZubu(zubu_str);
    }
    if (ll_sizhi.getVisibility() == View.VISIBLE) {
        if (TextUtils.isEmpty(sizhi_str)) {
            ToastUtil.show("请选择 外科-四肢 项目");
            return false;
        }
        superTijianItemsBean.setSizhi(sizhi_str);
        superTijianItemsBean.setSizhi_ext("4".equals(sizhi_str) ? tv_sizhi.getText().toString() : "");
    }
    if (ll_pifu.getVisibility() == View.VISIBLE) {
        if (TextUtils.isEmpty(pifu_str)) {
            ToastUtil.show("请选择 外科-皮肤 项目");
            return false;
        }
        superTijianItemsBean.setPifu(pifu_str);
        // This is a substring match, so any value containing "11" keeps the extra text.
        superTijianItemsBean.setPifu_ext(pifu_str.contains("11") ? tv_pifu_ext.getText().toString() : "");
    }
    if (ll_linba.getVisibility() == View.VISIBLE) {
        if (TextUtils.isEmpty(linba_str)) {
            ToastUtil.show("请选择 外科-淋巴结 项目");
            return false;
        }
        superTijianItemsBean.setLinba(linba_str);
        // This is a substring match, so "4" anywhere in the value, including "14", keeps the extra
        // text.
        superTijianItemsBean.setLinba_ext(linba_str.contains("4") ? tv_linba_ext.getText().toString() : "");
    }
    // Free-text notes are optional; an empty field is stored as "" and never blocks saving.
    if (ll_qitawaikejilu.getVisibility() == View.VISIBLE) {
        superTijianItemsBean.setQtwkjl(et_qitawaikejilu.getText().toString());
    }
    return true;
}
    // Accepts 0~50, and 99 as a special value
    private boolean isAtrRight(String atrText) {
        // Double.valueOf throws NumberFormatException on text that is not a number (for example
        // "." or "-"), so callers must reject empty input first. The unboxed value is compared, so
        // "99.0" also passes.
        Double atrDouble = Double.valueOf(atrText);
        // 99 is accepted on its own, outside the 0~50 range.
        if (atrDouble == 99) {
            return true;
        }
        // Both ends are inclusive: "0" and "50" pass, while "50.5" and "-1" fail.
        if (atrDouble < 0 || atrDouble > 50) {
            return false;
        }
        return true;
    }
}
