/*
 * Derives today's eye statistics from the TimeZone records that TimeZoneManager and LitePal
 * return. These cover open counts, summed screen and tired durations, protective time, and a
 * running eye-strain value. Most methods are static reads that sum getZoneTime over a record list
 * and log the details. The strain calculators start from a summed use time and subtract three
 * amounts: weighted device time since the latest use record, weighted exercise time since the
 * latest type 2 marker, and a stepped credit for long close periods. getEyeUseTimeReal also writes
 * a type 2 marker through DataCollector when the value reaches zero or below, which moves the
 * start of the exercise window for later calls.
 */
package com.alterex.eye.aayanhushijigouban.manager;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.model.TimeZone;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class DataAnalyer {

    private static final String TAG = DataAnalyer.class.getSimpleName();

    /**
     * Delegates to the stored open counter, which DataCollector.firstInsertScreenOpen seeds to one
     * when it is still zero.
     */
    public static int getTodayScreenOpenTimes() {

        return TimeZoneManager.getScreenOpenTimes();
    }


    /**
     * Sums the stored durations of today's eye records; an empty list gives 0.
     */
    public static long getTodayScreenUseTotalTime() {
        List<TimeZone> tzs = TimeZoneManager.getTodayEyeTimeZones();
        LogUtil.d("use_eye_time", "tzs的size: = " + tzs.size());
        long time = 0;
        for (TimeZone tz : tzs) {
            LogUtil.e("用眼....", "用眼时间间隔:" + (tz.getEndTime() - tz.getStartTime()) + "....开始时间:" + TimeUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", tz.getStartTime()) + ".....结束时间:" + TimeUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", tz.getEndTime()));
            if (tz != null) {
                time += tz.getZoneTime();
            }
        }

        LogUtil.d("use_eye_time", "time = " + time);
        return time;
    }

    /**
     * Same summation as getTodayScreenUseTotalTime, taken over today's tired records instead.
     */
    public static long getTodayTiredTotalTime() {
        List<TimeZone> tzs = TimeZoneManager.getTodayTiredTimeZones();
        LogUtil.d("use_eye_time", "tzs的size: = " + tzs.size());
        long time = 0;
        for (TimeZone tz : tzs) {
            LogUtil.e("疲劳....", "疲劳时间间隔:" + (tz.getEndTime() - tz.getStartTime()) + "....开始时间:" + TimeUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", tz.getStartTime()) + ".....结束时间:" + TimeUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", tz.getEndTime()));
            if (tz != null) {
                time += tz.getZoneTime();
            }
        }

        LogUtil.d("use_eye_time", "tired_time = " + time);
        return time;
    }

    /**
     * 获取设备当前保护眼睛的时间=设备使用的时间+每次护眼操3分钟
     */
    public static long getProtectEyeTime() {
        long deviceTime = 0;
        long eyeexercisesTime = 0;
        // Each recorded exercise counts as three minutes, so 2 exercises give 2 * 3 * 60 * 1000 =
        // 360000 ms.
        eyeexercisesTime = TimeZoneManager.getEyeexercisesTimes(EApplication.getInstance().getUid()) * 3 * 60 * 1000;
        for (TimeZone tz : TimeZoneManager.getTodayDeviceTimeZones()) {
            deviceTime += tz.getZoneTime();
        }


        // Rounds a short but non-zero device total up to just over a minute, so 30000 ms becomes
        // 60001, while a total of 0 stays 0. For example, 2 exercises plus 30000 ms of device use
        // return 360000 + 60001 = 420001.
        if (deviceTime < 60000) {
            if(deviceTime>0){
                deviceTime=60000+1;//设备使用不足一分钟时按一分钟计
            }
        }
        long allProtectTime = eyeexercisesTime + deviceTime;

        return allProtectTime;
    }

    /**
     * Raw eye-strain value in ms, which may be negative; getEyeUseTime clamps it. With no
     * eye-in-use records, the summed value of 0 is returned unchanged and no other table is read.
     */
    public static long getEyeUseTimeReal() {
        long val = 0;
        long deviceUseTime = 0;
        long cleanTiredTime = 0;
        long start = 0L;//仅仅用来打印log使用
        List<TimeZone> eyeList = TimeZoneManager.getEyeInUseTimeZones();
        for (TimeZone zone : eyeList) {
            if (zone != null) {
                val += zone.getZoneTime();
            }
        }
        LogUtil.e(TAG, "CurrentEyeUseTime:" + val / 1000 / 60);
        if (eyeList.size() > 0) {
            // Device use counts only from the start of the last eye-in-use record onward.
            List<TimeZone> list = TimeZoneManager.getDeviceInUseTimeZones(eyeList.get(eyeList.size() - 1).getStartTime());
            for (TimeZone zone : list) {
                if (zone != null) {
                    deviceUseTime += zone.getZoneTime();
                }
            }
            // Finds the latest type 2 marker written today, the kind that collectCleanUseTime and
            // collectDeviceUseFinal save. Type 3 records after its end time, or after today's
            // start when none exists, are the exercises counted below.
            TimeZone last = LitePal.where("starttime>? and type=?", String.valueOf(TimeUtil.getTodayStartTime()), String.valueOf(2)).order("starttime DESC").findFirst(TimeZone.class);
            List<TimeZone> tiredList;
            if (last != null) {
                LogUtil.e("最后一次完全清除疲劳的时间", "---" + last.getEndTime());
                tiredList = TimeZoneManager.getEyeTimeZones(last.getEndTime(), 3);
            } else {
                tiredList = TimeZoneManager.getEyeTimeZones(TimeUtil.getTodayStartTime(), 3);
            }
            if (tiredList != null) {
                String msg = "";
                for (int i = 0; i < tiredList.size(); i++) {
                    TimeZone zone = tiredList.get(i);
                    start = zone.getStartTime();//仅仅用来打印log使用
                    long end = zone.getEndTime();
                    msg += (end - start) / 1000 + "秒/";
                    // Duration is taken from the record's own start and end times, not from
                    // getZoneTime.
                    cleanTiredTime += (end - start);
                }
                LogUtil.e("参与疲劳计算的眼保健操时间", "---" + msg);
            }
            // Each device millisecond cancels 20 of use and each exercise millisecond cancels 8.
            // For example, 600000 use, 20000 device and 10000 exercise give 600000 - 400000 -
            // 80000 = 120000.
            val = val - deviceUseTime * 20 - cleanTiredTime * 8;

            List<TimeZone> closeList = TimeZoneManager.getCalculateCLoseTimeZones();
            long befreeTime = 0;
            long afterTime = 0;
            for (int i = 0; i < closeList.size(); i++) {
                TimeZone z = closeList.get(i);
                long star = z.getStartTime();
                long end = z.getEndTime();
                // Only close periods over 40 minutes earn credit: the minutes beyond 40, floored
                // to a multiple of ten, plus 20. A 75-minute period gives 35, floored to 30, plus
                // 20 = 50 minutes, so 3000000 ms is subtracted. A 45-minute period gives 5,
                // floored to 0, plus 20 = 20 minutes.
                if (end - star > 2400000) {
                    befreeTime = (end - star) / 1000 / 60 - 40;
                    afterTime = (befreeTime / 10) * 10 + 20;
                    afterTime = afterTime * 1000 * 60;
                    val = val - afterTime;
                }
            }
            // Writes a type 2 marker on every call where the value is non-positive, so repeated
            // calls while it stays at or below zero each add a marker and move the exercise window
            // forward.
            if (val <= 0) {
                DataCollector.collectCleanUseTime();
            }
        }
        return val;
    }

    /**
     * Mirrors getEyeUseTimeReal step for step but starts from the tired records, writes no marker
     * and is not clamped, so it can return a negative value.
     */
    public static long getEyeTiredReal() {
        long val = 0;
        long deviceUseTime = 0;
        long cleanTiredTime = 0;
        long start = 0L;//仅仅用来打印log使用
        List<TimeZone> eyeList = TimeZoneManager.getEyeTiredTimeZones();
        for (TimeZone zone : eyeList) {
            if (zone != null) {
                val += zone.getZoneTime();
            }
        }
        LogUtil.e(TAG, "CurrentEyeUseTime:" + val / 1000 / 60);
        if (eyeList.size() > 0) {
            List<TimeZone> list = TimeZoneManager.getDeviceInUseTimeZones(eyeList.get(eyeList.size() - 1).getStartTime());
            for (TimeZone zone : list) {
                if (zone != null) {
                    deviceUseTime += zone.getZoneTime();
                }
            }
            TimeZone last = LitePal.where("starttime>? and type=?", String.valueOf(TimeUtil.getTodayStartTime()), String.valueOf(2)).order("starttime DESC").findFirst(TimeZone.class);
            List<TimeZone> tiredList;
            if (last != null) {
                LogUtil.e("最后一次完全清除疲劳的时间", "---" + last.getEndTime());
                tiredList = TimeZoneManager.getEyeTimeZones(last.getEndTime(), 3);
            } else {
                tiredList = TimeZoneManager.getEyeTimeZones(TimeUtil.getTodayStartTime(), 3);
            }
            if (tiredList != null) {
                String msg = "";
                for (int i = 0; i < tiredList.size(); i++) {
                    TimeZone zone = tiredList.get(i);
                    start = zone.getStartTime();//仅仅用来打印log使用
                    long end = zone.getEndTime();
                    msg += (end - start) / 1000 + "秒/";
                    cleanTiredTime += (end - start);
                }
                LogUtil.e("参与疲劳计算的眼保健操时间", "---" + msg);
            }
            val = val - deviceUseTime * 20 - cleanTiredTime * 8;

            List<TimeZone> closeList = TimeZoneManager.getCalculateCLoseTimeZones();
            long befreeTime = 0;
            long afterTime = 0;
            for (int i = 0; i < closeList.size(); i++) {
                TimeZone z = closeList.get(i);
                long star = z.getStartTime();
                long end = z.getEndTime();
                if (end - star > 2400000) {
                    befreeTime = (end - star) / 1000 / 60 - 40;
                    afterTime = (befreeTime / 10) * 10 + 20;
                    afterTime *= 1000 * 60;
                    val -= afterTime;
                }
            }
        }

        return val;
    }


    /**
     * Clamps the raw value at 0; calling this can still write a type 2 marker through
     * getEyeUseTimeReal.
     */
    public static long getEyeUseTime() {
        long time = getEyeUseTimeReal();
        if (time <= 0) {
            return 0;
        }
        return time;
    }

    /**
     * Returns the time elapsed since the start of the latest type 4 record begun today, or 0 when
     * there is none. Nothing checks whether that record has ended.
     */
    public static long getFromOpenUseTime() {
        TimeZone lastTimeZone = LitePal.where("starttime>? and type=?", String.valueOf(TimeUtil.getTodayStartTime()), String.valueOf(4)).order("starttime DESC").findFirst(TimeZone.class);
        if (lastTimeZone != null) {
            return System.currentTimeMillis() - lastTimeZone.getStartTime();
        } else {
            return 0;
        }
    }

    //今日各用屏时间段的时长列表，按倒序返回
    public static List<Long> getTimes() {
        // Collections.reverse reorders the list returned by TimeZoneManager in place before the
        // durations are copied.
        List<TimeZone> tzs = TimeZoneManager.getTodayEyeTimeZones();
        Collections.reverse(tzs);
        List<Long> timeStatistics = new ArrayList<Long>();
        for (TimeZone tz : tzs) {
            timeStatistics.add(tz.getZoneTime());
        }
        return timeStatistics;
    }


    /**
     * Builds a JS array literal that starts with 0 and follows each duration with 0. Durations
     * 5000 and 7000, in order after the reversal, give [0,5000,0,7000,0]; no records give [0].
     */
    public static String getFrequencyLineForJs() {
        List<TimeZone> tzs = TimeZoneManager.getTodayEyeTimeZones();
        Collections.reverse(tzs);


        StringBuffer s = new StringBuffer();

        for (int i = 0; i < tzs.size(); i++) {
            s.append(String.format(",%s,0", String.valueOf(tzs.get(i).getZoneTime())));
        }
        log("after", tzs);
        String str = String.format("[0%s]", s.toString());

        return str;


    }

    /**
     * Logs every record as a [start, end] pair, all concatenated under the given tag.
     */
    private static void log(String tag, List<TimeZone> tzs) {
        StringBuffer s = new StringBuffer();
        for (TimeZone z : tzs) {
            s.append(String.format("[%s, %s]", String.valueOf(z.getStartTime()), String.valueOf(z.getEndTime())));
        }
        LogUtil.e(tag, s.toString());
    }


    public static long getTodayEyeCareTime() {
        return 0;
    }
}
