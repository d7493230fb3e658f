/*
 * Groups a list of Post500Bean entries under one plan_id and one school_id. The getters turn a
 * null field into an empty string or an empty list.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.ArrayList;
import java.util.List;

public class WrapPost500Bean {
    private String plan_id = "";
    private String school_id = "";
    private List<Post500Bean> infolist = new ArrayList<>();

    public String getPlan_id() {
        return plan_id == null
                ? ""
                : plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public String getSchool_id() {
        return school_id == null
                ? ""
                : school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    /**
     * A null list gives a new ArrayList on each call, and that list is never stored, so items
     * added to it do not stay in this bean.
     */
    public List<Post500Bean> getInfolist() {
        return infolist == null
                ? new ArrayList<Post500Bean>()
                : infolist;
    }

    public void setInfolist(List<Post500Bean> infolist) {
        this.infolist = infolist;
    }

}
