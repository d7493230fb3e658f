/*
 * Carries four strings that are set once through the constructor. There are no getters or setters.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 上传记录/质控分析查询的请求体：学校、计划和分页
 */
public class HistoryParamsUploadBean {

    private String school_id;
    private String plan_id;
    private String pageSize;
    private String pageNum;

    /**
     * Paging values are strings, for example pageSize "20" and pageNum "1". Arguments are stored
     * unchecked, so null or non-numeric text passes through as is.
     */
    public HistoryParamsUploadBean(String school_id, String plan_id, String pageSize, String pageNum) {
        this.school_id = school_id;
        this.plan_id = plan_id;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }
}
