/*
 * Reads a page of rows, with error and msg as text and curPage as an int. Each row adds only
 * current_state to the fields it inherits, so it can be passed wherever the parent row type is
 * expected.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（EXPERONLINELIST 接口）
 */
public class InquiryListBean {

    private DataBean data;
    private String error;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        /**
         * Reads 0 when the key is absent.
         */
        private int curPage;
        private List<PageDataBean> pageData;

        public int getCurPage() {
            return curPage;
        }

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        /** A doctor row; PatientDocOnlineActivity hands it to PatientDocOnlineDetaiActivity as the doctor it shows. */
        public static class PageDataBean extends DocOnlineModel.DataBean.PageDataBean {

            /**
             * Text, and null when absent.
             */
            private String current_state;

            public String getCurrent_state() {
                return current_state;
            }
        }
    }
}
