package com.alterex.eye.aayanhushijigouban.utils;

/**
 * 视力五分记录与小数记录互换（标准对数视力表 GB 11533）；空值或认不出的值原样返回
 */
public class UtilConvert {

    private static final String[] WUFEN = {"3.3", "3.4", "3.5", "3.6", "3.7", "3.8", "3.9", "4.0", "4.1", "4.2", "4.3", "4.4",
            "4.5", "4.6", "4.7", "4.8", "4.9", "5.0", "5.1", "5.2", "5.3"};
    private static final String[] XIAOSHU = {"0.02", "0.025", "0.03", "0.04", "0.05", "0.06", "0.08", "0.1", "0.12", "0.15", "0.2", "0.25",
            "0.3", "0.4", "0.5", "0.6", "0.8", "1.0", "1.2", "1.5", "2.0"};

    /**
     * 五分记录转小数记录，如 4.9 -> 0.8
     */
    public static String convertWufen2Xiaoshu(String wufen) {
        Double value = parse(wufen);
        if (value == null) {
            return wufen;
        }
        for (int i = 0; i < WUFEN.length; i++) {
            if (Math.abs(Double.parseDouble(WUFEN[i]) - value) < 0.001) {
                return XIAOSHU[i];
            }
        }
        return wufen;
    }

    /**
     * 小数记录转五分记录，如 0.8 -> 4.9
     */
    public static String convertXiaoshu2Wufen(String xiaoshu) {
        Double value = parse(xiaoshu);
        if (value == null) {
            return xiaoshu;
        }
        for (int i = 0; i < XIAOSHU.length; i++) {
            if (Math.abs(Double.parseDouble(XIAOSHU[i]) - value) < 0.0001) {
                return WUFEN[i];
            }
        }
        return xiaoshu;
    }

    private static Double parse(String s) {
        if (s == null) {
            return null;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
