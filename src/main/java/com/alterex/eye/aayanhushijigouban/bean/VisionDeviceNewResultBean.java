/*
 * Carries a device result as boxed numbers plus two strings, with plain getters and setters and no
 * logic that links one field to another.
 */
package com.alterex.eye.aayanhushijigouban.bean;

public class VisionDeviceNewResultBean {
    private String company;
    private String userId;
    /**
     * vaos, vaod and vaou each have an r-prefixed twin below; all six are boxed Double, so an
     * unset value is null, and unboxing it into a primitive double throws NullPointerException.
     */
    private Double vaos;
    private Double vaod;
    private Double vaou;
    private Double rvaos;
    private Double rvaod;
    private Double rvaou;
    /**
     * Declared as Integer rather than int, so a missing answer stays null instead of turning into
     * 0.
     */
    private Integer rectifyMeans;// 是否使用屈光矫正镜
    /**
     * height and weight are also boxed and unchecked; no unit, range or sign is enforced here.
     */
    private Double height;
    private Double weight;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Double getVaos() {
        return vaos;
    }

    public void setVaos(Double vaos) {
        this.vaos = vaos;
    }

    public Double getVaod() {
        return vaod;
    }

    public void setVaod(Double vaod) {
        this.vaod = vaod;
    }

    public Double getVaou() {
        return vaou;
    }

    public void setVaou(Double vaou) {
        this.vaou = vaou;
    }

    public Double getRvaos() {
        return rvaos;
    }

    public void setRvaos(Double rvaos) {
        this.rvaos = rvaos;
    }

    public Double getRvaod() {
        return rvaod;
    }

    public void setRvaod(Double rvaod) {
        this.rvaod = rvaod;
    }

    public Double getRvaou() {
        return rvaou;
    }

    public void setRvaou(Double rvaou) {
        this.rvaou = rvaou;
    }

    public Integer getRectifyMeans() {
        return rectifyMeans;
    }

    public void setRectifyMeans(Integer rectifyMeans) {
        this.rectifyMeans = rectifyMeans;
    }

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }
}
