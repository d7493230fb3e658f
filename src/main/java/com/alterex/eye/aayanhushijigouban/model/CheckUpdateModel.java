/*
 * Holds four read-only strings: appversion, version, link and info. Comparing versions means
 * parsing them, since the class only returns text.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class CheckUpdateModel {

    private String appversion;
    private String version;
    private String link;
    private String info;

    public String getAppversion() {
        return appversion;
    }

    public String getVersion() {
        return version;
    }

    public String getLink() {
        return link;
    }

    public String getInfo() {
        return info;
    }
}
