/*
 * Pairs a name with an address as Strings that start as "". Getters return whatever was last
 * stored, so they return null only after a setter is explicitly given null.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class BtPcOptometry {

    private String pcOptometryName = "";
    private String pcOptometryAddress = "";


    public String getPcOptometryName() {
        return pcOptometryName;
    }

    public void setPcOptometryName(String pcOptometryName) {
        this.pcOptometryName = pcOptometryName;
    }

    public String getPcOptometryAddress() {
        return pcOptometryAddress;
    }

    public void setPcOptometryAddress(String pcOptometryAddress) {
        this.pcOptometryAddress = pcOptometryAddress;
    }
}
