package com.alterex.eye.aayanhushijigouban.model;

public class SendShortMsgParams {
    private String code;
    private String type;
    private String slidingDistance;
    private String phone;

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSlidingDistance(String slidingDistance) {
        this.slidingDistance = slidingDistance;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
