/*
 * Holds a single face_token string, read-only and null unless filled from outside.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（GETFACETOKENURL 接口）
 */
public class GetFaceTokenModel {

    private String face_token;

    public String getFace_token() {
        return face_token;
    }
}
