/*
 * Collects five string values for a request body through setters alone, so a caller fills only the
 * fields it needs and any field left unset stays null when the object is turned into JSON.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 请求参数（转成 JSON 提交）
 */
public class V100AddParams {

    private String pid;
    private String birthday;
    private String firstname;
    private String diagnosed;
    private String tested;

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setDiagnosed(String diagnosed) {
        this.diagnosed = diagnosed;
    }

    public void setTested(String tested) {
        this.tested = tested;
    }
}
