/*
 * Holds a title, an int imgPic, an introduction and a content text. The three strings stay null
 * and imgPic stays 0 until set.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class VIPRightsDetailBean {


    /**
     * tvTitle : 1
     * imgPic : 1
     * tvIntroduce : 1
     * tvContent : 1
     */

    private String tvTitle;
    /**
     * An int, so an unset value reads as 0, not null; a 0 cannot be told apart from one explicitly
     * set to 0.
     */
    private int imgPic;
    private String tvIntroduce;
    private String tvContent;

    public String getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(String tvTitle) {
        this.tvTitle = tvTitle;
    }

    public int getImgPic() {
        return imgPic;
    }

    public void setImgPic(int imgPic) {
        this.imgPic = imgPic;
    }

    public String getTvIntroduce() {
        return tvIntroduce;
    }

    public void setTvIntroduce(String tvIntroduce) {
        this.tvIntroduce = tvIntroduce;
    }

    public String getTvContent() {
        return tvContent;
    }

    public void setTvContent(String tvContent) {
        this.tvContent = tvContent;
    }
}
