package com.alterex.eye.aayanhushijigouban.utils.liveshow;

/**
 * 医生在某个时段设置的可预约人数
 */
public class DoctorSetQuantity {
}
