/*
 * Holds an error String and a nested DataBean carrying one care string. getData() returns null
 * when no data object was supplied.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（HOT_GAMES 接口）
 */
public class GameCountModel {

    private String error;
    private DataBean data;

    public String getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String care;

        public String getCare() {
            return care;
        }
    }
}
