/*
 * Holds a response with text error and msg and a data object carrying two image references, imgurl
 * and imgurlEncrypt, plus yyr and yyl. All four have getters and setters, so the object can be
 * read or refilled in code.
 */
package com.alterex.eye.aayanhushijigouban.bean;

public class AiyyResultBean {

    private String error;
    /**
     * Null when the response has no data, so check it before calling any getter on it.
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
     * All four values are text and independent. Setting one never changes the others, and each
     * stays null until set or filled from the response.
     */
    public static class DataDTO {

        private String imgurl;
        private String imgurlEncrypt;
        private String yyr;
        private String yyl;

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getImgurlEncrypt() {
            return imgurlEncrypt;
        }

        public void setImgurlEncrypt(String imgurlEncrypt) {
            this.imgurlEncrypt = imgurlEncrypt;
        }

        public String getYyr() {
            return yyr;
        }

        public void setYyr(String yyr) {
            this.yyr = yyr;
        }

        public String getYyl() {
            return yyl;
        }

        public void setYyl(String yyl) {
            this.yyl = yyl;
        }
    }
}
