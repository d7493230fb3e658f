/*
 * Wraps a list of report entries, each holding right and left Sph, Cyl and Axis values as strings.
 * There are no setters, and getReportVOList() returns null when no list was supplied.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

public class EyeRoboBean {

    private List<ReportVOListBean> reportVOList;

    public List<ReportVOListBean> getReportVOList() {
        return reportVOList;
    }

    public static class ReportVOListBean {

        /**
         * These values are text. A reader needing numbers must parse them:
         * Double.parseDouble("-1.25") gives -1.25, and a null value throws.
         */
        private String rightSph;
        private String rightCyl;
        private String rightAxis;
        private String leftSph;
        private String leftCyl;
        private String leftAxis;

        public String getRightSph() {
            return rightSph;
        }

        public String getRightCyl() {
            return rightCyl;
        }

        public String getRightAxis() {
            return rightAxis;
        }

        public String getLeftSph() {
            return leftSph;
        }

        public String getLeftCyl() {
            return leftCyl;
        }

        public String getLeftAxis() {
            return leftAxis;
        }
    }
}
