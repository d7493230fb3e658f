/*
 * Holds one entry with a title, description, image URL and link as strings, plus an integer enable
 * value; it has getters only and no setters.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class AdInfoModel {

    private String desc;
    private String imgurl;
    private String link;
    private String title;
    private int enable;

    public String getDesc() {
        return desc;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public int getEnable() {
        return enable;
    }
}
