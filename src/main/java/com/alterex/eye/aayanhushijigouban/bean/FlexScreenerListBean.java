/*
 * Holds a page of screening records. data carries the page's entries and a total count, and error
 * is an int beside it.
 */
package com.alterex.eye.aayanhushijigouban.bean;

import java.util.List;

/**
 * 服务器返回的 JSON（listVisionScreen 接口）
 */
public class FlexScreenerListBean {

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
         * Holds only the current page. totalNum is the full count, so more pages remain while
         * fewer entries have been loaded than totalNum.
         */
        private List<PageDataBean> pageData;
        /**
         * Boxed, so a missing total stays null rather than 0 and must be checked before unboxing.
         */
        private Integer totalNum;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public Integer getTotalNum() {
            return totalNum;
        }

        public static class PageDataBean {

            /**
             * Primitive int, so a record without a state reads as 0.
             */
            private int state;
            private String phone;
            /**
             * Text as received, so it is not parsed into a date here.
             */
            private String createTime;
            private String id;

            public int getState() {
                return state;
            }

            public String getPhone() {
                return phone;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getId() {
                return id;
            }
        }
    }
}
