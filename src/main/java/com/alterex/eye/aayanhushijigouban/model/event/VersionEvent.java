/*
 * Holds public fields for an available update: version code, description, force flag and download
 * URL.
 */
package com.alterex.eye.aayanhushijigouban.model.event;

//版本更新Bean
public class VersionEvent {
    public int versionCode;
    public String versionDesc;
    public boolean bForceUpdate;
    public String downloadUrl;
}
