package com.alterex.eye.aayanhushijigouban.model.liveshow;

public class TCVideoInfo {
    private String nickname;
    private String userId;
    private String avatar;
    private String title;
    private String bg;
    private String resume;
    private String viewerCount;
    private String fileId;
    private String playUrl;
    private String likeCount;
    private String groupId;
    private String livePlay;
    private String frontCover;
    private String createTime;

    public String getNickname() {
        return nickname;
    }

    public String getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getBg() {
        return bg;
    }

    public String getResume() {
        return resume;
    }

    public String getViewerCount() {
        return viewerCount;
    }

    public String getFileId() {
        return fileId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getLivePlay() {
        return livePlay;
    }

    public String getFrontCover() {
        return frontCover;
    }

    public String getCreateTime() {
        return createTime;
    }
}
