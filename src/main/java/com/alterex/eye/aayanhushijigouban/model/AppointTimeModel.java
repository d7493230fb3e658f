/*
 * Holds one appointment time entry as three Strings: dayHalf, weekOne and id. Each field is null
 * until it is set, and the getters return the stored value unchanged, with no checks.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class AppointTimeModel {
    private String dayHalf;
    private String weekOne;
    private String id;

    public String getDayHalf() {
        return dayHalf;
    }

    public void setDayHalf(String dayHalf) {
        this.dayHalf = dayHalf;
    }

    public String getWeekOne() {
        return weekOne;
    }

    public void setWeekOne(String weekOne) {
        this.weekOne = weekOne;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
