/*
 * Whole-month age between two dates, for growth and nutrition assessment.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 发育、营养评价用的月龄
 */
public class FaYuYingYangUtil {

    /**
     * 从 start 到 end 的整月数（end 的日子未到 start 的日子时少算一个月），start 为空返回 0
     */
    public static int getMonthNum(Date start, Date end) {
        // Either date being null gives 0.
        if (start == null || end == null) {
            return 0;
        }
        Calendar from = Calendar.getInstance();
        from.setTime(start);
        Calendar to = Calendar.getInstance();
        to.setTime(end);
        int months = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        // Example: Jan 31 to Feb 28 is 1 month by calendar fields, but 28 < 31 makes it 0. An end
        // date before the start gives a negative count.
        if (to.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        return months;
    }
}
