/*
 * Holds days, improvement start, mid and end values, and two money fields as Strings, with getters
 * returning exactly what was stored and null until set. Implementing Serializable lets an instance
 * be written and read through Java object serialization.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.io.Serializable;

public class CaredShareModel implements Serializable {
    private String days;
    private String moneys;
    private String improve_start;
    private String improve_mid;
    private String improve_end;
    /**
     * money and moneys are separate fields with their own accessors; setting one never changes the
     * other.
     */
    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getMoneys() {
        return moneys;
    }

    public void setMoneys(String moneys) {
        this.moneys = moneys;
    }


    public String getImprove_start() {
        return improve_start;
    }

    public void setImprove_start(String improve_start) {
        this.improve_start = improve_start;
    }

    public String getImprove_mid() {
        return improve_mid;
    }

    public void setImprove_mid(String improve_mid) {
        this.improve_mid = improve_mid;
    }

    public String getImprove_end() {
        return improve_end;
    }

    public void setImprove_end(String improve_end) {
        this.improve_end = improve_end;
    }
}
