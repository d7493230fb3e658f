package com.alterex.eye.aayanhushijigouban.bean;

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
        private String isrecheckopen;

        public String getIsrecheckopen() {
            return isrecheckopen;
        }
    }
}
