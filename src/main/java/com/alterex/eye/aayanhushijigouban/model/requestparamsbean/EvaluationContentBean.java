/*
 * Carries one evaluation: doctorId, orderId, state, type, a star value and comment text. Fields
 * are private with only setters, so their names are the JSON keys.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

/**
 * 请求参数（转成 JSON 提交）
 */
public class EvaluationContentBean {

    private String doctorId;
    private String orderId;
    private String state;
    private String type;
    /**
     * star is a String, so a numeric rating is set as text.
     */
    private String star;
    private String comment;

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
