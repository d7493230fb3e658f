package com.alterex.eye.aayanhushijigouban.model;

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
