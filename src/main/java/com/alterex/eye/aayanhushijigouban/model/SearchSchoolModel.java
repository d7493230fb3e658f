/*
 * Partner search response with an error string and a list of entries. Each entry carries id, link,
 * location, area, amount and four shop-type strings.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（searchPartner 接口）
 */
public class SearchSchoolModel {

    /**
     * Null when absent, so check it before iterating.
     */
    private List<DataBean> data;
    private String error;

    public List<DataBean> getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public static class DataBean {

        /**
         * shop_type and shop_type_1 to shop_type_3 are four separate fields with no rule here
         * linking them. The declarations run 2, 3, 1 rather than in numeric order, so find them by
         * name.
         */
        private String shop_type;
        private String location;
        private String link;
        private String id;
        private String shop_type_2;
        private String shop_type_3;
        private String shop_type_1;
        /**
         * amount is a string, and "12" sorts before "9" unless it is parsed first.
         */
        private String amount;
        private String area;

        public String getShop_type() {
            return shop_type;
        }

        public String getLocation() {
            return location;
        }

        public String getLink() {
            return link;
        }

        public String getId() {
            return id;
        }

        public String getShop_type_2() {
            return shop_type_2;
        }

        public String getShop_type_3() {
            return shop_type_3;
        }

        public String getShop_type_1() {
            return shop_type_1;
        }

        public String getAmount() {
            return amount;
        }

        public String getArea() {
            return area;
        }
    }
}
