package com.alterex.eye.aayanhushijigouban.bean;

public class AddArcheiveParams {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
