/*
 * Carries a type plus base64 and url fields; nothing here requires either one or stops both from
 * being set.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

/**
 * 请求参数（转成 JSON 提交）
 */
public class JsMethodPicUrlParams {

    private String type;
    private String base64;
    private String url;

    public void setType(String type) {
        this.type = type;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
