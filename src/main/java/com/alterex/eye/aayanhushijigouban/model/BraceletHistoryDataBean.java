/*
 * Holds one dated entry of calorie, heart-rate and step figures as plain Strings. Getters return
 * exactly what the setters stored, so each field is null until set, and callers must parse any
 * numbers themselves.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class BraceletHistoryDataBean {
    private String date;
    private String alorie;//卡路里
    private String heart_rate;//心率
    private String step_number;//步数

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAlorie() {
        return alorie;
    }

    public void setAlorie(String alorie) {
        this.alorie = alorie;
    }

    public String getHeart_rate() {
        return heart_rate;
    }

    public void setHeart_rate(String heart_rate) {
        this.heart_rate = heart_rate;
    }

    public String getStep_number() {
        return step_number;
    }

    public void setStep_number(String step_number) {
        this.step_number = step_number;
    }
}
