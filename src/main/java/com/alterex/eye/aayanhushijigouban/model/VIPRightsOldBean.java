/*
 * Pairs a name with an int pic, both settable; because pic is a primitive int, an unset value
 * reads as 0 rather than null.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class VIPRightsOldBean {

    private String name;
    private int pic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }
}
