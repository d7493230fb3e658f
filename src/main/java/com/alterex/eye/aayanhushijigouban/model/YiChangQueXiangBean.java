/*
 * Holds nine string fields for one record, each defaulting to an empty string. They can be set all
 * at once through the full constructor or one by one through the setters. Getters map null to "",
 * so a record built from partly null data still reads as blanks.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 检测一览的时候，数据初始化
 *
 */
public class YiChangQueXiangBean {
    private String jiBingShi = "";
    private String shiLi = "";
    private String quGuang = "";
    private String quChi = "";
    private String shenGao = "";
    private String tiZhong = "";
    private String xueYa = "";
    private String jiZhuCeWan = "";
    private String xinZheng = "";

    /**
     * Leaves all nine fields at their empty-string defaults.
     */
    public YiChangQueXiangBean() {
    }

    /**
     * Assigns the arguments in declaration order. Since all nine are String, swapping two of them,
     * such as shenGao and tiZhong, still compiles without any error. A null argument is stored as
     * null but reads back as "".
     */
    public YiChangQueXiangBean(String jiBingShi, String shiLi, String quGuang, String quChi, String shenGao, String tiZhong, String xueYa, String jiZhuCeWan, String xinZheng) {
        this.jiBingShi = jiBingShi;
        this.shiLi = shiLi;
        this.quGuang = quGuang;
        this.quChi = quChi;
        this.shenGao = shenGao;
        this.tiZhong = tiZhong;
        this.xueYa = xueYa;
        this.jiZhuCeWan = jiZhuCeWan;
        this.xinZheng = xinZheng;
    }

    /**
     * Each getter below follows the same rule: null becomes "", and any other value, including
     * whitespace, is returned unchanged.
     */
    public String getJiBingShi() {
        return jiBingShi == null ? "" : jiBingShi;
    }

    public void setJiBingShi(String jiBingShi) {
        this.jiBingShi = jiBingShi;
    }

    public String getShiLi() {
        return shiLi == null ? "" : shiLi;
    }

    public void setShiLi(String shiLi) {
        this.shiLi = shiLi;
    }

    public String getQuGuang() {
        return quGuang == null ? "" : quGuang;
    }

    public void setQuGuang(String quGuang) {
        this.quGuang = quGuang;
    }

    public String getQuChi() {
        return quChi == null ? "" : quChi;
    }

    public void setQuChi(String quChi) {
        this.quChi = quChi;
    }

    public String getShenGao() {
        return shenGao == null ? "" : shenGao;
    }

    public void setShenGao(String shenGao) {
        this.shenGao = shenGao;
    }

    public String getTiZhong() {
        return tiZhong == null ? "" : tiZhong;
    }

    public void setTiZhong(String tiZhong) {
        this.tiZhong = tiZhong;
    }

    public String getXueYa() {
        return xueYa == null ? "" : xueYa;
    }

    public void setXueYa(String xueYa) {
        this.xueYa = xueYa;
    }

    public String getJiZhuCeWan() {
        return jiZhuCeWan == null ? "" : jiZhuCeWan;
    }

    public void setJiZhuCeWan(String jiZhuCeWan) {
        this.jiZhuCeWan = jiZhuCeWan;
    }

    public String getXinZheng() {
        return xinZheng == null ? "" : xinZheng;
    }

    public void setXinZheng(String xinZheng) {
        this.xinZheng = xinZheng;
    }
}
