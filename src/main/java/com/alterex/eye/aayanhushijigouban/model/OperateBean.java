/*
 * A mutable holder for a checkType flag and two strings, eyeNum and smallEyeNum, changed through
 * plain setters; values start as false and null until the setters run.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class OperateBean {

    private boolean checkType;
    private String eyeNum;
    private String smallEyeNum;

    public void setCheckType(boolean checkType) {
        this.checkType = checkType;
    }

    public String getEyeNum() {
        return eyeNum;
    }

    public void setEyeNum(String eyeNum) {
        this.eyeNum = eyeNum;
    }

    public String getSmallEyeNum() {
        return smallEyeNum;
    }

    public void setSmallEyeNum(String smallEyeNum) {
        this.smallEyeNum = smallEyeNum;
    }
}
