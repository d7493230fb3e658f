/*
 * Pairs a display name with a tag; tag can be set but has no getter here, so only name is ever
 * read back.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class VIPPackageBean {

    private String name;
    private String tag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
