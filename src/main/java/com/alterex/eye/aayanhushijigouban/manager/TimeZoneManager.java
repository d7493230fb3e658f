/*
 * Stores timed records of several types in LitePal. Each record has a start time and an end time,
 * where an end time of 0 marks it as still open. Writers open and close records or log zero-length
 * events. Readers select by type and by a start-time cutoff, either the start of today or the end
 * of the last TYPE_CLEAN record, and then count the results or sum them into hourly buckets.
 */
package com.alterex.eye.aayanhushijigouban.manager;

import com.alterex.eye.aayanhushijigouban.model.TimeZone;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.TimeUtil;

import org.litepal.LitePal;

import java.util.Calendar;
import java.util.List;

/**
 * 用眼时间段（TimeZone，LitePal 存储）的读写：亮屏次数、用屏、疲劳、设备使用、眼保健操等记录。
 * 查询到的列表按开始时间从早到晚排列
 */
public class TimeZoneManager {

    private static final String TAG = "TimeZoneManager";

    public static void save(TimeZone timeZone) {
        timeZone.save();
    }

    /**
     * 开始一段指定类型的记录（结束时间为0表示进行中）
     */
    public static void startTimeZone(int type) {
        TimeZone timeZone = new TimeZone(type);
        timeZone.setStartTime(System.currentTimeMillis());
        save(timeZone);
    }

    /**
     * 开始一段疲劳记录
     */
    public static void startTiredTimeZone() {
        startTimeZone(TimeZone.TYPE_TIRED);
    }

    /**
     * 结束该类型最后一条未结束的记录，结束时间记为当前时间
     */
    public static void endTimeZone(int type) {
        TimeZone timeZone = getLastTimeZone(type);
        // Only the newest record of the type is examined. If it is already closed, the call does
        // nothing, so calling it twice in a row is harmless.
        if (timeZone != null && timeZone.getStartTime() != 0 && timeZone.getEndTime() == 0) {
            timeZone.setEndTime(System.currentTimeMillis());
            // Writes the end time back to the row with the same id instead of inserting a new row.
            timeZone.update(timeZone.getId());
            LogUtil.e(TAG, "endTimeZone type:" + type);
        }
    }

    /**
     * 该类型开始时间最晚的一条记录，没有时为 null
     */
    public static TimeZone getLastTimeZone(int type) {
        return LitePal.where("type=?", String.valueOf(type)).order("starttime DESC").findFirst(TimeZone.class);
    }

    /**
     * 今天的亮屏次数（每次亮屏一条 TYPE_OPEN_SCREEN 记录）
     */
    public static int getScreenOpenTimes() {
        return getTodayTimeZones(TimeZone.TYPE_OPEN_SCREEN).size();
    }

    /**
     * 记一次亮屏
     */
    public static void increaseScreenOpenTimes() {
        long now = System.currentTimeMillis();
        TimeZone timeZone = new TimeZone(TimeZone.TYPE_OPEN_SCREEN);
        timeZone.setStartTime(now);
        // Start and end are equal, so the record counts as one event, adds no duration and is
        // never matched by the open-record check in endTimeZone.
        timeZone.setEndTime(now);
        save(timeZone);
    }

    /**
     * 今天做眼保健操的次数
     */
    public static int getEyeexercisesTimes(String uid) {
        // Counts only records for the given uid that start strictly after today's start.
        return LitePal.where("starttime>? and type=? and eyeUser=?", String.valueOf(TimeUtil.getTodayStartTime()),
                String.valueOf(TimeZone.TYPE_EYE_GYM), uid).find(TimeZone.class).size();
    }

    public static List<TimeZone> getTodayEyeTimeZones() {
        return getTodayTimeZones(TimeZone.TYPE_USE_EYE);
    }

    public static List<TimeZone> getTodayTiredTimeZones() {
        return getTodayTimeZones(TimeZone.TYPE_TIRED);
    }

    public static List<TimeZone> getTodayDeviceTimeZones() {
        return getTodayTimeZones(TimeZone.TYPE_USE_DEVICE);
    }

    /**
     * 今天最后一次完全清除疲劳（TYPE_CLEAN）之后的用屏记录
     */
    public static List<TimeZone> getEyeInUseTimeZones() {
        return getEyeTimeZones(getLastCleanTime(), TimeZone.TYPE_USE_EYE);
    }

    /**
     * 今天最后一次完全清除疲劳之后的疲劳记录
     */
    public static List<TimeZone> getEyeTiredTimeZones() {
        return getEyeTimeZones(getLastCleanTime(), TimeZone.TYPE_TIRED);
    }

    /**
     * 今天最后一次完全清除疲劳之后的关闭（蓝牙断开、锁屏、重启）记录
     */
    public static List<TimeZone> getCalculateCLoseTimeZones() {
        return getEyeTimeZones(getLastCleanTime(), TimeZone.TYPE_CLOSE);
    }

    /**
     * start 之后开始的设备使用记录
     */
    public static List<TimeZone> getDeviceInUseTimeZones(long start) {
        return getEyeTimeZones(start, TimeZone.TYPE_USE_DEVICE);
    }

    /**
     * start 之后开始的指定类型记录
     */
    public static List<TimeZone> getEyeTimeZones(long start, int type) {
        // The comparison is strict, so a record starting exactly at start is left out.
        return LitePal.where("starttime>? and type=?", String.valueOf(start), String.valueOf(type))
                .order("starttime ASC").find(TimeZone.class);
    }

    /**
     * 今天每小时（0-23点）的用屏时长，毫秒；跨小时的时间段按时间拆到各小时
     */
    public static long[] getTodayHourlyUseTime() {
        long[] hourly = new long[24];
        long dayStart = TimeUtil.getTodayStartTime();
        for (TimeZone tz : getTodayEyeTimeZones()) {
            long start = tz.getStartTime();
            // A record that is still open is counted up to the current time.
            long end = tz.getEndTime() == 0 ? System.currentTimeMillis() : tz.getEndTime();
            while (start < end) {
                // Hours are counted as fixed 3600000 ms steps from today's start. For example, a
                // record from 9:40 to 11:15 adds 20 min to hour 9, 60 min to hour 10 and 15 min to
                // hour 11.
                int hour = (int) ((start - dayStart) / 3600000L);
                // Any part that runs past 23:59, such as a record still open after midnight, is
                // dropped.
                if (hour < 0 || hour > 23) {
                    break;
                }
                long hourEnd = Math.min(end, dayStart + (hour + 1) * 3600000L);
                hourly[hour] += hourEnd - start;
                start = hourEnd;
            }
        }
        return hourly;
    }

    /**
     * 今天每小时（0-23点）的亮屏次数
     */
    public static long[] getHourlyOpenPhone() {
        long[] hourly = new long[24];
        Calendar calendar = Calendar.getInstance();
        for (TimeZone tz : getTodayTimeZones(TimeZone.TYPE_OPEN_SCREEN)) {
            calendar.setTimeInMillis(tz.getStartTime());
            // Buckets by the local clock hour of each start time; records have no duration here.
            hourly[calendar.get(Calendar.HOUR_OF_DAY)]++;
        }
        return hourly;
    }

    /**
     * 今天最长的一次连续用屏时长，毫秒
     */
    public static long getTodayMaxTime() {
        long max = 0;
        for (TimeZone tz : getTodayEyeTimeZones()) {
            // Uses each record's getZoneTime value; with no records today the result is 0.
            max = Math.max(max, tz.getZoneTime());
        }
        return max;
    }

    /**
     * 删除今天以前、已上传的记录
     */
    public static void cleanBeforeToday() {
        // Records from before today that are not marked as uploaded are kept.
        LitePal.deleteAll(TimeZone.class, "starttime<? and hasUpload=?", String.valueOf(TimeUtil.getTodayStartTime()), TimeZone.STATE_UPLOAD);
    }

    private static List<TimeZone> getTodayTimeZones(int type) {
        return getEyeTimeZones(TimeUtil.getTodayStartTime(), type);
    }

    private static long getLastCleanTime() {
        TimeZone last = LitePal.where("starttime>? and type=?", String.valueOf(TimeUtil.getTodayStartTime()),
                String.valueOf(TimeZone.TYPE_CLEAN)).order("starttime DESC").findFirst(TimeZone.class);
        // With no clean record today, the cutoff is today's start. If the latest clean record is
        // still open, its end time of 0 makes the callers take matching records from every day.
        return last != null ? last.getEndTime() : TimeUtil.getTodayStartTime();
    }
}
