package com.alterex.eye.aayanhushijigouban.model;

public class GetConfigUidBean {
    private int error;
    private DataBean data;
    private String msg;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private String uid;

        public String getUid() {
            return uid;
        }
    }
}
