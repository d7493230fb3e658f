/*
 * Holds three status strings, type, queXiangState and cuoWuState. Each defaults to "", and each
 * getter maps a stored null back to "".
 */
package com.alterex.eye.aayanhushijigouban.model;

public class TopBean {

    private String type = "";

    private String queXiangState = "";

    private String cuoWuState = "";

    public String getCuoWuState() {
        return cuoWuState == null ? "" : cuoWuState;
    }

    public void setCuoWuState(String cuoWuState) {
        this.cuoWuState = cuoWuState;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQueXiangState() {
        return queXiangState == null ? "" : queXiangState;
    }

    public void setQueXiangState(String queXiangState) {
        this.queXiangState = queXiangState;
    }
}
