package com.alterex.eye.aayanhushijigouban.utils.liveshow;

/**
 * 按日期（时间戳）分组的预约人数设置
 */
public class DoctorSetQuantityWithTimestamp {
}
