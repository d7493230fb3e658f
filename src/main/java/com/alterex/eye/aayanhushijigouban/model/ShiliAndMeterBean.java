/*
 * Mutable pair of the strings shili and meter, with a getter and setter for each and no check on
 * either value.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class ShiliAndMeterBean {

    private String shili;
    private String meter;

    public String getShili() {
        return shili;
    }

    public void setShili(String shili) {
        this.shili = shili;
    }

    public String getMeter() {
        return meter;
    }

    public void setMeter(String meter) {
        this.meter = meter;
    }
}
