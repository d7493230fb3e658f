/*
 * A request body filled through setters. When serialized by field, the JSON keys are exactly
 * archive_id, dixingtulist and record_id. There are no getters, so only serialization reads the
 * values.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 请求参数（转成 JSON 提交）
 */
public class DiXingTuListBean {

    private String archive_id;
    private List<DiXingTuBean> dixingtulist;
    private String record_id;

    public void setArchive_id(String archive_id) {
        this.archive_id = archive_id;
    }

    public void setDixingtulist(List<DiXingTuBean> dixingtulist) {
        this.dixingtulist = dixingtulist;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }
}
