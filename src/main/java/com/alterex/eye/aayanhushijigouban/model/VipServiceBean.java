/*
 * Holds one service entry whose values are all set and read through plain setters and getters. No
 * field is checked or derived, so whatever is set is returned unchanged.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class VipServiceBean {

    /**
     * resId is a primitive int, so an unset value reads as 0.
     */
    private int resId;
    private String serviceName;
    /**
     * discount is text, not a number; parse it before doing any arithmetic with it.
     */
    private String discount;
    private String content;
    /**
     * range and rules are free text that is stored and returned as given.
     */
    private String range;
    private String rules;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }
}
