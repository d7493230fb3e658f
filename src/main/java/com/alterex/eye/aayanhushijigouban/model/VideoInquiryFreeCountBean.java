/*
 * Models a response that reports an int error code plus pricing, a vip flag and a count of free
 * uses.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON
 */
public class VideoInquiryFreeCountBean {

    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Both prices are strings; parse them before comparing.
         */
        private String price;
        private String originalPrice;
        /**
         * vip is a primitive boolean, so it is false when absent.
         */
        private boolean vip;
        /**
         * freeTimes is a boxed Integer and can be null; unboxing it throws.
         */
        private Integer freeTimes;

        public String getPrice() {
            return price;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public boolean getVip() {
            return vip;
        }

        public Integer getFreeTimes() {
            return freeTimes;
        }
    }
}
