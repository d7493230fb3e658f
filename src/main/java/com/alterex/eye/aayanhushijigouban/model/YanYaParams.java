/*
 * Holds two string values, yanya_l and yanya_r; both start as null and the getters return them
 * unchanged, so callers must handle null.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class YanYaParams {

    /**
     * yanya_l  左眼眼压
     * yanya_r  右眼眼压
     */

    private String yanya_l;

    private String yanya_r;

    public String getYanya_r() {
        return yanya_r;
    }

    public void setYanya_r(String yanya_r) {
        this.yanya_r = yanya_r;
    }

    public String getYanya_l() {
        return yanya_l;
    }

    public void setYanya_l(String yanya_l) {
        this.yanya_l = yanya_l;
    }
}
