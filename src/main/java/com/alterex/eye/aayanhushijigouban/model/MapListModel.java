/*
 * Reads a page of map search results: rows with headimgurl, sex, nickname, honour, distance and
 * eyeid, plus totalPageNum for paging. error is text here, and every row value is a string.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（searchMap 接口）
 */
public class MapListModel {

    private DataBean data;
    private String error;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public static class DataBean {

        private List<PageDataBean> pageData;
        /**
         * Primitive int, so a missing key reads as 0 pages.
         */
        private int totalPageNum;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public int getTotalPageNum() {
            return totalPageNum;
        }

        public static class PageDataBean {

            private String headimgurl;
            private String sex;
            private String nickname;
            private String honour;
            /**
             * distance is a string, not a BigDecimal, so sorting by it needs parsing first.
             */
            private String distance;
            private String eyeid;

            public String getHeadimgurl() {
                return headimgurl;
            }

            public String getSex() {
                return sex;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHonour() {
                return honour;
            }

            public String getDistance() {
                return distance;
            }

            public String getEyeid() {
                return eyeid;
            }
        }
    }
}
