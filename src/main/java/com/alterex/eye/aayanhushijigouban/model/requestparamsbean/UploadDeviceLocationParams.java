/*
 * Carries lng, lat and phoneinfo as Strings, so the caller formats coordinates as text.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

/**
 * 请求参数（转成 JSON 提交）
 */
public class UploadDeviceLocationParams {

    private String lng;
    private String lat;
    private String phoneinfo;

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setPhoneinfo(String phoneinfo) {
        this.phoneinfo = phoneinfo;
    }
}
