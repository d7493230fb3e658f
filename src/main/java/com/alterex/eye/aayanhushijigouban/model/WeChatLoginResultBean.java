/*
 * Models a login response: an int error, a msg string and a data block with the user's identity,
 * token and flags. Some data fields have setters, so callers can update id, token, nickname and
 * the image URLs on the parsed object. The others are read-only. Boxed Integer fields can be null,
 * while int fields default to 0.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON
 */
public class WeChatLoginResultBean {

    private DataBean data;
    /**
     * error is a primitive int, so it reads 0 when the key is absent.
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

        private String id;
        /**
         * hasBindPhone is a boxed Integer; it can be null, and unboxing it then throws.
         */
        private Integer hasBindPhone;
        /**
         * token has a setter, so a stored token can be replaced on the same object.
         */
        private String token;
        private String nickname;
        /**
         * headImgUrl and headimgurl are two separate fields that differ only in case; each has its
         * own getter and setter, and setting one never changes the other.
         */
        private String headImgUrl;
        private String sex;
        private String unionid;
        private String openid;
        private String headimgurl;
        private String flag;
        /**
         * hospitalRole is a boxed Integer and can be null.
         */
        private Integer hospitalRole;
        /**
         * state is a primitive int and reads 0 when absent.
         */
        private int state;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Integer getHasBindPhone() {
            return hasBindPhone;
        }

        public void setHasBindPhone(Integer hasBindPhone) {
            this.hasBindPhone = hasBindPhone;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getSex() {
            return sex;
        }

        public String getUnionid() {
            return unionid;
        }

        public String getOpenid() {
            return openid;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getFlag() {
            return flag;
        }

        public Integer getHospitalRole() {
            return hospitalRole;
        }

        public int getState() {
            return state;
        }
    }
}
