/*
 * Holds login and registration fields as plain strings with getters and setters. The four fields
 * that default to an empty string also return an empty string from their getters when set to null,
 * so callers need no null check for them. The other fields may return null.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 登录的对象
 */

public class LoginBean {


    private String encryptPwd;

    private String secret_pw;
    private String screen_role;
    private String pwd;
    private String username;
    private String power;
    private String isfifteen = "";
    private String pw = "";//注册用的学生端密码
    private String phone = "";//注册用的家长手机号
    private String v = "";//注册用的验证码


    /**
     * No default, so this and the other unguarded getters return null until set.
     */
    public String getEncryptPwd() {
        return encryptPwd;
    }

    public void setEncryptPwd(String encryptPwd) {
        this.encryptPwd = encryptPwd;
    }

    public String getSecret_pw() {
        return secret_pw;
    }

    public void setSecret_pw(String secret_pw) {
        this.secret_pw = secret_pw;
    }

    public String getScreen_role() {
        return screen_role;
    }

    public void setScreen_role(String screen_role) {
        this.screen_role = screen_role;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    /**
     * Maps null to an empty string, as getPw, getPhone and getV do.
     */
    public String getIsfifteen() {
        if (isfifteen == null)
            return "";
        return isfifteen;
    }

    public void setIsfifteen(String isfifteen) {
        this.isfifteen = isfifteen;
    }

    public String getPw() {
        if (pw == null)
            return "";
        return pw;
    }

    public void setPw(String pw) {
        this.pw = pw;
    }

    public String getPhone() {
        if (phone == null)
            return "";
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getV() {
        if(v == null)
            return "";
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }
}
