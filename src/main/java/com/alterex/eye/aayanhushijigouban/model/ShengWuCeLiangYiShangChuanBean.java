/*
 * Upload body that ties its values to a record_id and archive_id and names an item. It carries
 * paired values with _l and _r suffixes, k1, k2 and ka values under you_yan and zuo_yan prefixes,
 * and one file text string. Only setters exist, so the object is filled field by field and sent
 * whole, and every field left unset stays null.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 请求参数（转成 JSON 提交）
 */
public class ShengWuCeLiangYiShangChuanBean {

    private String record_id;
    private String archive_id;
    private String item;
    /**
     * The pairs are declared in mixed order, with yzcd, jmzj and jmql each listing one side first,
     * so match fields by suffix rather than by position.
     */
    private String yzcd_r;
    private String yzcd_l;
    private String jmql_l;
    private String jmql_r;
    /**
     * Held as strings, and no setter here checks that the value is numeric or non-empty.
     */
    private String you_yan_k1;
    private String you_yan_k2;
    private String you_yan_ka;
    private String zuo_yan_k1;
    private String zuo_yan_k2;
    private String zuo_yan_ka;
    private String jmzj_r;
    private String jmzj_l;
    private String qfsd_l;
    private String qfsd_r;
    /**
     * Carries file content as one string, with no size limit applied here.
     */
    private String sheng_wu_master_500_file_txt;

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public void setArchive_id(String archive_id) {
        this.archive_id = archive_id;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setYzcd_r(String yzcd_r) {
        this.yzcd_r = yzcd_r;
    }

    public void setYzcd_l(String yzcd_l) {
        this.yzcd_l = yzcd_l;
    }

    public void setJmql_l(String jmql_l) {
        this.jmql_l = jmql_l;
    }

    public void setJmql_r(String jmql_r) {
        this.jmql_r = jmql_r;
    }

    public void setYou_yan_k1(String you_yan_k1) {
        this.you_yan_k1 = you_yan_k1;
    }

    public void setYou_yan_k2(String you_yan_k2) {
        this.you_yan_k2 = you_yan_k2;
    }

    public void setYou_yan_ka(String you_yan_ka) {
        this.you_yan_ka = you_yan_ka;
    }

    public void setZuo_yan_k1(String zuo_yan_k1) {
        this.zuo_yan_k1 = zuo_yan_k1;
    }

    public void setZuo_yan_k2(String zuo_yan_k2) {
        this.zuo_yan_k2 = zuo_yan_k2;
    }

    public void setZuo_yan_ka(String zuo_yan_ka) {
        this.zuo_yan_ka = zuo_yan_ka;
    }

    public void setJmzj_r(String jmzj_r) {
        this.jmzj_r = jmzj_r;
    }

    public void setJmzj_l(String jmzj_l) {
        this.jmzj_l = jmzj_l;
    }

    public void setQfsd_l(String qfsd_l) {
        this.qfsd_l = qfsd_l;
    }

    public void setQfsd_r(String qfsd_r) {
        this.qfsd_r = qfsd_r;
    }

    public void setSheng_wu_master_500_file_txt(String sheng_wu_master_500_file_txt) {
        this.sheng_wu_master_500_file_txt = sheng_wu_master_500_file_txt;
    }
}
