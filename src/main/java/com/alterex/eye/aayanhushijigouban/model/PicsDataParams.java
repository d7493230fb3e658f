/*
 * Carries a right picture value, a left picture value and a description for one submission; it
 * exposes only setters, so its values can be read back only through reflection, and any field left
 * unset stays null.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 请求参数（转成 JSON 提交）
 */
public class PicsDataParams {

    private String pics_right;
    private String pics_left;
    private String description;

    public void setPics_right(String pics_right) {
        this.pics_right = pics_right;
    }

    public void setPics_left(String pics_left) {
        this.pics_left = pics_left;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
