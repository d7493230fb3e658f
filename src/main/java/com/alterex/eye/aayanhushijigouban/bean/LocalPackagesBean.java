/*
 * Pairs a File with a checked flag, which lets a list of files carry a selection mark per entry.
 */
package com.alterex.eye.aayanhushijigouban.bean;

import java.io.File;

public class LocalPackagesBean {

    /**
     * Primitive boolean, so a new entry starts unchecked (false) until setCheck(true).
     */
    private boolean check;
    private File file;

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
