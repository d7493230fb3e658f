/*
 * Collects an id and four side-specific values to send as a request body. The class has setters
 * only, so a serializer reads the fields directly, and any value never set stays null.
 */
package com.alterex.eye.aayanhushijigouban.bean;

/**
 * 请求参数（转成 JSON 提交）
 */
public class UpdateFlexDataParams {

    private String id;
    private String lyRight;
    private String lyLeft;
    private String djRight;
    private String djLeft;

    public void setId(String id) {
        this.id = id;
    }

    public void setLyRight(String lyRight) {
        this.lyRight = lyRight;
    }

    public void setLyLeft(String lyLeft) {
        this.lyLeft = lyLeft;
    }

    public void setDjRight(String djRight) {
        this.djRight = djRight;
    }

    public void setDjLeft(String djLeft) {
        this.djLeft = djLeft;
    }
}
