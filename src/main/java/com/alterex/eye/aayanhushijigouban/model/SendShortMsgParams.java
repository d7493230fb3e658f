/*
 * Request body for sending a short message. It has setters only, so it is created, filled field by
 * field and handed off whole, and any field not set stays null.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 请求参数（转成 JSON 提交）
 */
public class SendShortMsgParams {

    private String code;
    private String type;
    /**
     * A string, so a numeric distance must be converted first, for example String.valueOf(182)
     * gives "182".
     */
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
