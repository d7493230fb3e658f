/*
 * Records a behavior event with a String hospitalId and int viewType, source and type; the ints
 * read 0 when their setters are never called.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

/**
 * 请求参数（转成 JSON 提交）
 */
public class UserBehaviorParams {

    private String hospitalId;
    private int viewType;
    private int source;
    private int type;

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setType(int type) {
        this.type = type;
    }
}
