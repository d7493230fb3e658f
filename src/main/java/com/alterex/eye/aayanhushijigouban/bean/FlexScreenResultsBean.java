/*
 * Holds one screening result: an int error and a data object with right and left values for ly and
 * dj plus a phone number, all as text.
 */
package com.alterex.eye.aayanhushijigouban.bean;

/**
 * 服务器返回的 JSON（getVisionScreenInfo 接口）
 */
public class FlexScreenResultsBean {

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
         * Each right/left pair is stored as two independent strings. A side that was not returned
         * reads as null.
         */
        private String lyRight;
        private String lyLeft;
        private String djRight;
        private String djLeft;
        /**
         * Kept as text, so a leading 0 or + stays exactly as received.
         */
        private String phone;

        public String getLyRight() {
            return lyRight;
        }

        public String getLyLeft() {
            return lyLeft;
        }

        public String getDjRight() {
            return djRight;
        }

        public String getDjLeft() {
            return djLeft;
        }

        public String getPhone() {
            return phone;
        }
    }
}
