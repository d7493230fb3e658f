package com.alterex.eye.aayanhushijigouban.model;

public class RecommendModel {
    private String error;

    public String getError() {
        return error;
    }
}
