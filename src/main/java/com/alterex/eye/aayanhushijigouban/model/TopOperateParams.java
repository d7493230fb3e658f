/*
 * Request body holding a single tag string, set before the object is sent.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 请求参数（转成 JSON 提交）
 */
public class TopOperateParams {

    private String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }
}
