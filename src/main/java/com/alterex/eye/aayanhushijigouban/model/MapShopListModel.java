/*
 * Reads a page of shop rows from a map search, each with coverimg, nickname, phone, address and id
 * as strings, alongside a text error and an int totalPageNum.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（searchMap 接口）
 */
public class MapShopListModel {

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
         * Reads 0 when the key is absent.
         */
        private int totalPageNum;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public int getTotalPageNum() {
            return totalPageNum;
        }

        public static class PageDataBean {

            private String coverimg;
            private String nickname;
            /**
             * phone is text, so leading zeros and separators survive as sent.
             */
            private String phone;
            private String address;
            /**
             * id is a string; compare it with equals, not ==.
             */
            private String id;

            public String getCoverimg() {
                return coverimg;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPhone() {
                return phone;
            }

            public String getAddress() {
                return address;
            }

            public String getId() {
                return id;
            }
        }
    }
}
