/*
 * Models a sliding-verification response: an int error code and a data block with a code, two
 * image strings and a vertical offset.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（slidingVerification 接口）
 */
public class VerifyInfosBean {

    /**
     * error is a primitive int, so it reads 0 when the key is absent.
     */
    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String code;
        /**
         * YHeight is a boxed Float and can be null; auto-unboxing it into a float throws a
         * NullPointerException.
         */
        private Float YHeight;
        private String bigImage;
        private String smallImage;

        public String getCode() {
            return code;
        }

        public Float getYHeight() {
            return YHeight;
        }

        public String getBigImage() {
            return bigImage;
        }

        public String getSmallImage() {
            return smallImage;
        }
    }
}
