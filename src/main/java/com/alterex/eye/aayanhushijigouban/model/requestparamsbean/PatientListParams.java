/*
 * Patient-list query with String pageSize and pageNum plus free-text query, set only through
 * setters, with the field names as JSON keys.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

/**
 * 请求参数（转成 JSON 提交）
 */
public class PatientListParams {

    private String pageSize;
    private String pageNum;
    private String query;

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
