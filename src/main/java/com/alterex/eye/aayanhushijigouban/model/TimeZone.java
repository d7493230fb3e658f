/*
 * Stores timed intervals in the local LitePal database, each with a type code, start and end
 * timestamps in milliseconds, a mac string, the owning user id and an upload flag.
 * getUnuploadTimeZone loads the current user's finished, unuploaded intervals and toUploadString
 * turns one into a pipe-separated record. updateTimeZoneUploadState then marks a batch as
 * uploaded. Marking matters for later loads: the query filters on hasUpload, so marked rows are
 * never returned again.
 */
package com.alterex.eye.aayanhushijigouban.model;

import android.content.ContentValues;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * 上传实体类
 */
public class TimeZone extends LitePalSupport {

    private int nodeId;

    /**
     * Row key passed to LitePal.update in updateTimeZoneUploadState, so it must hold the stored
     * row's id for marking to reach the right record.
     */
    private int id;
    private int type;//使用种类，见下方TYPE_常量
    /**
     * Start and end use 0 to mean "not set"; getZoneTime and the endTime>0 filter in
     * getUnuploadTimeZone both depend on that.
     */
    private long startTime;//开始时间
    private long endTime;//结束时间
    private boolean hasUpload;//是否已经上传
    /**
     * Defaults to "" and is appended raw to the upload string, so a mac containing '|' or ';'
     * would shift the fields of that record.
     */
    private String mac = "";
    private String eyeUser;

    //监测的类型
    public static final int TYPE_USE_EYE = 0; //使用眼镜的时间
    public static final int TYPE_USE_DEVICE = 1; // 使用设备的时间
    public static final int TYPE_CLEAN = 2;//清洁灯
    public static final int TYPE_EYE_GYM = 3;  //眼睛体操
    public static final int TYPE_OPEN_SCREEN = 4;//亮屏
    public static final int TYPE_LOCAL_TMP = 5;//本地分析的，息屏数据
    public static final int TYPE_CLOSE = 6;//蓝牙断掉，锁屏，重启 的情况
    public static final int TYPE_DARK_USE = 7;//无亮屏使用
    public static final int TYPE_TIRED = 8;//疲劳数据


    /**
     * Reads the uid from EApplication.getInstance(), so the application instance must exist before
     * any record is built this way. The result matches TimeZone(TYPE_USE_EYE).
     */
    public TimeZone(){
        setEndTime(0);
        setStartTime(0);
        eyeUser = EApplication.getInstance().getUid();
        hasUpload = false;
        type = TYPE_USE_EYE;
    }

    public TimeZone(int type) {
        setEndTime(0);
        setStartTime(0);
        eyeUser = EApplication.getInstance().getUid();
        hasUpload = false;
        this.type = type;
    }

    /**
     * Sets only the two times. Unlike the other constructors it leaves eyeUser null, and type and
     * hasUpload keep the field defaults 0 (TYPE_USE_EYE) and false.
     */
    public TimeZone(long start, long end) {
        setStartTime(start);
        setEndTime(end);
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getNodeId() {
        return nodeId;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public String getEyeUser() {
        return eyeUser;
    }

    public void setEyeUser(String eyeUser) {
        this.eyeUser = eyeUser;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isHasUpload() {
        return hasUpload;
    }

    public void setHasUpload(boolean hasUpload) {
        this.hasUpload = hasUpload;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Duration in milliseconds. It is 0 when never started, and the time elapsed so far when still
     * open. It is 0 when start is after end, and end minus start otherwise. For example, start
     * 5000 and end 8000 give 3000.
     */
    public long getZoneTime() {

        if (startTime == 0) {
            return 0;
        }

        // This check must come before the start>end test: an open interval has endTime 0, which
        // would otherwise count as ending before it started and return 0.
        if (endTime == 0) {
            long diff = System.currentTimeMillis() - startTime;
            LogUtil.e("endtime = 0  diff = ",String.valueOf(diff));
            return diff;
        }

        if (startTime > endTime) {
            return 0;
        }
        return endTime - startTime;
    }

    /**
     * An interval ending before it starts yields "". That includes an open one with endTime 0 and
     * a positive start. Otherwise type 1, start 1000, end 2000 and mac "AA" give
     * "1|1000|2000|AA;". The trailing ';' keeps results separable when concatenated.
     */
    public String toUploadString() {
        if (endTime < startTime) {
            return "";
        }
        return type + "|" +startTime + "|" + endTime + "|" + mac + ";";
    }


    /**
     * 查询没有上传的有效数据
     */
    public static List<TimeZone> getUnuploadTimeZone() {
        // 结束时间等于自动保存时间的数据不上传
        long autoSaveTime = SharedPreferenceUtil.getLong(
                EApplication.getContext(), "autoSaveTime", 1);

        // Filters on the current uid and the string "0" for hasUpload, and skips open intervals
        // with endTime>0. Newest start times come first.
        List<TimeZone> unuploadList = LitePal.where("eyeUser=? and hasUpload=? and endTime>0", EApplication.getInstance().getUid() , STATE_UNUPLOAD ).order("starttime DESC").find(TimeZone.class);
        // Filtering removes from this copy while iterating the query result, which avoids a
        // ConcurrentModificationException from removing inside the loop over the same list.
        List<TimeZone> allList = new ArrayList<>();
        allList.addAll(unuploadList);

        // An exception during filtering is caught and the list is returned with whatever removals
        // were done before it.
        try {
            if (unuploadList != null && unuploadList.size() > 0) {
                for (TimeZone item : unuploadList) {
                    // Only types 0 and 8 are dropped when their end equals autoSaveTime. With
                    // autoSaveTime 5000, a type 0 row ending at 5000 is dropped, but a type 2 row
                    // ending at 5000 is kept.
                    if (item.getType() == 0) {
                        if (item.getEndTime() == autoSaveTime) {
                            allList.remove(item);
                        }
                    } else if (item.getType() == 8) {
                        if (item.getEndTime() == autoSaveTime) {
                            allList.remove(item);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return allList;
    }


    /**
     * Strings rather than booleans because they are passed as where-clause arguments, as in
     * getUnuploadTimeZone.
     */
    public static final String STATE_UNUPLOAD = "0";
    public static final String STATE_UPLOAD = "1";
    /**
     * Static synchronized, so concurrent calls mark their batches one after another on the class
     * lock. Each record is updated by its id. An empty list updates nothing but still sets
     * EApplication.uploadTag to true.
     */
    public static synchronized void updateTimeZoneUploadState(List<TimeZone> zoneList) {
        ContentValues values = new ContentValues();
        values.put("hasUpload", true);
        for (TimeZone item : zoneList) {
            LitePal.update(TimeZone.class, values, item.getId());
        }


        EApplication.uploadTag.set(true);
        LogUtil.d("update-eye-data", "update-----end");

    }
}
