/*
 * Carries userId, userAurora, hospitalAurora and source for creating an online talk. Fields are
 * private with only setters, so their names are the JSON keys and unset ones stay null.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

/**
 * 请求参数（转成 JSON 提交）
 */
public class OnlineTalkCreateBean {

    private String userId;
    private String userAurora;
    private String hospitalAurora;
    private String source;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserAurora(String userAurora) {
        this.userAurora = userAurora;
    }

    public void setHospitalAurora(String hospitalAurora) {
        this.hospitalAurora = hospitalAurora;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
