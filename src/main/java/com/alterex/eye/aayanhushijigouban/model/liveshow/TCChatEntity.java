/*
 * Holds one live-room chat message: sender, avatar, text, an int type and optional doctor details
 * (position, hospital, docName). Callers fill it through setters and read it back through getters.
 */
package com.alterex.eye.aayanhushijigouban.model.liveshow;

public class TCChatEntity {

    /**
     * senderName has only a setter, so code outside this class cannot read it back.
     */
    private String senderName;
    private String avatar;
    private String content;
    /**
     * type is a primitive, so it reads 0 if never set.
     */
    private int type;
    /**
     * isDoc is a boxed Integer that stays null until set, so unboxing it to int before then throws
     * NullPointerException.
     */
    private Integer isDoc;
    private String position;
    private String hospital;
    private String docName;

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getIsDoc() {
        return isDoc;
    }

    public void setIsDoc(Integer isDoc) {
        this.isDoc = isDoc;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }
}
