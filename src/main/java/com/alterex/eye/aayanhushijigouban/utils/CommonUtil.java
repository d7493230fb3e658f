/*
 * Static checks for user-entered text: an 18-character ID number format test, and a price test
 * that shows a toast for each rejection and returns false, accepting only values above 0 and up to
 * 1000 with at most two decimals.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import java.math.BigDecimal;

public class CommonUtil {
    //验证身份证
    public static boolean personIdValidation(String text) {
        // Each pattern must match the whole text: seventeen digits then x or X, or eighteen
        // digits; no checksum is computed.
        String regx = "[0-9]{17}x";
        String reg1 = "[0-9]{17}X";
        String regex = "[0-9]{18}";
        return text.matches(regx) || text.matches(reg1) || text.matches(regex);

    }

    /**
     * 验证输入价格的格式是否正确
     */
    public static boolean checkPriceFormat(String pricetext) {
        if (!"".equals(pricetext)) {
            if (pricetext.contains(".")) {
                // Split drops trailing empty strings, so "12." yields one part and reaches the
                // else branch, while ".5" yields an empty first part.
                String[] priceSplit = pricetext.split("\\.");
                if (priceSplit.length > 1) {
                    if ("".equals(priceSplit[0]) || priceSplit[0].length() == 0) {
                        ToastUtil.show("请输入正确价格");
                        return false;
                    } else if ("".equals(priceSplit[1]) || priceSplit[1].length() == 0 || priceSplit[1].length() > 2) {
                        ToastUtil.show("请输入正确价格");
                        return false;
                    }
                }else {
                    ToastUtil.show("请输入正确价格");
                    return false;
                }
            }
            // At most two decimals reach here, so rounding never changes the value. Text that is
            // not a number, such as "1.2.3", is refused like any other malformed price.
            Double aDouble;
            try {
                aDouble = new BigDecimal(pricetext).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            } catch (NumberFormatException e) {
                ToastUtil.show("请输入正确价格");
                return false;
            }
            // Bounds are exclusive of 0 and inclusive of 1000: "1000.00" passes, "0.00" and "-3"
            // are refused.
            if (aDouble<=0) {
                ToastUtil.show("问诊价格需大于0元");
                return false;
            }else if (aDouble>1000){
                ToastUtil.show("问诊价格不能大于1000元");
                return false;
            }
        } else {
            ToastUtil.show("请输入价格");
            return false;
        }
        return true;
    }


}
