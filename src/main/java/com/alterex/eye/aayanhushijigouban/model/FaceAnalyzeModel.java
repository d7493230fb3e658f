/*
 * Holds a read-only face_token and image_url. With no setters, both stay null unless filled from
 * outside the class.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（FaceAnalyzeURL 接口）
 */
public class FaceAnalyzeModel {

    private String face_token;
    private String image_url;

    public String getFace_token() {
        return face_token;
    }

    public String getImage_url() {
        return image_url;
    }
}
