package com.alterex.eye.aayanhushijigouban.model;

public class WithDrawModel {
    private String error;
    private String msg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
