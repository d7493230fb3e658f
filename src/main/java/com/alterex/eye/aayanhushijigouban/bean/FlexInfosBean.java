/*
 * Holds the screener info response: an int error and a data object with name, username and id as
 * text.
 */
package com.alterex.eye.aayanhushijigouban.bean;

/**
 * 服务器返回的 JSON（getScreenerInfo 接口）
 */
public class FlexInfosBean {

    private int error;
    /**
     * Null when the response has no data, so read getError and check data before using the three
     * values.
     */
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Each value is null when the response leaves it out.
     */
    public static class DataBean {

        private String name;
        private String username;
        private String id;

        public String getName() {
            return name;
        }

        public String getUsername() {
            return username;
        }

        public String getId() {
            return id;
        }
    }
}
