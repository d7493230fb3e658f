/*
 * Holds an archive_id and a yi_sheng_jian_yi text, both starting empty. The getters return "" in
 * place of null, so a null passed to either setter reads back as empty.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class YiShengJianYi {
    private String archive_id = "";
    private String yi_sheng_jian_yi = "";

    public String getArchive_id() {
        return archive_id == null ? "" : archive_id;
    }

    public void setArchive_id(String archive_id) {
        this.archive_id = archive_id;
    }

    public String getYi_sheng_jian_yi() {
        return yi_sheng_jian_yi == null ? "" : yi_sheng_jian_yi;
    }

    public void setYi_sheng_jian_yi(String yi_sheng_jian_yi) {
        this.yi_sheng_jian_yi = yi_sheng_jian_yi;
    }
}
