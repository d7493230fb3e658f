/*
 * Models the current user's profile response: a single data object, with no error field, whose
 * DataBean mixes fields with setters (sex, age, nickname, phone, headimgurl, score) and
 * getter-only ones such as coupons, gold_coins and the jg_ and wx_ entries. Code holding an
 * instance can change the first group in place, while the rest change only when a new response is
 * filled in.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON
 */
public class PersonInfoModel {

    /**
     * The only top-level field; a response without data leaves it null, and setData replaces the
     * whole profile at once.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String sex;
        /**
         * age is an Integer while sex is a String; a null age must be checked before unboxing.
         */
        private Integer age;
        private String nickname;
        private String phone;
        private String headimgurl;
        private String coupons;
        private String hasDev;
        private String gold_coins;
        private String score;
        /**
         * hasBindWx and isPassword are boxed Integers, null when absent; the class does not turn
         * them into booleans.
         */
        private Integer hasBindWx;
        private Integer isPassword;
        private String jg_password;
        private String jg_username;
        private String wx_nackname;

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public Integer getAge() {
            return age;
        }

        public void setAge(Integer age) {
            this.age = age;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getCoupons() {
            return coupons;
        }

        public String getHasDev() {
            return hasDev;
        }

        public String getGold_coins() {
            return gold_coins;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public Integer getHasBindWx() {
            return hasBindWx;
        }

        public Integer getIsPassword() {
            return isPassword;
        }

        public String getJg_password() {
            return jg_password;
        }

        public String getJg_username() {
            return jg_username;
        }

        public String getWx_nackname() {
            return wx_nackname;
        }
    }
}
