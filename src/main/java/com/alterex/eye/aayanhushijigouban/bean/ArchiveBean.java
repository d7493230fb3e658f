/*
 * Holds the archive form response: an int error and a data object with a single sight_img_key
 * string.
 */
package com.alterex.eye.aayanhushijigouban.bean;

/**
 * 服务器返回的 JSON（gxBaseUrl+"getArchiveForm2" 接口）
 */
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

        /**
         * Null when the response leaves it out. data itself can also be null.
         */
        private String sight_img_key;

        public String getSight_img_key() {
            return sight_img_key;
        }
    }
}
