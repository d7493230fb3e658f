/*
 * Reads a single rtnData object with imgurl, link and title, plus rtnCode as text; these keys
 * differ from the error and data pair, so this response needs its own bean.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON
 */
public class MeiRongAdModel {

    private RtnDataBean rtnData;
    private String rtnCode;

    public RtnDataBean getRtnData() {
        return rtnData;
    }

    public String getRtnCode() {
        return rtnCode;
    }

    public static class RtnDataBean {

        private String imgurl;
        private String link;
        private String title;

        public String getImgurl() {
            return imgurl;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }
    }
}
