package com.alterex.eye.aayanhushijigouban.model;

public class ReportModel {
    private EyeDataBean eyeData;

    public EyeDataBean getEyeData() {
        return eyeData;
    }

    public static class EyeDataBean {
        private String datas;
        private String maxuse;

        public String getDatas() {
            return datas;
        }

        public String getMaxuse() {
            return maxuse;
        }
    }
}
