/*
 * Holds an int error plus a list of gift entries, each with a name, an image string, an int coin
 * cost and an id.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（listGift 接口）
 */
public class GiftBean {

    private int error;
    private List<DataBean> data;

    public int getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String giftName;
        private String giftImg;
        /**
         * giftGoldCoins is an int, so a missing value reads as 0 rather than null. Gifts costing
         * 10, 20 and 50 would sum to 80.
         */
        private int giftGoldCoins;
        private String id;

        public String getGiftName() {
            return giftName;
        }

        public String getGiftImg() {
            return giftImg;
        }

        public int getGiftGoldCoins() {
            return giftGoldCoins;
        }

        public String getId() {
            return id;
        }
    }
}
