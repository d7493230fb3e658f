package com.alterex.eye.aayanhushijigouban.bean;

public class AiReportResultSyncBean {
    private DataBean data;
    private String error;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public static class DataBean {
        private String output;

        public String getOutput() {
            return output;
        }
    }
}
