/*
 * Records usage events as TimeZone rows through TimeZoneManager, with each event kind tied to a
 * numeric record type. Screen, tired and dark periods are opened and closed through
 * TimeZoneManager. Device periods are instead built in memory by collectDeviceStart, held in
 * deviceTimeZoneTemp, and saved by collectDeviceEnd, so those two must be called in that order.
 * Exercise and clear markers are saved as zero-length records at the moment of the call.
 * startIfNeed and closeIfNeed guard against opening a second screen record or closing an already
 * ended one.
 */
package com.alterex.eye.aayanhushijigouban.manager;

import android.content.Context;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.model.TimeZone;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ScreenStateUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;

public class DataCollector {

    public static final String TAG = DataCollector.class.getSimpleName();
    /**
     * Device period in progress, or null; set by collectDeviceStart and cleared only after a
     * successful save.
     */
    public static TimeZone deviceTimeZoneTemp;

    public static void collect(TimeZone timeZone) {
        TimeZoneManager.save(timeZone);
    }

    /**
     * 还没有亮屏记录时先插入一条亮屏数据
     */
    public static void firstInsertScreenOpen() {
        int times = TimeZoneManager.getScreenOpenTimes();
        if (times == 0) {
            TimeZoneManager.increaseScreenOpenTimes();
        }
    }

    public static void collectDeviceStart() {
        // Calling this again before collectDeviceEnd replaces the pending period, and its earlier
        // start is lost.
        deviceTimeZoneTemp = new TimeZone(1);
        deviceTimeZoneTemp.setStartTime(System.currentTimeMillis());
    }

    public static void collectDeviceEnd() {
        if (deviceTimeZoneTemp != null) {
            deviceTimeZoneTemp.setMac(SharedPreferenceUtil.getString(EApplication.getInstance(), "DeviceMac", ""));
            deviceTimeZoneTemp.setEndTime(System.currentTimeMillis());
            // If either time is not positive, the record is neither saved nor cleared, so a later
            // end call retries it with a new end time.
            if (deviceTimeZoneTemp.getStartTime() > 0 && deviceTimeZoneTemp.getEndTime() > 0) {
                collect(deviceTimeZoneTemp);
                LogUtil.e(TAG, "Save device use diff:" + deviceTimeZoneTemp.getZoneTime());
                deviceTimeZoneTemp = null;
            }
        }
        // Runs whether or not a device period was open. Because getEyeUseTimeReal itself saves a
        // type 2 marker when its value is non-positive, this adds a second one.
        if (DataAnalyer.getEyeUseTimeReal() <= 0) {//用眼值已归零时记录一次清零
            collectDeviceUseFinal();
        }
    }

    public static void collectScreenOpen() {
        TimeZoneManager.increaseScreenOpenTimes();
        LogUtil.e(TAG, "increaseScreenOpenTimes");
    }

    public static void collectScreenUse(boolean isLight) {
        if (isLight) {
            TimeZoneManager.startTimeZone(0);
        } else {
            TimeZoneManager.endTimeZone(0);
        }
    }

    /**
     * Opening uses a dedicated TimeZoneManager method, while closing ends the type 8 record.
     */
    public static void collectTiredTime(boolean isBegin) {
        if (isBegin) {
            TimeZoneManager.startTiredTimeZone();
        } else {
            TimeZoneManager.endTimeZone(8);
        }
    }

    public static void collectDarkUse(boolean isBegin) {

        if (isBegin) {
            TimeZoneManager.startTimeZone(7);
        } else {
            TimeZoneManager.endTimeZone(7);
        }


        LogUtil.e("collectDarkUse", isBegin ? "开始" : "结束");

    }


    public static void collectEyeExercises() {
        // Zero-length marker; getEyeUseTimeReal counts type 3 durations after the latest type 2
        // marker.
        TimeZone timeZone = new TimeZone(3);
        timeZone.setStartTime(System.currentTimeMillis());
        timeZone.setEndTime(System.currentTimeMillis());
        TimeZoneManager.save(timeZone);
    }

    public static void collectDeviceUseFinal() {
        TimeZone timeZone = new TimeZone(2);
        timeZone.setStartTime(System.currentTimeMillis());
        timeZone.setEndTime(System.currentTimeMillis());
        TimeZoneManager.save(timeZone);
    }

    /**
     * 记录一次累计疲劳值的完全清除
     */
    public static void collectCleanUseTime() {
        TimeZone timeZone = new TimeZone(2);
        timeZone.setStartTime(System.currentTimeMillis());
        timeZone.setEndTime(System.currentTimeMillis());
        TimeZoneManager.save(timeZone);
    }

    public static void startIfNeed(Context context) {
        if (ScreenStateUtil.isScreenUnLocked()) {
            startIfNeed();
        }
    }

    public static boolean startIfNeed() {
        TimeZone lastTimeZone = TimeZoneManager.getLastTimeZone(0);

        // Defaults to 1 when no auto-save time is stored.
        long l = SharedPreferenceUtil.getLong(EApplication.getContext(), "autoSaveTime", 1);

        //最后一条记录仍未结束，或其结束时间是35秒内自动保存写入的，则不新开记录
        if (lastTimeZone != null && (lastTimeZone.getEndTime() == 0 || (lastTimeZone.getEndTime() == l && (System.currentTimeMillis() - l) <= 35000))) {
            return false;
        }

        TimeZoneManager.startTimeZone(0);
        LogUtil.e(TAG, "startTimeZone");
        return true;
    }


    /**
     * 结束指定type的最后一条未结束记录，endTime记为当前时间
     */
    public static boolean closeIfNeed(int type) {

        LogUtil.e("ScreenTimer-----closeIfNeed", "closeIfNeed--更新end时间为当前时间" + type);


        TimeZone timeZone = TimeZoneManager.getLastTimeZone(type);
        // A record with no start, or one already ended, is left untouched and false is returned.
        // Otherwise update writes the row with that id.
        if (timeZone != null && timeZone.getStartTime() != 0 && timeZone.getEndTime() == 0) {
            timeZone.setEndTime(System.currentTimeMillis());
            timeZone.update(timeZone.getId());
            LogUtil.e("TimeZoneManager", "endTime");
            return true;
        }

        return false;
    }


}
