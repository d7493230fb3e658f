/*
 * Carries a single DataBean of nine string values from an OCR reply: eyesdist plus left and right
 * pairs for jg, ly, qj and zj. There are no setters, so a filled instance is read-only to its
 * users.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class OcrModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each value stays as raw text; a null means the key was absent, and numeric use requires
         * parsing.
         */
        private String eyesdist;
        private String jg_l;
        private String jg_r;
        private String ly_left;
        private String ly_right;
        private String qj_l;
        private String qj_r;
        private String zj_l;
        private String zj_r;

        public String getEyesdist() {
            return eyesdist;
        }

        public String getJg_l() {
            return jg_l;
        }

        public String getJg_r() {
            return jg_r;
        }

        public String getLy_left() {
            return ly_left;
        }

        public String getLy_right() {
            return ly_right;
        }

        public String getQj_l() {
            return qj_l;
        }

        public String getQj_r() {
            return qj_r;
        }

        public String getZj_l() {
            return zj_l;
        }

        public String getZj_r() {
            return zj_r;
        }
    }
}
