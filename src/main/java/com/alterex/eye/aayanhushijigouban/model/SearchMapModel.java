/*
 * Map search response made of an error string and a list of entries, each with amount, area,
 * location and address.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（searchMap 接口）
 */
public class SearchMapModel {

    private String error;
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * amount is text, so parse it before arithmetic or sorting, since as text "12" sorts
         * before "9".
         */
        private String amount;
        private String area;
        /**
         * location is held as a single string rather than as separate numbers.
         */
        private String location;
        private String address;

        public String getAmount() {
            return amount;
        }

        public String getArea() {
            return area;
        }

        public String getLocation() {
            return location;
        }

        public String getAddress() {
            return address;
        }
    }
}
