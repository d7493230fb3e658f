/*
 * Holds a two-part text record, a detail string and a summary string, each with a getter and
 * setter and both null until set; unlike the response wrappers it carries no error code.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（getOrderInformation 接口）
 */
public class PatientInfoJsonBean {

    private String infoDetail;
    private String infoSummary;

    public String getInfoDetail() {
        return infoDetail;
    }

    public void setInfoDetail(String infoDetail) {
        this.infoDetail = infoDetail;
    }

    public String getInfoSummary() {
        return infoSummary;
    }

    public void setInfoSummary(String infoSummary) {
        this.infoSummary = infoSummary;
    }
}
