/*
 * A single shared counter with no locking of its own.
 */
package com.alterex.eye.aayanhushijigouban.utils;

/**
 * 设备数据的流水号，各页面收到一条设备数据时在 StaticValue.class 锁内读取后加一
 */
public class StaticValue {

    public static int serialId = 0;
}
