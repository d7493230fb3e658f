/*
 * Checks and produces 18-digit ID numbers. The private checkCode sums the first 17 digits times
 * fixed weights, and the remainder mod 11 picks the check character. That character is used both
 * to validate an input and to finish a randomly generated test number.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

/**
 * 18 位身份证号校验码（GB 11643，ISO 7064 MOD 11-2）
 */
public class StringUtilsSFZ {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 第 18 位校验码是否与前 17 位算出的一致（x 不分大小写）
     */
    public static boolean calcTrailingNumberIsRight(String idCard) {
        // Rejects null and anything that is not exactly 17 digits followed by a digit or X/x, so
        // checkCode only ever sees digits.
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        // Lowercase x is upper-cased so it matches the 'X' in the table.
        return checkCode(idCard.substring(0, 17)) == Character.toUpperCase(idCard.charAt(17));
    }

    /**
     * 测试用：生成一个校验码正确的身份证号（出生于 6 到 15 年前）
     */
    public static String getNumber() {
        Random random = new Random();
        Calendar birth = Calendar.getInstance();
        // Goes back 6×365 days plus a random 0 to 3284 extra days, so the birth date lies roughly
        // 6 to 15 years ago, with leap days ignored.
        birth.add(Calendar.DAY_OF_YEAR, -(6 * 365 + random.nextInt(9 * 365)));
        // A fixed six-digit area prefix, then the birth date as yyyyMMdd and a random sequence
        // from 000 to 999, which gives 17 digits.
        String first17 = String.format(Locale.CHINA, "110101%04d%02d%02d%03d", birth.get(Calendar.YEAR),
                birth.get(Calendar.MONTH) + 1, birth.get(Calendar.DAY_OF_MONTH), random.nextInt(1000));
        return first17 + checkCode(first17);
    }

    private static char checkCode(String first17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: a weighted sum of 106 gives 106 % 11 = 7 and the check character '5'; a
        // remainder of 2 gives 'X'.
        return CHECK_CODES[sum % 11];
    }
}
