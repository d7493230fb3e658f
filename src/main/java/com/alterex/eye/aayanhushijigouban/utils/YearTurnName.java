/*
 * Maps numeric grade codes to names: the tens digit picks the stage and the ones digit picks the
 * ordinal from NUMBERS.
 */
package com.alterex.eye.aayanhushijigouban.utils;

/**
 * 年级代码转年级名称（中小学、大学）：11-16 小学一至六年级，21-24 初一至初四，31-34 高一至高四，
 * 41-45 大一至大五；不认识的代码原样返回
 */
public class YearTurnName {

    private static final String[] NUMBERS = {"一", "二", "三", "四", "五", "六"};

    public static String yearTurnName(String year) {
        if (year == null) {
            return "";
        }
        int code;
        try {
            code = Integer.parseInt(year.trim());
        } catch (NumberFormatException e) {
            // Text that is not a number is returned unchanged, while null becomes "".
            return year;
        }
        // For example, code 23 gives index 2, "三", and so "初三". Each range check ensures the index
        // is 0 to 5 before it is used.
        int index = code % 10 - 1;
        if (code >= 11 && code <= 16) {
            return NUMBERS[index] + "年级";
        } else if (code >= 21 && code <= 24) {
            return "初" + NUMBERS[index];
        } else if (code >= 31 && code <= 34) {
            return "高" + NUMBERS[index];
        } else if (code >= 41 && code <= 45) {
            return "大" + NUMBERS[index];
        }
        return year;
    }
}
