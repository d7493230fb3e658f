package com.alterex.eye.aayanhushijigouban.model;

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
