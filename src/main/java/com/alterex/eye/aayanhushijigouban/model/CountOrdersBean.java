package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

public class CountOrdersBean {
    private List<String> data;
    private int error;
    private String msg;

    public List<String> getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
