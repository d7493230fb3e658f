/*
 * Holds the string fields for one upload of measurement data: an archive id, a record id, an item
 * value, per-eye yzcd values, left and right K1/K2 readings and the path of a returned text file.
 * Every field starts as an empty string and every getter turns a stored null back into an empty
 * string, so callers reading through getters never see null even after a setter stored one.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 上传9000数据的扩展接口
 */
public class Sw9000ShangChuanBean {
    //病历id
    private String archive_id = "";

    /*
    综合验光仪数据id
     */
    private String record_id = "";

    //左右眼检测项目
    private String item = "";


//    Y左眼视标最小补偿直径（毫米）
    private String yzcd_l = "";
    //    y右眼视标最小补偿直径（毫米）
    private String yzcd_r = "";
    /**
     * The four K readings are plain text; nothing here parses or range-checks them, so "", "41.25"
     * or any other string passes through unchanged.
     */
    private String zuo_yan_k1 = "";//左眼移动电镜K1数据
    private String zuo_yan_k2 = "";//左眼移动电镜K2数据
    private String you_yan_k1 = "";//右眼移动电镜K1数据
    private String you_yan_k2 = "";//右眼移动电镜K2数据


    //    9000返回txt数据路径
    private String suo_wei_9000_sheng_wu_file_txt = "";

    /**
     * Returns the stored path, or "" when null was set; each getter in this class applies this
     * same null-to-empty rule.
     */
    public String getSuo_wei_9000_sheng_wu_file_txt() {
        return suo_wei_9000_sheng_wu_file_txt == null ? "" : suo_wei_9000_sheng_wu_file_txt;
    }

    /**
     * Stores the value exactly as given, null included; only the getter hides a null, so code
     * reading the field directly can still see it.
     */
    public void setSuo_wei_9000_sheng_wu_file_txt(String suo_wei_9000_sheng_wu_file_txt) {
        this.suo_wei_9000_sheng_wu_file_txt = suo_wei_9000_sheng_wu_file_txt;
    }

    public String getZuo_yan_k1() {
        return zuo_yan_k1 == null ? "" : zuo_yan_k1;
    }

    public void setZuo_yan_k1(String zuo_yan_k1) {
        this.zuo_yan_k1 = zuo_yan_k1;
    }

    public String getZuo_yan_k2() {
        return zuo_yan_k2 == null ? "" : zuo_yan_k2;
    }

    public void setZuo_yan_k2(String zuo_yan_k2) {
        this.zuo_yan_k2 = zuo_yan_k2;
    }

    public String getYou_yan_k1() {
        return you_yan_k1 == null ? "" : you_yan_k1;
    }

    public void setYou_yan_k1(String you_yan_k1) {
        this.you_yan_k1 = you_yan_k1;
    }

    public String getYou_yan_k2() {
        return you_yan_k2 == null ? "" : you_yan_k2;
    }

    public void setYou_yan_k2(String you_yan_k2) {
        this.you_yan_k2 = you_yan_k2;
    }

    public String getYzcd_l() {
        return yzcd_l == null ? "" : yzcd_l;
    }

    public void setYzcd_l(String yzcd_l) {
        this.yzcd_l = yzcd_l;
    }

    public String getYzcd_r() {
        return yzcd_r == null ? "" : yzcd_r;
    }

    public void setYzcd_r(String yzcd_r) {
        this.yzcd_r = yzcd_r;
    }

    public String getArchive_id() {
        return archive_id == null ? "" : archive_id;
    }

    public void setArchive_id(String archive_id) {
        this.archive_id = archive_id;
    }

    public String getRecord_id() {
        return record_id == null ? "" : record_id;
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
}
