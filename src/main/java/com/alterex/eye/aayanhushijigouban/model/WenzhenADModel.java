package com.alterex.eye.aayanhushijigouban.model;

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
