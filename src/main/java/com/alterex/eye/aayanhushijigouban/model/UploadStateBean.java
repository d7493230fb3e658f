/*
 * Groups a list of UploadStudent entries under one state name.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

public class UploadStateBean {

    private List<UploadStudent> uploadStudentList;
    private String stateName;

    public List<UploadStudent> getUploadStudentList() {
        return uploadStudentList;
    }

    /**
     * Stores the given reference and not a copy, so later changes to that list show through
     * getUploadStudentList.
     */
    public void setUploadStudentList(List<UploadStudent> uploadStudentList) {
        this.uploadStudentList = uploadStudentList;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
