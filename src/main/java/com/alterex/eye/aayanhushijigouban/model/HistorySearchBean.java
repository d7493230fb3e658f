/*
 * Holds a read-only paged response: data leads to a pageData list, and each entry has school,
 * createtime, number, school_id and id strings.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（kaiPingUrl+"getArchiveUploadRecordList" 接口）
 */
public class HistorySearchBean {

    private DataBean data;

    /**
     * Either level can be null, so getData().getPageData() needs a null check at each step before
     * the list is iterated.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public static class PageDataBean {

            private String school;
            private String createtime;
            /**
             * number is a String, so summing entries needs parsing first: "3" and "4" give 7,
             * while concatenating them gives "34".
             */
            private String number;
            private String school_id;
            private String id;

            public String getSchool() {
                return school;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getNumber() {
                return number;
            }

            public String getSchool_id() {
                return school_id;
            }

            public String getId() {
                return id;
            }
        }
    }
}
