/*
 * The outer class has no fields. Only the nested DataBean carries data, one hospital entry with
 * id, name and an is_add string.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class SearchFindHosBean {

    public static class DataBean {

        /**
         * is_add is a string rather than a boolean, so test it by string comparison.
         */
        private String is_add;
        private String id;
        private String hospital;

        public String getIs_add() {
            return is_add;
        }

        public String getId() {
            return id;
        }

        public String getHospital() {
            return hospital;
        }
    }
}
