/*
 * Models a payment-preparation response: an int error, a msg and a data block holding the fields
 * needed to start a payment. All data fields are read-only strings.
 */
package com.alterex.eye.aayanhushijigouban.model;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器返回的 JSON（gzkjBaseUrl+"getWxPrepaymentInformation.php" 接口）
 */
public class WeChatPayInfoBean {

    private int error;
    private DataBean data;
    private String msg;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * timestamp is text; keep it unchanged as a string when passing it on.
         */
        private String timestamp;
        private String sign;
        /**
         * out_trade_no is the only order identifier carried here, stored as a string.
         */
        private String out_trade_no;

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

        public String getOut_trade_no() {
            return out_trade_no;
        }
    }
}
