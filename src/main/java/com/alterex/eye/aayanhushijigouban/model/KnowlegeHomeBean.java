/*
 * Holds no fields of its own; only the nested DataBean carries service, id and logoimg, each as a
 * string.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class KnowlegeHomeBean {

    public static class DataBean {

        private String service;
        private String id;
        private String logoimg;

        public String getService() {
            return service;
        }

        public String getId() {
            return id;
        }

        public String getLogoimg() {
            return logoimg;
        }
    }
}
