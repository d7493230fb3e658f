/*
 * Carries a status message: type is fixed when the event is built and has no setter, while data is
 * attached afterwards with setData.
 */
package com.alterex.eye.aayanhushijigouban.model.event;

/**
 * 蓝牙/人脸状态消息：type 如 "com.alterex.face.show"、"com.alterex.face.hide"、"com.alterex.face.batt"，
 * data 为附带的数据（如电量）
 */
public class BlueToothEvent {

    private String type;
    /**
     * data starts null and stays null for events that carry no value.
     */
    private String data;

    public BlueToothEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
