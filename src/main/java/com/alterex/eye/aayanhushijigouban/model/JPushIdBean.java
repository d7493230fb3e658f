/*
 * Pulls a single jg_username out of the data object, next to a numeric error code.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"inquiryHospital.php" 接口）
 */
public class JPushIdBean {

    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null if data lacks the key.
         */
        private String jg_username;

        public String getJg_username() {
            return jg_username;
        }
    }
}
