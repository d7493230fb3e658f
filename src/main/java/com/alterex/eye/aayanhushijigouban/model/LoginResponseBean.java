/*
 * Reads the login result as a flat set of account strings under data. No error field is declared,
 * so an error key, if sent, is dropped, and this bean alone shows failure only through a null data
 * or missing values.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（gxLoginBaseUrl+"phoneLogin" 接口）
 */
public class LoginResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String headimgurl;
        private String id;
        /**
         * The token arrives as plain text and is null if the key is absent.
         */
        private String token;
        private String nickname;
        private String certificate;
        private String certificate_url;
        private String hospital;
        /**
         * The flags is_first, is_special_dial, isrecheckopen and issecret are strings, so checks
         * on them compare text, not booleans.
         */
        private String is_first;
        private String is_special_dial;
        private String isrecheckopen;
        private String issecret;
        private String k_value;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCertificate() {
            return certificate;
        }

        public String getCertificate_url() {
            return certificate_url;
        }

        public String getHospital() {
            return hospital;
        }

        public String getIs_first() {
            return is_first;
        }

        public String getIs_special_dial() {
            return is_special_dial;
        }

        public String getIsrecheckopen() {
            return isrecheckopen;
        }

        public String getIssecret() {
            return issecret;
        }

        public String getK_value() {
            return k_value;
        }
    }
}
