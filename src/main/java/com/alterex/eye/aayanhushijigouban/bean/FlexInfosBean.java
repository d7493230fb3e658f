package com.alterex.eye.aayanhushijigouban.bean;

public class FlexInfosBean {
    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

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
