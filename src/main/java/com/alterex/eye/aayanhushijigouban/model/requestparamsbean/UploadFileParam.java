/*
 * Wraps one java.io.File; there is only a setter, and it stores the File as given.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

import java.io.File;

/**
 * 请求参数（转成 JSON 提交）
 */
public class UploadFileParam {

    private File file;

    public void setFile(File file) {
        this.file = file;
    }
}
