/*
 * Holds three mutable values for one photo (an upload flag, an int named persont and a url
 * string), each read and written through a plain getter and setter with no checks.
 */
package com.alterex.eye.aayanhushijigouban.utils;

public class PatientPhotoUrlBean {
    /**
     * Boxed Boolean, so getUploaded returns null until setUploaded has been called.
     */
    private Boolean isUploaded;
    private int persont;
    private String url;

    public Boolean getUploaded() {
        return isUploaded;
    }

    public void setUploaded(Boolean uploaded) {
        isUploaded = uploaded;
    }

    public int getPersont() {
        return persont;
    }

    public void setPersont(int persont) {
        this.persont = persont;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
