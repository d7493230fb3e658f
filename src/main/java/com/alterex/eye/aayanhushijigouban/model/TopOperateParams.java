package com.alterex.eye.aayanhushijigouban.model;

public class TopOperateParams {
    private String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }
}
