/*
 * Pairs a chart name with an address as Strings that both start as "", so a new instance never
 * returns null. A setter given null stores it, and the getter then returns null.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class BtEyesightChart {

    private String eyesightChartName = "";
    private String eyesightCHartAddress = "";


    public String getEyesightChartName() {
        return eyesightChartName;
    }

    public void setEyesightChartName(String eyesightChartName) {
        this.eyesightChartName = eyesightChartName;
    }

    public String getEyesightCHartAddress() {
        return eyesightCHartAddress;
    }

    public void setEyesightCHartAddress(String eyesightCHartAddress) {
        this.eyesightCHartAddress = eyesightCHartAddress;
    }
}
