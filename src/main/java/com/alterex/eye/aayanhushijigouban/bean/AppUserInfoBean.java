/*
 * Holds the app user info response: a text error and a data object with a single isrecheckopen
 * value.
 */
package com.alterex.eye.aayanhushijigouban.bean;

/**
 * 服务器返回的 JSON（gxBaseUrl+"getAppUserInfo" 接口）
 */
public class AppUserInfoBean {

    private DataBean data;
    private String error;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public static class DataBean {

        /**
         * Stored as text, so any on/off meaning must be found by comparing strings with equals.
         */
        private String isrecheckopen;

        public String getIsrecheckopen() {
            return isrecheckopen;
        }
    }
}
