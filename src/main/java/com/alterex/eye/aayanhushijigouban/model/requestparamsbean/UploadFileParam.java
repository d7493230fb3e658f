package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

import java.io.File;

public class UploadFileParam {
    private File file;

    public void setFile(File file) {
        this.file = file;
    }
}
