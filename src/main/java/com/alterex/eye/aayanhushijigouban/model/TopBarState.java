/*
 * Holds eight named status strings for a top bar. Each field starts as "" and each getter returns
 * "" when null was set, so reads never yield null. Setters store values unchanged, and nothing
 * checks which status values are allowed.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class TopBarState {
    /**
     * All eight fields follow the same pattern: default "", set as given, read back with null
     * mapped to "".
     */
    private String jiBingShiState = "";
    private String shiLiState = "";
    private String quGuangState = "";
    private String shenGaoTiZhongState = "";
    private String xueYaState = "";
    private String jiZhuCeWanState = "";
    private String xingZhengState = "";
    private String quChiState = "";

    /**
     * Returns "" instead of null, so callers can compare or display the value without a null
     * check; the same holds for every getter below.
     */
    public String getJiBingShiState() {
        return jiBingShiState == null ? "" : jiBingShiState;
    }

    /**
     * Accepts null; the stored null is only hidden on read through the getter.
     */
    public void setJiBingShiState(String jiBingShiState) {
        this.jiBingShiState = jiBingShiState;
    }

    public String getShiLiState() {
        return shiLiState == null ? "" : shiLiState;
    }

    public void setShiLiState(String shiLiState) {
        this.shiLiState = shiLiState;
    }

    public String getQuGuangState() {
        return quGuangState == null ? "" : quGuangState;
    }

    public void setQuGuangState(String quGuangState) {
        this.quGuangState = quGuangState;
    }

    public String getShenGaoTiZhongState() {
        return shenGaoTiZhongState == null ? "" : shenGaoTiZhongState;
    }

    public void setShenGaoTiZhongState(String shenGaoTiZhongState) {
        this.shenGaoTiZhongState = shenGaoTiZhongState;
    }

    public String getXueYaState() {
        return xueYaState == null ? "" : xueYaState;
    }

    public void setXueYaState(String xueYaState) {
        this.xueYaState = xueYaState;
    }

    public String getJiZhuCeWanState() {
        return jiZhuCeWanState == null ? "" : jiZhuCeWanState;
    }

    public void setJiZhuCeWanState(String jiZhuCeWanState) {
        this.jiZhuCeWanState = jiZhuCeWanState;
    }

    public String getXingZhengState() {
        return xingZhengState == null ? "" : xingZhengState;
    }

    public void setXingZhengState(String xingZhengState) {
        this.xingZhengState = xingZhengState;
    }

    public String getQuChiState() {
        return quChiState == null ? "" : quChiState;
    }

    public void setQuChiState(String quChiState) {
        this.quChiState = quChiState;
    }
}
