/*
 * Pairs an int pic value with a text title; until set they are 0 and null.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class VIPRightsBean {


    /**
     * pic : 1
     * tvTitle : 1
     */

    private int pic;
    private String tvTitle;

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public String getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(String tvTitle) {
        this.tvTitle = tvTitle;
    }
}
