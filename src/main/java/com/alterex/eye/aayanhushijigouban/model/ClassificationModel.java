/*
 * Models one page of a listing as an error string plus a DataBean holding the entries, the current
 * page number and the total page count. Each entry carries type, id, title, describe, minimg, name
 * and ftime as strings, and read and random_read as nullable Integers. All members are read-only,
 * so nothing here fills or changes them.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（getNewCommendList 接口）
 */
public class ClassificationModel {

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
         * The current page sits beside totalPageNum here, which the money log and care-time models
         * lack. Both are ints and read 0 until set.
         */
        private int pageNum;
        private int totalPageNum;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getTotalPageNum() {
            return totalPageNum;
        }

        public static class PageDataBean {

            private String type;
            /**
             * read and random_read are Integer rather than int, so each needs a null check before
             * it is unboxed into arithmetic.
             */
            private Integer read;
            private Integer random_read;
            private String id;
            private String title;
            private String describe;
            private String minimg;
            private String name;
            private String ftime;

            public String getType() {
                return type;
            }

            public Integer getRead() {
                return read;
            }

            public Integer getRandom_read() {
                return random_read;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescribe() {
                return describe;
            }

            public String getMinimg() {
                return minimg;
            }

            public String getName() {
                return name;
            }

            public String getFtime() {
                return ftime;
            }
        }
    }
}
