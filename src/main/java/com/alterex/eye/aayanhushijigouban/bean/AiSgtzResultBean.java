/*
 * Holds a response with text error and msg and a data object carrying imgurl and imgurlEncrypt.
 */
package com.alterex.eye.aayanhushijigouban.bean;

public class AiSgtzResultBean {

    private String error;
    /**
     * Null when the response has no data, so check it before use.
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

    /**
     * Two image references kept side by side. Each is set on its own and nothing ties one to the
     * other.
     */
    public static class DataDTO {

        private String imgurl;
        private String imgurlEncrypt;

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setImgurlEncrypt(String imgurlEncrypt) {
            this.imgurlEncrypt = imgurlEncrypt;
        }
    }
}
