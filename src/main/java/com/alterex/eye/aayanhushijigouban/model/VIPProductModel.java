/*
 * Models a product-list response: a string status code plus rtnData, whose list holds product
 * items. Every item value, including price and sales volume, is kept as text, so callers must
 * parse before sorting or doing arithmetic.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（getNewCommendList 接口）
 */
public class VIPProductModel {

    /**
     * rtnCode is a String, so compare it with equals; it is null when absent.
     */
    private String rtnCode;
    private RtnDataBean rtnData;

    public String getRtnCode() {
        return rtnCode;
    }

    public RtnDataBean getRtnData() {
        return rtnData;
    }

    public static class RtnDataBean {

        /**
         * list is null when the key is missing, so check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String minimgurl;
            private String name;
            private String sales_vol;
            /**
             * price and sales_vol are strings; parse them (for example Double.parseDouble("9.90"))
             * before comparing or summing.
             */
            private String price;
            private String id;

            public String getMinimgurl() {
                return minimgurl;
            }

            public String getName() {
                return name;
            }

            public String getSales_vol() {
                return sales_vol;
            }

            public String getPrice() {
                return price;
            }

            public String getId() {
                return id;
            }
        }
    }
}
