package com.alterex.eye.aayanhushijigouban.model;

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
