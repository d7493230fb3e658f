/*
 * Holds one result as six strings, three per side: Sph, Cyl and Ax with a left prefix and the same
 * three with a right prefix. Values are kept as text exactly as they are set, with no parsing or
 * range checks.
 */
package com.alterex.eye.aayanhushijigouban.bean;

public class AnShiKangResultBean {

    /**
     * Every left field has a right field with the same suffix, so code that fills one side usually
     * needs the matching calls for the other.
     */
    private String leftSph;
    private String leftCyl;
    private String leftAx;
    private String rightSph;
    private String rightCyl;
    private String rightAx;

    public String getLeftSph() {
        return leftSph;
    }

    public void setLeftSph(String leftSph) {
        this.leftSph = leftSph;
    }

    public String getLeftCyl() {
        return leftCyl;
    }

    public void setLeftCyl(String leftCyl) {
        this.leftCyl = leftCyl;
    }

    public String getLeftAx() {
        return leftAx;
    }

    public void setLeftAx(String leftAx) {
        this.leftAx = leftAx;
    }

    public String getRightSph() {
        return rightSph;
    }

    public void setRightSph(String rightSph) {
        this.rightSph = rightSph;
    }

    public String getRightCyl() {
        return rightCyl;
    }

    public void setRightCyl(String rightCyl) {
        this.rightCyl = rightCyl;
    }

    public String getRightAx() {
        return rightAx;
    }

    public void setRightAx(String rightAx) {
        this.rightAx = rightAx;
    }
}
