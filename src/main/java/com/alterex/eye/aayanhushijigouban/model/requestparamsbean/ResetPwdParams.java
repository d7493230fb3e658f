package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

public class ResetPwdParams {
    private String code;
    private String phone;
    private String pwd;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
