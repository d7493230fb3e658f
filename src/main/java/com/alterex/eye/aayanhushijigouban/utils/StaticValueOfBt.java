package com.alterex.eye.aayanhushijigouban.utils;

/**
 * 蓝牙设备数据的流水号（BackService 收到数据时在 StaticValueOfBt.class 锁内读取后加一）
 */
public class StaticValueOfBt {

    public static int btSerialId = 0;
}
