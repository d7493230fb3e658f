/*
 * Checks quality between first and repeat measurements by parsing each pair of strings to doubles.
 * A pair passes when either side is missing or unparsable, or when the gap is within the limit.
 * Refraction pairs go through within, which skips 999; vision pairs are first normalized by
 * toWufen. Each public method ANDs four eye pairs, so one failing pair fails the student.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.text.TextUtils;

import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;

/**
 * 初测与复测的误差比对（质控）：视力相差超过 1 行（五分记录 0.1），或球镜、柱镜相差超过 0.50D 为误差过大。
 * 只比对两次都有数值的项（屈光的 999 表示无法验光，不比对）；小数记录的视力先换成五分记录再比
 */
public class CompareUtil {

    private static final double VISION_LIMIT = 0.1;
    private static final double DIOPTER_LIMIT = 0.5;
    /**
     * Slack for floating-point subtraction: 4.9 - 4.8 evaluates to 0.10000000000000053, which
     * would fail the 0.1 limit without it.
     */
    private static final double EPS = 0.0001;

    /**
     * 屈光比对：左右眼球镜、柱镜，通过返回 true
     */
    public static boolean compare(StudentMessageBean bean) {
        return within(bean.getQiuLeft(), bean.getQj_l2(), DIOPTER_LIMIT)
                && within(bean.getQiuRight(), bean.getQj_r2(), DIOPTER_LIMIT)
                && within(bean.getZhuLeft(), bean.getZj_l2(), DIOPTER_LIMIT)
                && within(bean.getZhuRight(), bean.getZj_r2(), DIOPTER_LIMIT);
    }

    /**
     * 体检项目里的屈光比对：左右眼球镜、柱镜，通过返回 true
     */
    public static boolean compare(AsuperTiJianItemsBean bean) {
        return within(bean.getSzuo(), bean.getSzuo2(), DIOPTER_LIMIT)
                && within(bean.getSyou(), bean.getSyou2(), DIOPTER_LIMIT)
                && within(bean.getCzuo(), bean.getCzuo2(), DIOPTER_LIMIT)
                && within(bean.getCyou(), bean.getCyou2(), DIOPTER_LIMIT);
    }

    /**
     * 视力比对：左右眼裸眼视力、戴镜视力，通过返回 true
     */
    public static boolean compareVisionShiFouTongGuo(StudentMessageBean bean) {
        return visionWithin(bean.getEyeLeft(), bean.getLy_left2())
                && visionWithin(bean.getEyeRight(), bean.getLy_right2())
                && visionWithin(bean.getEyeLeftYes(), bean.getDj_left2())
                && visionWithin(bean.getEyeRightYes(), bean.getDj_right2());
    }

    /**
     * 体检项目里的视力比对；chosen 不为 "1"（未抽中复测）的学生不比对
     */
    public static boolean compareVisionShiFouTongGuo(AsuperTiJianItemsBean bean, String chosen) {
        if (!"1".equals(chosen)) {
            return true;
        }
        return visionWithin(bean.getLyzuo(), bean.getLyzuo2())
                && visionWithin(bean.getLyyou(), bean.getLyyou2())
                && visionWithin(bean.getDjzuo(), bean.getDjzuo2())
                && visionWithin(bean.getDjyou(), bean.getDjyou2());
    }

    /**
     * 复测的屈光数据是否全部为空
     */
    public static boolean quGuangFuCeShiFouQuanKong(StudentMessageBean bean) {
        return !quGuangFuCeShiFouYouZhi(bean);
    }

    /**
     * 复测的屈光数据（球镜、柱镜、轴位）是否有任意一项有值
     */
    public static boolean quGuangFuCeShiFouYouZhi(StudentMessageBean bean) {
        // Axis values count too, so a repeat entry holding only an axis counts as having
        // refraction data.
        return !TextUtils.isEmpty(bean.getQj_l2()) || !TextUtils.isEmpty(bean.getQj_r2())
                || !TextUtils.isEmpty(bean.getZj_l2()) || !TextUtils.isEmpty(bean.getZj_r2())
                || !TextUtils.isEmpty(bean.getZw_l2()) || !TextUtils.isEmpty(bean.getZw_r2());
    }

    private static boolean visionWithin(String first, String second) {
        Double a = toWufen(first);
        Double b = toWufen(second);
        // For example, 5.0 against 4.8 differs by 0.2 and fails, 4.9 against 4.8 passes, and a
        // blank repeat reading passes.
        return a == null || b == null || Math.abs(a - b) <= VISION_LIMIT + EPS;
    }

    private static Double toWufen(String vision) {
        Double value = parse(vision);
        // Values below 3 are treated as decimal-scale records and re-parsed after
        // UtilConvert.convertXiaoshu2Wufen; if that result does not parse, the value becomes null
        // and the pair passes unchecked.
        if (value != null && value < 3) {
            value = parse(UtilConvert.convertXiaoshu2Wufen(vision));
        }
        return value;
    }

    private static boolean within(String first, String second, double limit) {
        Double a = parse(first);
        Double b = parse(second);
        if (a == null || b == null || a == 999 || b == 999) {
            return true;
        }
        // For example, -1.25 against -0.75 differs by 0.50 and passes, while -1.25 against -0.50
        // differs by 0.75 and fails.
        return Math.abs(a - b) <= limit + EPS;
    }

    private static Double parse(String s) {
        if (s == null) {
            return null;
        }
        try {
            // Surrounding whitespace is trimmed. "+1.00" parses, while an empty string or "--"
            // throws and becomes null.
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
