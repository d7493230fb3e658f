package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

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
