/*
 * Holds a String error and a paged list of entries, each pairing a hospital name with its id.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（FIDHOSPITAS 接口）
 */
public class HospitalModel {

    private String error;
    private DataBean data;

    public String getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        /**
         * Both fields are strings and either may be null. getPageData() is also null when no list
         * was supplied, so callers must check it before iterating.
         */
        public static class PageDataBean {

            private String hospital;
            private String id;

            public String getHospital() {
                return hospital;
            }

            public String getId() {
                return id;
            }
        }
    }
}
