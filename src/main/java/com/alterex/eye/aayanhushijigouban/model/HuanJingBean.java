package com.alterex.eye.aayanhushijigouban.model;

public class HuanJingBean {
    private int data;

    public int getData() {
        return data;
    }
}
