package com.alterex.eye.aayanhushijigouban.model;

public class DataModel {
    private String currentEyeUseTime;
    private int openTimes;
    private int totalEyeUseTime;

    public String getCurrentEyeUseTime() {
        return currentEyeUseTime;
    }

    public int getOpenTimes() {
        return openTimes;
    }

    public int getTotalEyeUseTime() {
        return totalEyeUseTime;
    }
}
