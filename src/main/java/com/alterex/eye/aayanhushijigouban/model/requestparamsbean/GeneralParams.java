/*
 * Generic paging request with pageNum and pageSize as Strings, set only through setters.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

/**
 * 请求参数（转成 JSON 提交）
 */
public class GeneralParams {

    private String pageNum;
    private String pageSize;

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
