/*
 * Holds a daily report reply: a string error and a data object with four string figures and one
 * int.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（getV3DayreReportNew 接口）
 */
public class DayReportModel {

    private DataBean data;
    private String error;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public static class DataBean {

        private String basecares;
        private String indicial;
        private String sum;
        /**
         * waits is the only primitive field here, so a missing key gives 0, while the string
         * fields stay null.
         */
        private int waits;
        private String warns;

        public String getBasecares() {
            return basecares;
        }

        public String getIndicial() {
            return indicial;
        }

        public String getSum() {
            return sum;
        }

        public int getWaits() {
            return waits;
        }

        public String getWarns() {
            return warns;
        }
    }
}
