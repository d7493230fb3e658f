/*
 * Wraps the screening-program response, one DataBean with thirty-one Integer fields, each read
 * through its own getter. Nothing iterates the fields generically, so adding a key means adding
 * both a field and a getter.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（gxBaseUrl+"appScreenProgram2" 接口）
 */
public class ScreenItemBean {

    /**
     * May be null when the response has no data block, so check it before calling any getter
     * below.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The fields are boxed Integer, so each is null when its key is absent. The test
         * getChusheng() == 1 unboxes and throws NullPointerException on null, and comparing two
         * Integer getters with == compares references, which only matches reliably for values from
         * -128 to 127 that come from the Integer cache.
         */
        private Integer chusheng;
        private Integer danyan;
        private Integer duoguangpu;
        private Integer gongmo;
        private Integer guangzhao;
        private Integer hongguang;
        private Integer hongqiu;
        private Integer jiaomo;
        private Integer jiemo;
        private Integer liexideng;
        private Integer lumian;
        private Integer quguangshaicha;
        private Integer ruzhu;
        /**
         * shengao_re and tizhong_re keep their underscore forms, and their getters are
         * getShengao_re and getTizhong_re.
         */
        private Integer shengao_re;
        private Integer shengwuceliangyi;
        private Integer shilijiancha;
        private Integer shiwu;
        private Integer shunmu;
        private Integer tizhong_re;
        private Integer tongkong;
        private Integer yanbuqingkuang;
        private Integer yandixiangji;
        private Integer yanguang;
        private Integer yanjian;
        private Integer yanqiu;
        private Integer yanwei;
        private Integer yanyaji;
        private Integer yichuan;
        private Integer yuanding;
        private Integer yuejing;
        private Integer yunqi;

        /**
         * Returns the stored value unchanged. A read that tolerates null is
         * Integer.valueOf(1).equals(getChusheng()), which gives false instead of throwing.
         */
        public Integer getChusheng() {
            return chusheng;
        }

        public Integer getDanyan() {
            return danyan;
        }

        public Integer getDuoguangpu() {
            return duoguangpu;
        }

        public Integer getGongmo() {
            return gongmo;
        }

        public Integer getGuangzhao() {
            return guangzhao;
        }

        public Integer getHongguang() {
            return hongguang;
        }

        public Integer getHongqiu() {
            return hongqiu;
        }

        public Integer getJiaomo() {
            return jiaomo;
        }

        public Integer getJiemo() {
            return jiemo;
        }

        public Integer getLiexideng() {
            return liexideng;
        }

        public Integer getLumian() {
            return lumian;
        }

        public Integer getQuguangshaicha() {
            return quguangshaicha;
        }

        public Integer getRuzhu() {
            return ruzhu;
        }

        public Integer getShengao_re() {
            return shengao_re;
        }

        public Integer getShengwuceliangyi() {
            return shengwuceliangyi;
        }

        public Integer getShilijiancha() {
            return shilijiancha;
        }

        public Integer getShiwu() {
            return shiwu;
        }

        public Integer getShunmu() {
            return shunmu;
        }

        public Integer getTizhong_re() {
            return tizhong_re;
        }

        public Integer getTongkong() {
            return tongkong;
        }

        public Integer getYanbuqingkuang() {
            return yanbuqingkuang;
        }

        public Integer getYandixiangji() {
            return yandixiangji;
        }

        public Integer getYanguang() {
            return yanguang;
        }

        public Integer getYanjian() {
            return yanjian;
        }

        public Integer getYanqiu() {
            return yanqiu;
        }

        public Integer getYanwei() {
            return yanwei;
        }

        public Integer getYanyaji() {
            return yanyaji;
        }

        public Integer getYichuan() {
            return yichuan;
        }

        public Integer getYuanding() {
            return yuanding;
        }

        public Integer getYuejing() {
            return yuejing;
        }

        public Integer getYunqi() {
            return yunqi;
        }
    }
}
