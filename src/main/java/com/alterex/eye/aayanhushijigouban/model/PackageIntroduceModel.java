/*
 * Parses the getComboInfo.php reply into a string error and one DataBean of five text fields:
 * brief, feature, harm, scope and symptom.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"getComboInfo.php" 接口）
 */
public class PackageIntroduceModel {

    private DataBean data;
    /**
     * Text, not int, so check it for null and compare it with equals.
     */
    private String error;

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    /**
     * All five fields are independent strings, and any one may be null while the others are set.
     */
    public static class DataBean {

        private String brief;
        private String feature;
        private String harm;
        private String scope;
        private String symptom;

        public String getBrief() {
            return brief;
        }

        public String getFeature() {
            return feature;
        }

        public String getHarm() {
            return harm;
        }

        public String getScope() {
            return scope;
        }

        public String getSymptom() {
            return symptom;
        }
    }
}
