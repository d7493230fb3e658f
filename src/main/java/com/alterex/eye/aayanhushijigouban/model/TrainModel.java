package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

public class TrainModel {
    private DataBean data;
    private String error;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public static class DataBean {
        private List<String> followers;
        private int logindays;

        public List<String> getFollowers() {
            return followers;
        }

        public int getLogindays() {
            return logindays;
        }
    }
}
