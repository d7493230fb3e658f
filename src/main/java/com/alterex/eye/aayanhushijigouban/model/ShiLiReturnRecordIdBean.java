package com.alterex.eye.aayanhushijigouban.model;

public class ShiLiReturnRecordIdBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String record_id;

        public String getRecord_id() {
            return record_id;
        }
    }
}
