/*
 * Holds the award-ranking response, which is a list of ranked entries plus a separate entry for
 * the current user, next to an error string. Only getters exist, so nothing in this file ever
 * assigns a field, and each value stays null until the object is filled from outside.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（AWARD_RANK 接口）
 */
public class RankModel {

    /**
     * Kept apart from the list. It lacks the id field that DataBean has.
     */
    private MeDataBean meData;
    private String error;
    private List<DataBean> data;

    public MeDataBean getMeData() {
        return meData;
    }

    public String getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String honour;
        private String moneys;
        private String nickname;
        private String id;
        private String headimgurl;
        /**
         * rank and moneys are strings, so ordering them needs parsing first, and Integer.parseInt
         * throws on null or on text such as "1st".
         */
        private String rank;

        public String getHonour() {
            return honour;
        }

        public String getMoneys() {
            return moneys;
        }

        public String getNickname() {
            return nickname;
        }

        public String getId() {
            return id;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getRank() {
            return rank;
        }
    }

    public static class MeDataBean {

        private String headimgurl;
        private String honour;
        private String moneys;
        private String nickname;
        private String rank;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getHonour() {
            return honour;
        }

        public String getMoneys() {
            return moneys;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRank() {
            return rank;
        }
    }
}
