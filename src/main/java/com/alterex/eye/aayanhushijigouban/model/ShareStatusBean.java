package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

public class ShareStatusBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
