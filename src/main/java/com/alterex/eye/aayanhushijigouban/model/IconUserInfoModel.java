/*
 * Holds a user profile together with error and msg from the response. Only follow, online and
 * level are ints, so they read as 0 when missing; every other profile value, including counts such
 * as eyetimes, tiredtimes, sumscore and moneys, stays a string that is null when missing and must
 * be parsed before any arithmetic.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（ISFOLLOW 接口）
 */
public class IconUserInfoModel {

    private DataBean data;
    /**
     * Numeric here; a missing error key reads as 0.
     */
    private int error;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        /**
         * Read as a number; a missing key gives 0, which can't be told apart from a 0 that was
         * sent.
         */
        private int follow;
        private String headimgurl;
        private String age;
        private String nickname;
        private String honour;
        private String eyetimes;
        private String eyestate;
        /**
         * An int flag; absent means 0.
         */
        private int online;
        private String tag;
        private String sumscore;
        private String kpcs;
        private String tiredtimes;
        private int level;
        private String sex;
        private String moneys;
        private String id;
        private String jg_username;

        public int getFollow() {
            return follow;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getAge() {
            return age;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHonour() {
            return honour;
        }

        public String getEyetimes() {
            return eyetimes;
        }

        public String getEyestate() {
            return eyestate;
        }

        public int getOnline() {
            return online;
        }

        public String getTag() {
            return tag;
        }

        public String getSumscore() {
            return sumscore;
        }

        public String getKpcs() {
            return kpcs;
        }

        public String getTiredtimes() {
            return tiredtimes;
        }

        public int getLevel() {
            return level;
        }

        public String getSex() {
            return sex;
        }

        public String getMoneys() {
            return moneys;
        }

        public String getId() {
            return id;
        }

        public String getJg_username() {
            return jg_username;
        }
    }
}
