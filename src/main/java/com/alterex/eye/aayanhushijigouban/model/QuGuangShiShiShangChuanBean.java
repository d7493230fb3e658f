/*
 * Holds one submission's request parameters as plain strings that are written only through
 * setters. With no getters and only the default constructor, every field starts null and stays
 * null until its setter is called. The values can be read back only by reflection on the fields
 * themselves, so anything that reads getters would find nothing here.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 请求参数（转成 JSON 提交）
 */
public class QuGuangShiShiShangChuanBean {

    /**
     * record_id and id are kept and set separately; nothing here links or checks the two.
     */
    private String record_id;
    private String id;
    private String item;
    private String qj_l;
    private String qj_r;
    private String zj_l;
    private String zj_r;
    private String zw_l;
    private String zw_r;
    private String refraction_remark;
    /**
     * The fields ending in 2, through refraction_remark2, match qj_l to refraction_remark one for
     * one as a second set of the same values.
     */
    private String qj_l2;
    private String qj_r2;
    private String zj_l2;
    private String zj_r2;
    private String zw_l2;
    private String zw_r2;
    private String refraction_remark2;
    private String sight_img;
    /**
     * The _mydriasis group repeats the six qj, zj and zw fields but has no remark of its own; the
     * only other remark is qu_guang_san_tong_hou_bei_zhu below.
     */
    private String qj_l_mydriasis;
    private String qj_r_mydriasis;
    private String zj_l_mydriasis;
    private String zj_r_mydriasis;
    private String zw_l_mydriasis;
    private String zw_r_mydriasis;
    private String qu_guang_san_tong_hou_bei_zhu;

    /**
     * Every setter stores its argument as given, with no check or trimming, so null or empty text
     * passes through and the setters may be called in any order.
     */
    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setQj_l(String qj_l) {
        this.qj_l = qj_l;
    }

    public void setQj_r(String qj_r) {
        this.qj_r = qj_r;
    }

    public void setZj_l(String zj_l) {
        this.zj_l = zj_l;
    }

    public void setZj_r(String zj_r) {
        this.zj_r = zj_r;
    }

    public void setZw_l(String zw_l) {
        this.zw_l = zw_l;
    }

    public void setZw_r(String zw_r) {
        this.zw_r = zw_r;
    }

    public void setRefraction_remark(String refraction_remark) {
        this.refraction_remark = refraction_remark;
    }

    public void setQj_l2(String qj_l2) {
        this.qj_l2 = qj_l2;
    }

    public void setQj_r2(String qj_r2) {
        this.qj_r2 = qj_r2;
    }

    public void setZj_l2(String zj_l2) {
        this.zj_l2 = zj_l2;
    }

    public void setZj_r2(String zj_r2) {
        this.zj_r2 = zj_r2;
    }

    public void setZw_l2(String zw_l2) {
        this.zw_l2 = zw_l2;
    }

    public void setZw_r2(String zw_r2) {
        this.zw_r2 = zw_r2;
    }

    public void setRefraction_remark2(String refraction_remark2) {
        this.refraction_remark2 = refraction_remark2;
    }

    public void setSight_img(String sight_img) {
        this.sight_img = sight_img;
    }

    public void setQj_l_mydriasis(String qj_l_mydriasis) {
        this.qj_l_mydriasis = qj_l_mydriasis;
    }

    public void setQj_r_mydriasis(String qj_r_mydriasis) {
        this.qj_r_mydriasis = qj_r_mydriasis;
    }

    public void setZj_l_mydriasis(String zj_l_mydriasis) {
        this.zj_l_mydriasis = zj_l_mydriasis;
    }

    public void setZj_r_mydriasis(String zj_r_mydriasis) {
        this.zj_r_mydriasis = zj_r_mydriasis;
    }

    public void setZw_l_mydriasis(String zw_l_mydriasis) {
        this.zw_l_mydriasis = zw_l_mydriasis;
    }

    public void setZw_r_mydriasis(String zw_r_mydriasis) {
        this.zw_r_mydriasis = zw_r_mydriasis;
    }

    public void setQu_guang_san_tong_hou_bei_zhu(String qu_guang_san_tong_hou_bei_zhu) {
        this.qu_guang_san_tong_hou_bei_zhu = qu_guang_san_tong_hou_bei_zhu;
    }
}
