package com.alterex.eye.aayanhushijigouban.utils;

/**
 * 智能液晶视力表发来的数据（BleHelper.setDataCallback）
 */
public interface GetDataCallback {
    /**
     * @param name  发来数据的设备地址
     * @param value 数据
     */
    void onGetData(String name, byte[] value);
}
