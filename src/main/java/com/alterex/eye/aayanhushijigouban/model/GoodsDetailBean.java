/*
 * Holds an int error and one DataBean describing a single item: counts as Integer, the rest as
 * String. There are no setters, so values come only from outside the class.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（getGoodsInfo 接口）
 */
public class GoodsDetailBean {

    private DataBean data;
    private int error;

    public DataBean getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public static class DataBean {

        /**
         * baseSales and buyCount are boxed Integers and either can be null. Adding them, as in 100
         * + 23 = 123, unboxes both and throws NullPointerException if either is missing.
         */
        private Integer baseSales;
        private Integer buyCount;
        private String goodsType;
        private String headimg;
        private String id;
        /**
         * mktprice and price are strings, so they must be parsed before they can be compared or
         * subtracted.
         */
        private String mktprice;
        private String name;
        private String price;
        private String shopName;

        public Integer getBaseSales() {
            return baseSales;
        }

        public Integer getBuyCount() {
            return buyCount;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getId() {
            return id;
        }

        public String getMktprice() {
            return mktprice;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getShopName() {
            return shopName;
        }
    }
}
