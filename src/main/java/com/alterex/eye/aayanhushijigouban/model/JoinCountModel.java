package com.alterex.eye.aayanhushijigouban.model;

public class JoinCountModel {
    private String list;

    public String getList() {
        return list;
    }
}
