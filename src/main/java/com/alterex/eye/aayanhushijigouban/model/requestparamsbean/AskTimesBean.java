/*
 * Builds a time-slot request with uid, duration, state, type, week, maximum patient count, start
 * and end times, and id, all as Strings. There are only setters, so the field names are the
 * submitted keys and unset fields stay null.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

/**
 * 请求参数（转成 JSON 提交）
 */
public class AskTimesBean {

    private String uid;
    private String duration;
    private String state;
    private String type;
    private String week;
    /**
     * maxPatientsNumber is text, so a count must be turned into a String before it is set.
     */
    private String maxPatientsNumber;
    private String startTime;
    private String endTime;
    private String id;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setMaxPatientsNumber(String maxPatientsNumber) {
        this.maxPatientsNumber = maxPatientsNumber;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }
}
