/*
 * Wraps only a nested DataBean whose sole field, read through a getter, is a hospital String.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class PointsHosBean {

    public static class DataBean {

        private String hospital;

        public String getHospital() {
            return hospital;
        }
    }
}
