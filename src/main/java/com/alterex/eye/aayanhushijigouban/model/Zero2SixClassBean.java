/*
 * Holds one class name and two per-class counts that start at 0. The setters take any int,
 * negatives included, and nothing links the two counts to each other.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 年级底下拥有的班级
 *
 */
public class Zero2SixClassBean {
    //已检测
    private int classStudentHasBeenScreened = 0;
    //已检测但未上传
    private int classStudentHasBeenScreenedButNotUploaded = 0;
    //班级名称
    private String className = "";

    public int getClassStudentHasBeenScreened() {
        return classStudentHasBeenScreened;
    }

    public void setClassStudentHasBeenScreened(int classStudentHasBeenScreened) {
        this.classStudentHasBeenScreened = classStudentHasBeenScreened;
    }

    public int getClassStudentHasBeenScreenedButNotUploaded() {
        return classStudentHasBeenScreenedButNotUploaded;
    }

    public void setClassStudentHasBeenScreenedButNotUploaded(int classStudentHasBeenScreenedButNotUploaded) {
        this.classStudentHasBeenScreenedButNotUploaded = classStudentHasBeenScreenedButNotUploaded;
    }

    /**
     * Unlike the counts, this has no null guard, so after setClassName(null) it returns null.
     */
    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
