/*
 * Formats message times for chat display by comparing the calendar year and day-of-year with now.
 * Also parses date strings with a given pattern, returning null when parsing fails.
 */
package com.alterex.eye.aayanhushijigouban.utils.trtc;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天里的时间显示
 */
public class DateTimeUtil {

    /**
     * 今天：HH:mm；昨天：昨天 HH:mm；今年：MM月dd日 HH:mm；更早：yyyy年MM月dd日 HH:mm
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy年MM月dd日 HH:mm";
        } else {
            // The day difference is used only within the same year. A time on 31 Dec viewed on 1
            // Jan takes the year branch and gets the full date, not "yesterday". A future time
            // gives a negative difference and uses the month-day pattern.
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                pattern = "HH:mm";
            } else if (days == 1) {
                pattern = "昨天 HH:mm";
            } else {
                pattern = "MM月dd日 HH:mm";
            }
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 按 format 解析时间字符串，解析不了返回 null
     */
    public static Date getStringToDate(String dateString, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(dateString);
        } catch (ParseException e) {
            return null;
        }
    }
}
