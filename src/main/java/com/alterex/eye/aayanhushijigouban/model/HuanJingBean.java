package com.alterex.eye.aayanhushijigouban.model;

public class HuanJingBean {
    private String data;

    public String getData() {
        return data;
    }
}
