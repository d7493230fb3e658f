/*
 * Recognises the three kindergarten codes after trimming. Every other value, including null, is
 * handed to YearTurnName.yearTurnName.
 */
package com.alterex.eye.aayanhushijigouban.utils;

/**
 * 新版年级代码转年级名称：在 YearTurnName 的中小学、大学代码之外，增加幼儿园 51 小班、52 中班、53 大班
 */
public class YearTurnNameNew {

    public static String yearTurnName(String year) {
        if (year != null) {
            switch (year.trim()) {
                case "51":
                    return "小班";
                case "52":
                    return "中班";
                case "53":
                    return "大班";
            }
        }
        return YearTurnName.yearTurnName(year);
    }
}
