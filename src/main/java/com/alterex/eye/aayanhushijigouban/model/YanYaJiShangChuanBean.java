/*
 * Carries eight string fields, all starting as empty strings. The getters map null to "", so reads
 * through them never yield null.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * Description: 眼压计上传时的bean类
 */

public class YanYaJiShangChuanBean {
    private String yanyajileixing = "";
    private String village = "";
    private String buildingnumber = "";
    private String archive_id = "";
    private String record_id = "";
    private String item = "";
    /**
     * yy_l and yy_r hold their values as text, and nothing here checks their format, so whatever
     * the setter gets is returned.
     */
    private String yy_l = "";
    private String yy_r = "";

    /**
     * Example: after setYanyajileixing(null) the field is null but this returns "", exactly as for
     * a field never set, so callers cannot tell the two apart.
     */
    public String getYanyajileixing() {
        return yanyajileixing == null ? "" : yanyajileixing;
    }

    public void setYanyajileixing(String yanyajileixing) {
        this.yanyajileixing = yanyajileixing;
    }

    public String getVillage() {
        return village == null ? "" : village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getBuildingnumber() {
        return buildingnumber == null ? "" : buildingnumber;
    }

    public void setBuildingnumber(String buildingnumber) {
        this.buildingnumber = buildingnumber;
    }

    public String getArchive_id() {
        return archive_id == null
                ? ""
                : archive_id;
    }

    /**
     * Setters store null as given; the guard lives only in the getters, so only reads through them
     * are covered.
     */
    public void setArchive_id(String archive_id) {
        this.archive_id = archive_id;
    }

    public String getRecord_id() {
        return record_id == null
                ? ""
                : record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getItem() {
        return item == null ? "" : item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getYy_l() {
        return yy_l == null ? "" : yy_l;
    }

    public void setYy_l(String yy_l) {
        this.yy_l = yy_l;
    }

    public String getYy_r() {
        return yy_r == null ? "" : yy_r;
    }

    public void setYy_r(String yy_r) {
        this.yy_r = yy_r;
    }
}
