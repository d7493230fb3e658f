/*
 * Keeps only the response's error string and has no field for any other data.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（GETTODAYCOMMEND 接口）
 */
public class RecommendModel {

    private String error;

    public String getError() {
        return error;
    }
}
