/*
 * Defines a greenDAO entity that records one file name with an upload state string. It has an
 * auto-increment Long key. Its getters replace null with defaults, so callers get "" for the name
 * and "0" for the state.
 */
package com.alterex.eye.aayanhushijigouban.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class FileUploadRepaireBean {

    public FileUploadRepaireBean() {
    }

    public FileUploadRepaireBean(Long id, String fileName,  String uploadState) {
        this.id = id;
        this.fileName = fileName;
        this.uploadState = uploadState;
    }

    /**
     * A null id lets greenDAO assign the next auto-increment key when the row is inserted.
     */
    @Id(autoincrement = true)
    private Long id;
    private String fileName = "";
    private String uploadState ="0";

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFileName() {
        // Null becomes "", even if the three-argument constructor or setFileName stored null.
        return this.fileName == null ? "" : this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUploadState() {
        // Null becomes "0", the same value the field starts with.
        return this.uploadState == null ? "0" : this.uploadState;
    }

    public void setUploadState(String uploadState) {
        this.uploadState = uploadState;
    }
}
