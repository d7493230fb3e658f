package com.alterex.eye.aayanhushijigouban.model;

public class ReturnMoneyBean {
    private int error;
    private String msg;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
