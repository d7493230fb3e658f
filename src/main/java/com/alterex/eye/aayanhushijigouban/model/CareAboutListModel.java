/*
 * Only the nested DataBean carries data: both, id, nickname, honour and headimgurl, all read-only
 * strings.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * The outer class has no fields of its own and serves only to enclose DataBean.
 */
public class CareAboutListModel {

    public static class DataBean {

        private String both;
        private String id;
        private String nickname;
        private String honour;
        private String headimgurl;

        public String getBoth() {
            return both;
        }

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHonour() {
            return honour;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }
    }
}
