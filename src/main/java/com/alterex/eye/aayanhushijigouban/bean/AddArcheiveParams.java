/*
 * A request body with a single userId, set through its only setter before the object is turned
 * into JSON.
 */
package com.alterex.eye.aayanhushijigouban.bean;

/**
 * 请求参数（转成 JSON 提交）
 */
public class AddArcheiveParams {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
