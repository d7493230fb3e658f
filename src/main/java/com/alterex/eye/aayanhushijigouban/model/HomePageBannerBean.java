/*
 * Holds an int error and a list of entries, each pairing a clickUrl with a sourceUrl. Either
 * string may be null.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（getEyeAdList 接口）
 */
public class HomePageBannerBean {

    private List<DataBean> data;
    private int error;

    public List<DataBean> getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public static class DataBean {

        private String clickUrl;
        private String sourceUrl;

        public String getClickUrl() {
            return clickUrl;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }
    }
}
