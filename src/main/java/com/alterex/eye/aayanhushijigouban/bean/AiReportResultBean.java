package com.alterex.eye.aayanhushijigouban.bean;

public class AiReportResultBean {
    private DataBean data;
    private String error;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public static class DataBean {
        private String aiResult;

        public String getAiResult() {
            return aiResult;
        }
    }
}
