package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（gxBaseUrl+"appScreenProgram2" 接口）
 */
public class ScreenItemBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String chusheng;
        private String danyan;
        private String duoguangpu;
        private String gongmo;
        private String guangzhao;
        private String hongguang;
        private String hongqiu;
        private String jiaomo;
        private String jiemo;
        private String liexideng;
        private String lumian;
        private String quguangshaicha;
        private String ruzhu;
        private String shengao_re;
        private String shengwuceliangyi;
        private String shilijiancha;
        private String shiwu;
        private String shunmu;
        private String tizhong_re;
        private String tongkong;
        private String yanbuqingkuang;
        private String yandixiangji;
        private String yanguang;
        private String yanjian;
        private String yanqiu;
        private String yanwei;
        private String yanyaji;
        private String yichuan;
        private String yuanding;
        private String yuejing;
        private String yunqi;

        public String getChusheng() {
            return chusheng;
        }

        public String getDanyan() {
            return danyan;
        }

        public String getDuoguangpu() {
            return duoguangpu;
        }

        public String getGongmo() {
            return gongmo;
        }

        public String getGuangzhao() {
            return guangzhao;
        }

        public String getHongguang() {
            return hongguang;
        }

        public String getHongqiu() {
            return hongqiu;
        }

        public String getJiaomo() {
            return jiaomo;
        }

        public String getJiemo() {
            return jiemo;
        }

        public String getLiexideng() {
            return liexideng;
        }

        public String getLumian() {
            return lumian;
        }

        public String getQuguangshaicha() {
            return quguangshaicha;
        }

        public String getRuzhu() {
            return ruzhu;
        }

        public String getShengao_re() {
            return shengao_re;
        }

        public String getShengwuceliangyi() {
            return shengwuceliangyi;
        }

        public String getShilijiancha() {
            return shilijiancha;
        }

        public String getShiwu() {
            return shiwu;
        }

        public String getShunmu() {
            return shunmu;
        }

        public String getTizhong_re() {
            return tizhong_re;
        }

        public String getTongkong() {
            return tongkong;
        }

        public String getYanbuqingkuang() {
            return yanbuqingkuang;
        }

        public String getYandixiangji() {
            return yandixiangji;
        }

        public String getYanguang() {
            return yanguang;
        }

        public String getYanjian() {
            return yanjian;
        }

        public String getYanqiu() {
            return yanqiu;
        }

        public String getYanwei() {
            return yanwei;
        }

        public String getYanyaji() {
            return yanyaji;
        }

        public String getYichuan() {
            return yichuan;
        }

        public String getYuanding() {
            return yuanding;
        }

        public String getYuejing() {
            return yuejing;
        }

        public String getYunqi() {
            return yunqi;
        }
    }
}
