/*
 * Holds the response of the text call: an int error and a data object with a single aiResult
 * string.
 */
package com.alterex.eye.aayanhushijigouban.bean;

/**
 * 服务器返回的 JSON（gxBaseUrl+"ai/ali/text" 接口）
 */
public class AiReportResultBean {

    private DataBean data;
    private int error;

    public DataBean getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public static class DataBean {

        /**
         * Null when the response leaves it out. data itself can also be null.
         */
        private String aiResult;

        public String getAiResult() {
            return aiResult;
        }
    }
}
