package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

public class ReportModel {
    private EyeDataBean eyeData;

    public EyeDataBean getEyeData() {
        return eyeData;
    }

    public static class EyeDataBean {
        private List<String> datas;
        private float maxuse;

        public List<String> getDatas() {
            return datas;
        }

        public float getMaxuse() {
            return maxuse;
        }
    }
}
