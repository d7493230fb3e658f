/*
 * Holds follower figures: data carries a sum, a trs value and a historys list of dated rs entries,
 * all strings.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"getDoctorFollowers.php" 接口）
 */
public class DoctorFensiModel {

    private DataBean data;
    private String error;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public static class DataBean {

        /**
         * Each entry pairs a date string with its rs value, and the list keeps the order the
         * server sent.
         */
        private List<HistorysBean> historys;
        private String sum;
        private String trs;

        public List<HistorysBean> getHistorys() {
            return historys;
        }

        public String getSum() {
            return sum;
        }

        public String getTrs() {
            return trs;
        }

        public static class HistorysBean {

            private String rs;
            private String date;

            public String getRs() {
                return rs;
            }

            public String getDate() {
                return date;
            }
        }
    }
}
