/*
 * Nests the money log reply as read-only types: the outer object holds a DataBean, which holds the
 * entry list and the total page count. Each entry keeps money, eyedate and mark as strings. No
 * setters exist, so nothing in these classes fills or changes the fields.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（MONEY_LOG 接口）
 */
public class BalanceDetailModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<PageDataBean> pageData;
        /**
         * This is an int, so it reads 0 until set.
         */
        private int totalPageNum;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public int getTotalPageNum() {
            return totalPageNum;
        }

        public static class PageDataBean {

            private String money;
            private String eyedate;
            private String mark;

            public String getMoney() {
                return money;
            }

            public String getEyedate() {
                return eyedate;
            }

            public String getMark() {
                return mark;
            }
        }
    }
}
