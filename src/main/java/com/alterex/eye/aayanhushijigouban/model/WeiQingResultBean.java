/*
 * Holds a reply made of a msg string and a nested DataBean of fifteen string fields: seven with an
 * _OD suffix, the same seven with an _OS suffix, and one Pupil_Distance. Field names match the
 * keys in the sample payload below, including case and underscores. Every getter returns its field
 * unchanged, so an absent value reads back as null rather than as an empty string.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class WeiQingResultBean {

    /**
     * msg :
     * data : {"Pupil_Size_OD":"0","SE_OD":"+0.50 D","DS_OD":"+0.25","DC_OD":"-1.75","Axis_OD":"161","L_OD":"40","V_OD":"10","Pupil_Size_OS":"0","SE_OS":"+0.50 D","DS_OS":"+0.25","DC_OS":"-1.75","Axis_OS":"28","L_OS":"","V_OS":"","Pupil_Distance":"56"}
     */

    private String msg;
    /**
     * Null until setData is called, so callers must check getData before reaching any DataBean
     * field.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer WeiQingResultBean instance. All values
     * are text, and numbers arrive with signs and sometimes units, so callers must parse them.
     * Example: DS_OD "+0.25" gives 0.25 through Double.parseDouble, while SE_OD "+0.50 D" makes it
     * throw NumberFormatException because of the trailing unit.
     */
    public static class DataBean {
        /**
         * Pupil_Size_OD : 0
         * SE_OD : +0.50 D
         * DS_OD : +0.25
         * DC_OD : -1.75
         * Axis_OD : 161
         * L_OD : 40
         * V_OD : 10
         * Pupil_Size_OS : 0
         * SE_OS : +0.50 D
         * DS_OS : +0.25
         * DC_OS : -1.75
         * Axis_OS : 28
         * L_OS :
         * V_OS :
         * Pupil_Distance : 56
         */

        private String Pupil_Size_OD;
        private String SE_OD;
        private String DS_OD;
        private String DC_OD;
        private String Axis_OD;
        private String L_OD;
        private String V_OD;
        /**
         * Start of the _OS group, which repeats the _OD fields in the same order. The sample shows
         * these can be empty strings, as L_OS and V_OS are.
         */
        private String Pupil_Size_OS;
        private String SE_OS;
        private String DS_OS;
        private String DC_OS;
        private String Axis_OS;
        private String L_OS;
        private String V_OS;
        /**
         * The only field with no _OD or _OS counterpart.
         */
        private String Pupil_Distance;

        /**
         * Unlike most other beans in this package, no getter here swaps null for an empty string.
         * An unset field returns null, and a field sent as "" returns "".
         */
        public String getPupil_Size_OD() {
            return Pupil_Size_OD;
        }

        public void setPupil_Size_OD(String Pupil_Size_OD) {
            this.Pupil_Size_OD = Pupil_Size_OD;
        }

        public String getSE_OD() {
            return SE_OD;
        }

        public void setSE_OD(String SE_OD) {
            this.SE_OD = SE_OD;
        }

        public String getDS_OD() {
            return DS_OD;
        }

        public void setDS_OD(String DS_OD) {
            this.DS_OD = DS_OD;
        }

        public String getDC_OD() {
            return DC_OD;
        }

        public void setDC_OD(String DC_OD) {
            this.DC_OD = DC_OD;
        }

        public String getAxis_OD() {
            return Axis_OD;
        }

        public void setAxis_OD(String Axis_OD) {
            this.Axis_OD = Axis_OD;
        }

        public String getL_OD() {
            return L_OD;
        }

        public void setL_OD(String L_OD) {
            this.L_OD = L_OD;
        }

        public String getV_OD() {
            return V_OD;
        }

        public void setV_OD(String V_OD) {
            this.V_OD = V_OD;
        }

        public String getPupil_Size_OS() {
            return Pupil_Size_OS;
        }

        public void setPupil_Size_OS(String Pupil_Size_OS) {
            this.Pupil_Size_OS = Pupil_Size_OS;
        }

        public String getSE_OS() {
            return SE_OS;
        }

        public void setSE_OS(String SE_OS) {
            this.SE_OS = SE_OS;
        }

        public String getDS_OS() {
            return DS_OS;
        }

        public void setDS_OS(String DS_OS) {
            this.DS_OS = DS_OS;
        }

        public String getDC_OS() {
            return DC_OS;
        }

        public void setDC_OS(String DC_OS) {
            this.DC_OS = DC_OS;
        }

        public String getAxis_OS() {
            return Axis_OS;
        }

        public void setAxis_OS(String Axis_OS) {
            this.Axis_OS = Axis_OS;
        }

        public String getL_OS() {
            return L_OS;
        }

        public void setL_OS(String L_OS) {
            this.L_OS = L_OS;
        }

        public String getV_OS() {
            return V_OS;
        }

        public void setV_OS(String V_OS) {
            this.V_OS = V_OS;
        }

        public String getPupil_Distance() {
            return Pupil_Distance;
        }

        public void setPupil_Distance(String Pupil_Distance) {
            this.Pupil_Distance = Pupil_Distance;
        }
    }
}
