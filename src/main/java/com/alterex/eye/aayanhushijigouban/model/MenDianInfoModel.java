/*
 * Keeps the type and version ints and two string lists, imglist and video, at the top level with
 * no data wrapper.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 服务器返回的 JSON
 */
public class MenDianInfoModel {

    private int type;
    private List<String> imglist;
    private int version;
    private List<String> video;

    public int getType() {
        return type;
    }

    /**
     * Setters exist only for type and version, so code can change those after parsing.
     */
    public void setType(int type) {
        this.type = type;
    }

    public List<String> getImglist() {
        return imglist;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<String> getVideo() {
        return video;
    }
}
