/*
 * Holds an upload response. error and msg are text, and data splits the result into an r object
 * and an l object, each carrying the same three text fields a, c and s.
 */
package com.alterex.eye.aayanhushijigouban.bean;

/**
 * 服务器返回的 JSON（kaiPingUrl+"uploadFile" 接口）
 */
public class AiQgResultBean {

    private String error;
    /**
     * Null when the response has no data. Check it before calling getR or getL.
     */
    private DataDTO data;
    private String msg;

    public String getError() {
        return error;
    }

    public DataDTO getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataDTO {

        /**
         * r and l are separate classes with the same fields, so code that reads both sides cannot
         * share one type. Either can be null on its own.
         */
        private RBean r;
        private LBean l;

        public RBean getR() {
            return r;
        }

        public LBean getL() {
            return l;
        }

        /**
         * Holds the l side's values. Each of a, c and s is text and null when absent.
         */
        public static class LBean {

            private String a;
            private String c;
            private String s;

            public String getA() {
                return a;
            }

            public String getC() {
                return c;
            }

            public String getS() {
                return s;
            }
        }

        /**
         * Holds the r side's values, shaped exactly like LBean.
         */
        public static class RBean {

            private String a;
            private String c;
            private String s;

            public String getA() {
                return a;
            }

            public String getC() {
                return c;
            }

            public String getS() {
                return s;
            }
        }
    }
}
