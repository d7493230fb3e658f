/*
 * Holds a numeric error code and a list of DataBean entries, each giving price, goldCoins,
 * giveAwayGoldCoins and id.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（listGiftRecharge 接口）
 */
public class BuyCoinsBean {

    /**
     * This is an int rather than a String, so it reads 0 until set.
     */
    private int error;
    private List<DataBean> data;

    public int getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String price;
        private String goldCoins;
        /**
         * The bonus is an int while goldCoins is a string, so adding them means parsing goldCoins
         * first.
         */
        private int giveAwayGoldCoins;
        private String id;

        public String getPrice() {
            return price;
        }

        public String getGoldCoins() {
            return goldCoins;
        }

        public int getGiveAwayGoldCoins() {
            return giveAwayGoldCoins;
        }

        public String getId() {
            return id;
        }
    }
}
