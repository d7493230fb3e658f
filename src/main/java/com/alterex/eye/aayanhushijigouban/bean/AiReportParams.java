/*
 * A request body of four values, text, type, sno and picture_url, each set by its own setter
 * before serialization. There are no getters.
 */
package com.alterex.eye.aayanhushijigouban.bean;

/**
 * 请求参数（转成 JSON 提交）
 */
public class AiReportParams {

    private String text;
    /**
     * type is boxed, so leaving it unset keeps null rather than 0.
     */
    private Integer type;
    private String sno;
    private String picture_url;

    public void setText(String text) {
        this.text = text;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }
}
