/*
 * Date and time helpers for display that create a fresh SimpleDateFormat on each call. They turn
 * server ISO timestamps into China-time expiry text, map weekday numbers 1-7 to Chinese names, and
 * compute the Monday or Sunday of a Monday-first week. Apart from the expiry conversion, which
 * uses GMT+08:00, they use the device's default time zone.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间转换工具
 */
public class TimeUtil {

    /**
     * Index 0 is Monday, so week n uses index n - 1.
     */
    private static final String[] WEEK_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * 毫秒时间按格式转成文字
     */
    public static String transferLongToDate(String pattern, long millis) {
        // A new formatter per call, so nothing is shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转成毫秒，格式不对时返回 0
     */
    public static long convert2long(String date) {
        try {
            // Parsed in the device time zone, so the same text gives different millis on devices
            // set to different zones.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // 0 also stands for the epoch, so callers cannot tell a failure from that instant.
            return 0;
        }
    }

    /**
     * 今天 0 点的毫秒时间
     */
    public static long getTodayStartTime() {
        Calendar calendar = Calendar.getInstance();
        // Clears every field below the day so the result is midnight in the device time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 今天的日期 yyyy-MM-dd
     */
    public static String getDate() {
        return getDate("yyyy-MM-dd", new Date());
    }

    public static String getDate(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 当前时间按格式转成文字
     */
    public static String getDateAndTime(String pattern) {
        return getDate(pattern, new Date());
    }

    /**
     * 服务器的 ISO 时间（如 2021-06-30T16:00:00.000+0000、…Z、…+08:00）换成东八区日期，
     * 今天及以后为“yyyy年MM月dd日到期”，已过去的为“yyyy年MM月dd日已到期”；
     * 没有时区的按日期部分转换，认不出的原样返回
     */
    public static String transferT800ToDateYMDToChinese(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        SimpleDateFormat out = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        // The output is always China time, whatever the device zone.
        out.setTimeZone(java.util.TimeZone.getTimeZone("GMT+08:00"));
        // Turns a trailing Z into +0000 and +08:00 into +0800 so the Z pattern letter can parse
        // the offset.
        String t = time.trim().replace("Z", "+0000").replaceAll("([+-]\\d{2}):(\\d{2})$", "$1$2");
        String date = null;
        // Only strings with a T and a four-digit offset are parsed with a time zone. Example:
        // 2021-06-30T16:00:00.000+0000 is 2021-07-01 00:00 in GMT+8, which gives 2021年07月01日.
        if (t.matches(".*T.*[+-]\\d{4}$")) {
            // Fractional seconds select the pattern with .SSS.
            String pattern = t.contains(".") ? "yyyy-MM-dd'T'HH:mm:ss.SSSZ" : "yyyy-MM-dd'T'HH:mm:ssZ";
            try {
                date = out.format(new SimpleDateFormat(pattern, Locale.CHINA).parse(t));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (date == null && t.matches("^\\d{4}-\\d{2}-\\d{2}.*")) {
            // The fallback copies the date digits as written, with no zone shift; for example,
            // 2021-06-30 16:00:00 gives 2021年06月30日.
            date = t.substring(0, 4) + "年" + t.substring(5, 7) + "月" + t.substring(8, 10) + "日";
        }
        if (date == null) {
            // Unrecognized text comes back unchanged, without any expiry suffix.
            return time;
        }
        // Both sides share the fixed-width yyyy年MM月dd日 form, so string order equals date order; a
        // date equal to today counts as 到期, not 已到期.
        return date + (date.compareTo(out.format(new Date())) < 0 ? "已到期" : "到期");
    }

    /**
     * "1"-"7" 转成 周一-周日，其它值为 ""
     */
    public static String getStrWeekName(String week) {
        try {
            // Example: " 3 " trims to 3 and gives 周三; null or non-numeric text lands in the catch
            // and gives "".
            return weekName(Integer.parseInt(week.trim()));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 1-7 转成 每周一-每周日
     */
    public static String getStrWeekNameEvery(int week) {
        String name = weekName(week);
        // Out-of-range numbers give "" rather than 每 on its own.
        return name.isEmpty() ? "" : "每" + name;
    }

    public static String getStrWeekNameEvery(String week) {
        String name = getStrWeekName(week);
        return name.isEmpty() ? "" : "每" + name;
    }

    private static String weekName(int week) {
        // The bounds check keeps 0, 8 or negative values from indexing outside the array.
        return week >= 1 && week <= 7 ? WEEK_NAMES[week - 1] : "";
    }

    /**
     * 今天星期几的英文，如 Monday
     */
    public static String getEnWeek() {
        // The English locale fixes the language regardless of device settings.
        return new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date());
    }

    /**
     * 本月的英文缩写，如 May
     */
    public static String getEnMonth() {
        return new SimpleDateFormat("MMM", Locale.ENGLISH).format(new Date());
    }

    /**
     * 今天是几号，两位
     */
    public static String getDay() {
        return getDate("dd", new Date());
    }

    /**
     * date 所在周（周一为一周开始）的周一，如 2021/05/03（separator 为 "/"）
     */
    public static String getWeekMonday(Date date, String separator) {
        return formatDayOfWeek(date, Calendar.MONDAY, separator);
    }

    /**
     * date 所在周（周一为一周开始）的周日
     */
    public static String getWeekSunday(Date date, String separator) {
        return formatDayOfWeek(date, Calendar.SUNDAY, separator);
    }

    private static String formatDayOfWeek(Date date, int dayOfWeek, String separator) {
        Calendar calendar = Calendar.getInstance();
        // Monday-first is needed so that setting SUNDAY moves to the end of the week rather than
        // the start. Example: Wednesday 2021/05/05 gives Monday 2021/05/03 and Sunday 2021/05/09.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return getDate("yyyy" + separator + "MM" + separator + "dd", calendar.getTime());
    }

    /**
     * date 所在月的第一天 yyyy-MM-dd
     */
    public static String getMonthFirst(Date date) {
        // The 01 is literal in the pattern, so 2021-05-17 becomes 2021-05-01.
        return getDate("yyyy-MM-01", date);
    }
}
