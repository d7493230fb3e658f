/*
 * Pairs a display name with a nullable Boolean chosen flag and reads an unset flag as false.
 */
package com.alterex.eye.aayanhushijigouban.bean;

public class TiJianScreenItemBean {

    private String name;
    private Boolean isChoosen;

    public TiJianScreenItemBean(String name, Boolean isChoosen) {
        this.name = name;
        this.isChoosen = isChoosen;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Maps a null flag to false, so callers can unbox the result without a null check; after new
     * TiJianScreenItemBean("x", null) it returns false.
     */
    public Boolean isChoosen() {
        if (this.isChoosen != null){
            return this.isChoosen;
        }else {
            return false;
        }
    }

    public void setChoosen(Boolean choosen) {
        isChoosen = choosen;
    }
}
