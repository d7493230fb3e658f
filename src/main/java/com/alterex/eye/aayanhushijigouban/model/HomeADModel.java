/*
 * Holds a read-only rtnCode string and an RtnDataBean with imgurl, link and an int state.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（GetPartnerURl 接口）
 */
public class HomeADModel {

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
        /**
         * state is an int, so an unset value reads as 0 and can't be told apart from an explicit
         * 0.
         */
        private int state;

        public String getImgurl() {
            return imgurl;
        }

        public String getLink() {
            return link;
        }

        public int getState() {
            return state;
        }
    }
}
