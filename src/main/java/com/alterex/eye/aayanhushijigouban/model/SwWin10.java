/*
 * Groups one reading set per eye into two nested blocks, Data_OD and Data_OS. Each block has the
 * same five string readings, AD, AL, K1, K2 and WTW. Unlike the beans that default to "", nothing
 * here has a default value. Blocks and readings stay null until set, and getters return them
 * unchanged.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 说明：win10
 */

public class SwWin10 {

    /**
     * Both blocks start null, so a caller must check getData_OD() or getData_OS() before reading a
     * nested value, or it gets a NullPointerException.
     */
    private DataODBean Data_OD;
    private DataOSBean Data_OS;

    public DataODBean getData_OD() {
        return Data_OD;
    }

    public void setData_OD(DataODBean Data_OD) {
        this.Data_OD = Data_OD;
    }

    public DataOSBean getData_OS() {
        return Data_OS;
    }

    public void setData_OS(DataOSBean Data_OS) {
        this.Data_OS = Data_OS;
    }

    /**
     * Has the same fields as DataODBean but is a separate type, so one block cannot be assigned to
     * the other field; values must be copied field by field.
     */
    public static class DataOSBean {
        /**
         * AD : 12.50
         * AL : 0.00
         * K1 : 40.25
         * K2 : 41.00
         * WTW : 90.00
         */

        private String AD;
        /**
         * Readings are kept as decimal text like the sample values above, e.g. "40.25". Nothing
         * here parses or checks them.
         */
        private String AL;
        private String K1;
        private String K2;
        private String WTW;

        public String getAD() {
            return AD;
        }

        public void setAD(String AD) {
            this.AD = AD;
        }

        public String getAL() {
            return AL;
        }

        public void setAL(String AL) {
            this.AL = AL;
        }

        public String getK1() {
            return K1;
        }

        public void setK1(String K1) {
            this.K1 = K1;
        }

        public String getK2() {
            return K2;
        }

        public void setK2(String K2) {
            this.K2 = K2;
        }

        public String getWTW() {
            return WTW;
        }

        public void setWTW(String WTW) {
            this.WTW = WTW;
        }
    }

    /**
     * Mirrors DataOSBean field for field; a change to one block's fields must be made in the other
     * too if both are to stay alike.
     */
    public static class DataODBean {
        /**
         * AD : 12.00
         * AL : 0.00
         * K1 : 41.00
         * K2 : 41.50
         * WTW : 90.00
         */

        private String AD;
        private String AL;
        private String K1;
        private String K2;
        private String WTW;

        public String getAD() {
            return AD;
        }

        public void setAD(String AD) {
            this.AD = AD;
        }

        public String getAL() {
            return AL;
        }

        public void setAL(String AL) {
            this.AL = AL;
        }

        public String getK1() {
            return K1;
        }

        public void setK1(String K1) {
            this.K1 = K1;
        }

        public String getK2() {
            return K2;
        }

        public void setK2(String K2) {
            this.K2 = K2;
        }

        public String getWTW() {
            return WTW;
        }

        public void setWTW(String WTW) {
            this.WTW = WTW;
        }
    }
}
