/*
 * Holds a plan id and a school id as strings, each with a plain getter and setter, both null until
 * set.
 */
package com.alterex.eye.aayanhushijigouban.bean;

public class CheckDataParams {

    private String plan_id;
    private String school_id;

    public String getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }
}
