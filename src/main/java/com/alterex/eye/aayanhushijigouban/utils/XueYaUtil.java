/*
 * Derives age and sex from an 18-character ID number and checks systolic and diastolic readings
 * against upper limits that depend on age and sex. A reading counts as normal only when it is
 * strictly below the limit.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import java.util.Calendar;

/**
 * 血压偏高判断：7-17 岁用儿童青少年血压偏高简化标准（男 收缩压 100+2×年龄，女 收缩压 100+1.5×年龄，
 * 舒张压 65+年龄，达到即偏高），18 岁及以上用 140/90
 */
public class XueYaUtil {

    /**
     * 身份证号算周岁（按出生年月日），号码不合格返回 0
     */
    public static int getAge(String idCard) {
        if (idCard == null || idCard.trim().length() != 18) {
            return 0;
        }
        // Characters 7 to 14 are taken as birth year, month and day, and must be eight digits.
        String birth = idCard.trim().substring(6, 14);
        if (!birth.matches("\\d{8}")) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int year = Integer.parseInt(birth.substring(0, 4));
        int monthDay = Integer.parseInt(birth.substring(4, 8));
        int age = now.get(Calendar.YEAR) - year;
        // Today's month and day are packed as month×100+day, e.g. 301, and compared with the
        // packed birth month-day, e.g. 615. Before the birthday has passed, the age drops by one.
        if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
            age--;
        }
        // A birth year in the future would give a negative age, so the result is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 身份证号取性别："1" 男，"2" 女，号码不合格为 ""
     */
    public static String getSex(String idCard) {
        return APPUtil.gender(idCard);
    }

    /**
     * 收缩压是否在正常范围（低于偏高界值）
     */
    public static Boolean IsShouSuoYaRight(int age, String sex, int shouSuoYa) {
        double limit;
        // Every age below 18 uses the formula. For example, age 10 gives a limit of 120 for a boy
        // and 115 for a girl, so 118 is normal for a boy but not for a girl. Any sex other than
        // "2" uses the male formula.
        if (age >= 18) {
            limit = 140;
        } else if ("2".equals(sex)) {
            limit = 100 + 1.5 * age;
        } else {
            limit = 100 + 2 * age;
        }
        return shouSuoYa < limit;
    }

    /**
     * 舒张压是否在正常范围（低于偏高界值）
     */
    public static Boolean IsShuZhangYaRight(int age, String sex, int shuZhangYa) {
        // Sex plays no part in this limit; for example, age 10 gives a limit of 75.
        int limit = age >= 18 ? 90 : 65 + age;
        return shuZhangYa < limit;
    }
}
