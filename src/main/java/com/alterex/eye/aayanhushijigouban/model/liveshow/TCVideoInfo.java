/*
 * Public-field holder for a video record; every field, counts and times included, is a String, so
 * numbers go in as text.
 */
package com.alterex.eye.aayanhushijigouban.model.liveshow;

/**
 * 请求参数（转成 JSON 提交）
 */
public class TCVideoInfo {

    public String nickname;
    public String userId;
    public String avatar;
    public String title;
    public String bg;
    public String resume;
    public String viewerCount;
    public String fileId;
    public String playUrl;
    public String likeCount;
    public String groupId;
    public String livePlay;
    public String frontCover;
    public String createTime;
}
