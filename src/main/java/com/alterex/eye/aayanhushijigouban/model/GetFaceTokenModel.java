package com.alterex.eye.aayanhushijigouban.model;

public class GetFaceTokenModel {
    private String face_token;

    public String getFace_token() {
        return face_token;
    }
}
