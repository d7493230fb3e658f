package com.alterex.eye.aayanhushijigouban.model;

public class NDK510AOnlyOneTimeXml2JsonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String l;
        private String r;

        public String getL() {
            return l;
        }

        public String getR() {
            return r;
        }
    }
}
