/*
 * Carries registration input: phone, code, pwd, role and registerSource. All are private Strings
 * with only setters, so the field names are the keys sent, and pwd is stored exactly as given.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

/**
 * 请求参数（转成 JSON 提交）
 */
public class RegisterHosParams {

    private String code;
    private String phone;
    private String registerSource;
    private String pwd;
    private String role;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegisterSource(String registerSource) {
        this.registerSource = registerSource;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
