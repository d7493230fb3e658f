/*
 * Groups lists of media strings: extra pictures, right and left videos, report pictures, and right
 * and left pictures, along with a resultType2 string. Every field is a plain getter and setter
 * pair. Each stays null until it is set.
 */
package com.alterex.eye.aayanhushijigouban.bean;

import java.util.List;

public class ReportsOrPicsBean {
    /**
     * The lists are stored and returned by reference, so the caller and this object share the same
     * list.
     */
    private List<String>picsExt;
    private List<String>videosRight;
    private List<String>videosLeft;

    public List<String> getPicsExt() {
        return picsExt;
    }

    public void setPicsExt(List<String> picsExt) {
        this.picsExt = picsExt;
    }

    public List<String> getVideosRight() {
        return videosRight;
    }

    public void setVideosRight(List<String> videosRight) {
        this.videosRight = videosRight;
    }

    public List<String> getVideosLeft() {
        return videosLeft;
    }

    public void setVideosLeft(List<String> videosLeft) {
        this.videosLeft = videosLeft;
    }

    /**
     * resultType2 is the one non-list field, kept as text with no check on its value.
     */
    private String resultType2;
    /**
     * Right and left pictures are kept in separate lists, apart from the report pictures.
     */
    private List<String> reportsPics;
    private List<String> picsRight;
    private List<String> picsLeft;

    public String getResultType2() {
        return resultType2;
    }

    public void setResultType2(String resultType2) {
        this.resultType2 = resultType2;
    }

    public List<String> getReportsPics() {
        return reportsPics;
    }

    public void setReportsPics(List<String> reportsPics) {
        this.reportsPics = reportsPics;
    }

    public List<String> getPicsRight() {
        return picsRight;
    }

    public void setPicsRight(List<String> picsRight) {
        this.picsRight = picsRight;
    }

    public List<String> getPicsLeft() {
        return picsLeft;
    }

    public void setPicsLeft(List<String> picsLeft) {
        this.picsLeft = picsLeft;
    }
}
