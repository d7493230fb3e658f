/*
 * Models an ad item with an image URL, a link and a title, all read-only strings.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（GET_TOPIC_AD 接口）
 */
public class WenzhenADModel {

    private String imgurl;
    private String link;
    private String title;

    public String getImgurl() {
        return imgurl;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
