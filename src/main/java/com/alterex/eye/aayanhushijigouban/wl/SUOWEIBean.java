/*
 * Plain holder for string fields status, isLeft, ds, dc and ax with getters and setters.
 */
package com.alterex.eye.aayanhushijigouban.wl;

public class SUOWEIBean {

    private String status;
    private String isLeft;
    private String ds;
    private String dc;
    private String ax;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsLeft() {
        // Only this getter replaces null with ""; the other getters can return null.
        if(isLeft ==null){
            return "";
        }
        return isLeft;
    }

    public void setIsLeft(String isLeft) {
        this.isLeft = isLeft;
    }

    public String getDs() {
        return ds;
    }

    public void setDs(String ds) {
        this.ds = ds;
    }

    public String getDc() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public String getAx() {
        return ax;
    }

    public void setAx(String ax) {
        this.ax = ax;
    }
}
