/*
 * Holds one record of string values. It has three fields with an _l suffix and three with an _r
 * suffix, device codes for equipment, model and category, a creation time, an id, and two eye
 * image strings. Every field has a plain getter and setter that do no parsing or checks. Values
 * stay null until they are set.
 */
package com.alterex.eye.aayanhushijigouban.bean;

public class IdContentBean {
    /**
     * Each _l field has an _r field with the same prefix, so the two sides are set separately.
     */
    private String qj_l;
    private String zj_l;
    private String zw_l;
    private String qj_r;
    private String zj_r;
    private String zw_r;
    /**
     * The creation time is kept as text, so any formatting or parsing is left to the caller.
     */
    private String create_time;
    private String equipment_code;
    private String model_code;
    private String cat_code;
    /**
     * This id is a String, unlike the Long keys of the greenDAO entities.
     */
    private String id;
    private String imgurl; //缓存的第一个页面眼睛的图片
    private String imgurlEncrypt; //加密后的第一个页面眼睛图片

    private String sight_code; //大屏显示哪支眼睛的数据左/右

    /**
     * imgurl and imgurlEncrypt are independent fields: setting one never updates the other.
     */
    public String getImgurlEncrypt() {
        return imgurlEncrypt;
    }

    public void setImgurlEncrypt(String imgurlEncrypt) {
        this.imgurlEncrypt = imgurlEncrypt;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getSight_code() {
        return sight_code;
    }

    public void setSight_code(String sight_code) {
        this.sight_code = sight_code;
    }

    public String getQj_r() {
        return qj_r;
    }

    public void setQj_r(String qj_r) {
        this.qj_r = qj_r;
    }

    public String getZj_r() {
        return zj_r;
    }

    public void setZj_r(String zj_r) {
        this.zj_r = zj_r;
    }

    public String getZw_r() {
        return zw_r;
    }

    public void setZw_r(String zw_r) {
        this.zw_r = zw_r;
    }

    public String getQj_l() {
        return qj_l;
    }

    public void setQj_l(String qj_l) {
        this.qj_l = qj_l;
    }

    public String getZj_l() {
        return zj_l;
    }

    public void setZj_l(String zj_l) {
        this.zj_l = zj_l;
    }

    public String getZw_l() {
        return zw_l;
    }

    public void setZw_l(String zw_l) {
        this.zw_l = zw_l;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getEquipment_code() {
        return equipment_code;
    }

    public void setEquipment_code(String equipment_code) {
        this.equipment_code = equipment_code;
    }

    public String getModel_code() {
        return model_code;
    }

    public void setModel_code(String model_code) {
        this.model_code = model_code;
    }

    public String getCat_code() {
        return cat_code;
    }

    public void setCat_code(String cat_code) {
        this.cat_code = cat_code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
