/*
 * Carries a live id and likeCount, both Strings set only through setters, so the field names
 * become the JSON keys.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

/**
 * 请求参数（转成 JSON 提交）
 */
public class CloseLiveParams {

    private String id;
    private String likeCount;

    public void setId(String id) {
        this.id = id;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }
}
