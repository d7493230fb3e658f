package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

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
