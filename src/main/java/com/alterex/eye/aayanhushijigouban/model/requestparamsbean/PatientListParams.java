package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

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
