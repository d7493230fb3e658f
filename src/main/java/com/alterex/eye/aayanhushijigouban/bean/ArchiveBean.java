package com.alterex.eye.aayanhushijigouban.bean;

public class ArchiveBean {
    private DataBean data;
    private int error;

    public DataBean getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public static class DataBean {
        private String sight_img_key;

        public String getSight_img_key() {
            return sight_img_key;
        }
    }
}
