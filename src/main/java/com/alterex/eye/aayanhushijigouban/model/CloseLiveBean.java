/*
 * Groups end-of-live figures in the nested DataBean: start and end times, duration, bmHead, name,
 * and counts for followers, viewers, likes, coin income, goods sales and inquiry sales. Every
 * value is a read-only string, so any sum or comparison needs parsing first.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * The outer class has no fields; only DataBean holds data.
 */
public class CloseLiveBean {

    public static class DataBean {

        private String endTime;
        private String liveDuration;
        private String bmHead;
        private String name;
        private String startTime;
        /**
         * The counts are strings, so they compare as text unless converted. For example, "30"
         * sorts after "120" even though 30 is smaller.
         */
        private String followerIncrease;
        private String viewerCount;
        private String likeCount;
        private String coinIncome;
        private String goodsSales;
        private String inquirySales;

        public String getEndTime() {
            return endTime;
        }

        public String getLiveDuration() {
            return liveDuration;
        }

        public String getBmHead() {
            return bmHead;
        }

        public String getName() {
            return name;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getFollowerIncrease() {
            return followerIncrease;
        }

        public String getViewerCount() {
            return viewerCount;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public String getCoinIncome() {
            return coinIncome;
        }

        public String getGoodsSales() {
            return goodsSales;
        }

        public String getInquirySales() {
            return inquirySales;
        }
    }
}
