/*
 * Holds two parallel sets of string values, one unsuffixed and one ending in 2, beside a chosen
 * value. Each set has qiu, zhu and zhou entries for left and right plus a quNote. Every field has
 * a plain getter and setter with no validation, so any string, empty string or null is stored as
 * given. Nothing ties the two sets together or checks chosen against them.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class CheckRecheckBean {

    /**
     * chosen starts null and is not derived from the other fields; setChosen stores whatever
     * string is passed.
     */
    private String chosen;
    private String qiuLeft;
    /**
     * qiuLeft2 is declared ahead of the rest of its set, but it belongs with the fields ending in
     * 2 that start at qiuRight2.
     */
    private String qiuLeft2;
    private String qiuRight;
    private String zhuLeft;
    private String zhuRight;
    private String zhouLeft;
    private String zhouRight;
    private String quNote;
    /**
     * The second set begins here, and its getters and setters mirror the first set one for one.
     * Adding a value to one set means adding its counterpart to keep the sets parallel.
     */
    private String qiuRight2;
    private String zhuRight2;
    private String zhuLeft2;
    private String zhouRight2;
    private String zhouLeft2;
    private String quNote2;

    public String getChosen() {
        return chosen;
    }

    public void setChosen(String chosen) {
        this.chosen = chosen;
    }

    public String getQiuLeft() {
        return qiuLeft;
    }

    public void setQiuLeft(String qiuLeft) {
        this.qiuLeft = qiuLeft;
    }

    public String getQiuLeft2() {
        return qiuLeft2;
    }

    public void setQiuLeft2(String qiuLeft2) {
        this.qiuLeft2 = qiuLeft2;
    }

    public String getQiuRight() {
        return qiuRight;
    }

    public void setQiuRight(String qiuRight) {
        this.qiuRight = qiuRight;
    }

    public String getZhuLeft() {
        return zhuLeft;
    }

    public void setZhuLeft(String zhuLeft) {
        this.zhuLeft = zhuLeft;
    }

    public String getZhuRight() {
        return zhuRight;
    }

    public void setZhuRight(String zhuRight) {
        this.zhuRight = zhuRight;
    }

    public String getZhouLeft() {
        return zhouLeft;
    }

    public void setZhouLeft(String zhouLeft) {
        this.zhouLeft = zhouLeft;
    }

    public String getZhouRight() {
        return zhouRight;
    }

    public void setZhouRight(String zhouRight) {
        this.zhouRight = zhouRight;
    }

    public String getQuNote() {
        return quNote;
    }

    public void setQuNote(String quNote) {
        this.quNote = quNote;
    }

    public String getQiuRight2() {
        return qiuRight2;
    }

    public void setQiuRight2(String qiuRight2) {
        this.qiuRight2 = qiuRight2;
    }

    public String getZhuRight2() {
        return zhuRight2;
    }

    public void setZhuRight2(String zhuRight2) {
        this.zhuRight2 = zhuRight2;
    }

    public String getZhuLeft2() {
        return zhuLeft2;
    }

    public void setZhuLeft2(String zhuLeft2) {
        this.zhuLeft2 = zhuLeft2;
    }

    public String getZhouRight2() {
        return zhouRight2;
    }

    public void setZhouRight2(String zhouRight2) {
        this.zhouRight2 = zhouRight2;
    }

    public String getZhouLeft2() {
        return zhouLeft2;
    }

    public void setZhouLeft2(String zhouLeft2) {
        this.zhouLeft2 = zhouLeft2;
    }

    public String getQuNote2() {
        return quNote2;
    }

    public void setQuNote2(String quNote2) {
        this.quNote2 = quNote2;
    }
}
