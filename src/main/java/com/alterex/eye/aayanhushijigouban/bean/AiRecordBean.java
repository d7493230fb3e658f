/*
 * Carries an image URL string and a data string for one record as plain getter and setter pairs,
 * both null until set.
 */
package com.alterex.eye.aayanhushijigouban.bean;

public class AiRecordBean {

    private String imgurl_record;
    private String data;

    public String getImgurl_record() {
        return imgurl_record;
    }

    public void setImgurl_record(String imgurl_record) {
        this.imgurl_record = imgurl_record;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
