package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

public class HomeIconsTreeBean {
    private String error;
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
