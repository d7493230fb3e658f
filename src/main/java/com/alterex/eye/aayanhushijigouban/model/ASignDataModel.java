/*
 * Holds a parsed reply: the code rtnCode plus an rtnData object whose asignDays, asignScore and
 * ranking values are all kept as strings. Both classes have getters only.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON
 */
public class ASignDataModel {

    private RtnDataBean rtnData;
    private String rtnCode;

    public RtnDataBean getRtnData() {
        return rtnData;
    }

    public String getRtnCode() {
        return rtnCode;
    }

    public static class RtnDataBean {

        private String asignDays;
        private String asignScore;
        private String ranking;

        public String getAsignDays() {
            return asignDays;
        }

        public String getAsignScore() {
            return asignScore;
        }

        public String getRanking() {
            return ranking;
        }
    }
}
