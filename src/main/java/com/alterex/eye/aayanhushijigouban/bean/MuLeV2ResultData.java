/*
 * Holds a device number and a list of report entries. Each entry is a ReportVOListDTO with
 * eighteen string values: gazeAsymmetry and pd, plus eight left-side and eight right-side fields
 * named leftAxis, leftCyl, leftSph, leftSe, leftPupilSize, leftVision and the left horizontal and
 * vertical gaze angles, and the same with a right prefix. Every field has a plain getter and
 * setter, and nothing is parsed, so numbers arrive and leave as text.
 */
package com.alterex.eye.aayanhushijigouban.bean;

import java.util.List;

public class MuLeV2ResultData {

    private String deviceNumber;
    /**
     * Stays null until set. The getter returns the stored list itself, so changes made through it
     * affect this object.
     */
    private List<ReportVOListDTO> reportVOList;

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    /**
     * Callers iterating the reports should handle a null list when setReportVOList was never
     * called.
     */
    public List<ReportVOListDTO> getReportVOList() {
        return reportVOList;
    }

    public void setReportVOList(List<ReportVOListDTO> reportVOList) {
        this.reportVOList = reportVOList;
    }

    /**
     * Static, so an entry can be created on its own without an enclosing MuLeV2ResultData
     * instance.
     */
    public static class ReportVOListDTO {

        /**
         * gazeAsymmetry is the one value here with neither a left nor a right prefix, besides pd
         * further down.
         */
        private String gazeAsymmetry;
        private String leftAxis;
        private String leftCyl;
        private String leftHorizontalGazeAngle;
        private String leftPupilSize;
        private String leftSe;
        private String leftSph;
        private String leftVerticalGazeAngle;
        private String leftVision; //左眼视力
        private String rightVision; //右眼视力

        public String getLeftVision() {
            return leftVision;
        }

        public void setLeftVision(String leftVision) {
            this.leftVision = leftVision;
        }

        public String getRightVision() {
            return rightVision;
        }

        public void setRightVision(String rightVision) {
            this.rightVision = rightVision;
        }

        /**
         * Declared after the vision accessors; field order does not change how the accessors
         * behave. pd is not tied to either side.
         */
        private String pd;
        /**
         * The right-side fields mirror the left-side ones name for name, so each value is stored
         * separately for both sides.
         */
        private String rightAxis;
        private String rightCyl;
        private String rightHorizontalGazeAngle;
        private String rightPupilSize;
        private String rightSe;
        private String rightSph;
        private String rightVerticalGazeAngle;

        /**
         * Each accessor below only returns or stores its field as it is, with no conversion.
         */
        public String getGazeAsymmetry() {
            return gazeAsymmetry;
        }

        public void setGazeAsymmetry(String gazeAsymmetry) {
            this.gazeAsymmetry = gazeAsymmetry;
        }

        public String getLeftAxis() {
            return leftAxis;
        }

        public void setLeftAxis(String leftAxis) {
            this.leftAxis = leftAxis;
        }

        public String getLeftCyl() {
            return leftCyl;
        }

        public void setLeftCyl(String leftCyl) {
            this.leftCyl = leftCyl;
        }

        public String getLeftHorizontalGazeAngle() {
            return leftHorizontalGazeAngle;
        }

        public void setLeftHorizontalGazeAngle(String leftHorizontalGazeAngle) {
            this.leftHorizontalGazeAngle = leftHorizontalGazeAngle;
        }

        public String getLeftPupilSize() {
            return leftPupilSize;
        }

        public void setLeftPupilSize(String leftPupilSize) {
            this.leftPupilSize = leftPupilSize;
        }

        public String getLeftSe() {
            return leftSe;
        }

        public void setLeftSe(String leftSe) {
            this.leftSe = leftSe;
        }

        public String getLeftSph() {
            return leftSph;
        }

        public void setLeftSph(String leftSph) {
            this.leftSph = leftSph;
        }

        public String getLeftVerticalGazeAngle() {
            return leftVerticalGazeAngle;
        }

        public void setLeftVerticalGazeAngle(String leftVerticalGazeAngle) {
            this.leftVerticalGazeAngle = leftVerticalGazeAngle;
        }

        public String getPd() {
            return pd;
        }

        public void setPd(String pd) {
            this.pd = pd;
        }

        public String getRightAxis() {
            return rightAxis;
        }

        public void setRightAxis(String rightAxis) {
            this.rightAxis = rightAxis;
        }

        public String getRightCyl() {
            return rightCyl;
        }

        public void setRightCyl(String rightCyl) {
            this.rightCyl = rightCyl;
        }

        public String getRightHorizontalGazeAngle() {
            return rightHorizontalGazeAngle;
        }

        public void setRightHorizontalGazeAngle(String rightHorizontalGazeAngle) {
            this.rightHorizontalGazeAngle = rightHorizontalGazeAngle;
        }

        public String getRightPupilSize() {
            return rightPupilSize;
        }

        public void setRightPupilSize(String rightPupilSize) {
            this.rightPupilSize = rightPupilSize;
        }

        public String getRightSe() {
            return rightSe;
        }

        public void setRightSe(String rightSe) {
            this.rightSe = rightSe;
        }

        public String getRightSph() {
            return rightSph;
        }

        public void setRightSph(String rightSph) {
            this.rightSph = rightSph;
        }

        public String getRightVerticalGazeAngle() {
            return rightVerticalGazeAngle;
        }

        public void setRightVerticalGazeAngle(String rightVerticalGazeAngle) {
            this.rightVerticalGazeAngle = rightVerticalGazeAngle;
        }
    }
}
