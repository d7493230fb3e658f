package com.alterex.eye.aayanhushijigouban.model;

public class WenzhenQuestionModel {
    private int rtnCode;

    public int getRtnCode() {
        return rtnCode;
    }
}
