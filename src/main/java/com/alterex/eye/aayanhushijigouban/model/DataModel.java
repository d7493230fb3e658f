/*
 * Takes a snapshot of today's screen figures once, in the constructor, from three DataAnalyer
 * calls. The public fields are never refreshed, so fresh values need a new instance.
 */
package com.alterex.eye.aayanhushijigouban.model;

import com.alterex.eye.aayanhushijigouban.manager.DataAnalyer;

/**
 * 今日用眼数据，在创建时从本地记录算出；时间单位为毫秒
 */
public class DataModel {

    public int openTimes;//今日亮屏次数
    public long currentEyeUseTime;//当前连续用眼时间
    public long totalEyeUseTime;//今日用屏总时间

    public DataModel() {
        openTimes = DataAnalyer.getTodayScreenOpenTimes();
        currentEyeUseTime = DataAnalyer.getEyeUseTime();
        totalEyeUseTime = DataAnalyer.getTodayScreenUseTotalTime();
    }
}
