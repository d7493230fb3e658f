/*
 * Holds the reply to creating a consultation: error and msg carry the status, and data carries the
 * new consultation and order ids plus the prepayment fields. Gson fills every field by name, and
 * all members are read-only.
 */
package com.alterex.eye.aayanhushijigouban.model;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器返回的 JSON（createVideoConsultation 接口）
 */
public class CreateConsultResultBean {

    private DataBean data;
    /**
     * This is a primitive int, so a missing key reads as 0 and looks the same as an explicit 0.
     */
    private int error;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private String consultationsId;
        private String orderId;
        private PrepaymentInformationBean prepaymentInformation;
        /**
         * This is a primitive boolean, so a missing key yields false, which reads the same as no
         * payment being needed.
         */
        private boolean needPay;

        public String getConsultationsId() {
            return consultationsId;
        }

        public String getOrderId() {
            return orderId;
        }

        public PrepaymentInformationBean getPrepaymentInformation() {
            return prepaymentInformation;
        }

        public boolean isNeedPay() {
            return needPay;
        }

        public static class PrepaymentInformationBean {

            private String appid;
            private String partnerid;
            private String prepayid;
            /**
             * "package" is a Java keyword, so the field takes another name and the annotation maps
             * it back to the JSON key.
             */
            @SerializedName("package")
            private String packageX;
            private String noncestr;
            /**
             * Kept as the string sent; nothing here converts it to a number.
             */
            private String timestamp;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
