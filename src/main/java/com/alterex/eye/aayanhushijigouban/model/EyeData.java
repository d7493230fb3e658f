/*
 * Holds chart values nested two levels inside EyeData, which itself has no fields. There are only
 * getters, so all four strings stay null unless filled from outside the class.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class EyeData {

    public static class FinalReportBean {

        public static class EmgChartBean {

            private String emgScore;
            private String emgDetail;
            private String emgHour;
            private String emgTips;

            /**
             * The score is a String, so comparing two scores needs parsing first.
             */
            public String getEmgScore() {
                return emgScore;
            }

            public String getEmgDetail() {
                return emgDetail;
            }

            public String getEmgHour() {
                return emgHour;
            }

            public String getEmgTips() {
                return emgTips;
            }
        }
    }
}
