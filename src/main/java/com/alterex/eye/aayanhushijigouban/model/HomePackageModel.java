/*
 * Holds a String error and a list of entries, each with name, price, cover and id strings.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"getComboList.php" 接口）
 */
public class HomePackageModel {

    private List<DataBean> data;
    private String error;

    public List<DataBean> getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public static class DataBean {

        private String name;
        /**
         * price is text, so sorting entries by price needs parsing first: as strings, "100" sorts
         * before "20".
         */
        private String price;
        private String cover;
        private String id;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getCover() {
            return cover;
        }

        public String getId() {
            return id;
        }
    }
}
