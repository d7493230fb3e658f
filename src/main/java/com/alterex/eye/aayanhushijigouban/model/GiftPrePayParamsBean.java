/*
 * Has setters but no getters, so its values are only reachable by whatever turns the object into a
 * request body. Any field left unset stays null.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 请求参数（转成 JSON 提交）
 */
public class GiftPrePayParamsBean {

    private String channel;
    private String rechargeId;
    private String resume;
    private String title;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
