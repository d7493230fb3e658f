/*
 * Carries phone, code and pwd for a reset request; each setter stores its value unchanged.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

/**
 * 请求参数（转成 JSON 提交）
 */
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
