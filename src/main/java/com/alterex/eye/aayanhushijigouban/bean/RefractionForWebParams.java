/*
 * Holds the values sent for one refraction entry. There are six strings, s_, c_ and a_ each with a
 * _right and a _left suffix, plus a fromInfo string and a list of extra picture strings. Accessors
 * store and return values as they are, with no checks.
 */
package com.alterex.eye.aayanhushijigouban.bean;

import java.util.List;

public class RefractionForWebParams {
    /**
     * The _right and _left fields are independent, so both sides must be set separately.
     */
    private String s_right;
    private String s_left;
    private String c_right;
    private String c_left;
    private String a_right;
    private String a_left;
    private String fromInfo;
    /**
     * Stays null until set. The list is stored and returned by reference, so later changes to the
     * caller's list show through here.
     */
    private List<String>picsExt;

    public List<String> getPicsExt() {
        return picsExt;
    }

    public void setPicsExt(List<String> picsExt) {
        this.picsExt = picsExt;
    }

    public String getFromInfo() {
        return fromInfo;
    }

    public void setFromInfo(String fromInfo) {
        this.fromInfo = fromInfo;
    }

    public String getS_right() {
        return s_right;
    }

    public void setS_right(String s_right) {
        this.s_right = s_right;
    }

    public String getS_left() {
        return s_left;
    }

    public void setS_left(String s_left) {
        this.s_left = s_left;
    }

    public String getC_right() {
        return c_right;
    }

    public void setC_right(String c_right) {
        this.c_right = c_right;
    }

    public String getC_left() {
        return c_left;
    }

    public void setC_left(String c_left) {
        this.c_left = c_left;
    }

    public String getA_right() {
        return a_right;
    }

    public void setA_right(String a_right) {
        this.a_right = a_right;
    }

    public String getA_left() {
        return a_left;
    }

    public void setA_left(String a_left) {
        this.a_left = a_left;
    }
}
