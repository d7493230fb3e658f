package com.alterex.eye.aayanhushijigouban.model;

public class PartnerModel {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
