/*
 * Pairs a File with a student ID; the file starts as null and the ID as empty, and both setters
 * store any value, null included.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.io.File;

/**
 * Description: 为了封装图片文件和对应学生的Id 的封装类
 */

public class WrapFileStudentId {
    //图片文件
    private File mFile = null;
    //此图片文件对应的StudentId
    private String studentID = "";

    public File getFile() {
        return mFile;
    }

    public void setFile(File mFile) {
        this.mFile = mFile;
    }

    public String getStudentID() {
        return studentID;
    }

    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }
}
