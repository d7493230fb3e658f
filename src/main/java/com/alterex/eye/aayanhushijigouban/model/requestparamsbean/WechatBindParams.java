package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

public class WechatBindParams {
    private String code;
    private String phone;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
