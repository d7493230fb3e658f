/*
 * Holds the vision screening statistics: an int error and a data object with three counts, all
 * kept as text.
 */
package com.alterex.eye.aayanhushijigouban.bean;

/**
 * 服务器返回的 JSON（getVisionScreenStatics 接口）
 */
public class FlexScreenInfosBean {

    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * These counts are text, so they must be parsed before any arithmetic. For example,
         * totalNum "12" and screenNum "5" must become 12 and 5 before comparing them, and a null
         * or "" value would make Integer.parseInt throw.
         */
        private String totalNum;
        private String screenNum;
        private String noScreenNum;

        public String getTotalNum() {
            return totalNum;
        }

        public String getScreenNum() {
            return screenNum;
        }

        public String getNoScreenNum() {
            return noScreenNum;
        }
    }
}
