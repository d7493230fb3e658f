/*
 * Describes one file with a URL and a type, plus a yanbie value that can only be set. All are
 * text.
 */
package com.alterex.eye.aayanhushijigouban.bean;

public class FileUploadBean {

    private String yanbie;
    /**
     * fileUrl and fileType are set separately and nothing checks that they agree.
     */
    private String fileUrl;
    private String fileType;

    public void setYanbie(String yanbie) {
        this.yanbie = yanbie;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
