/*
 * Keeps one class name with two counts, screened and screened but not uploaded. All three are
 * freely settable, with no checks between them.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class ClassBean {

    private String className;
    private int classStudentHasBeenScreened;
    /**
     * Nothing keeps this count at or below classStudentHasBeenScreened. For example, 30 screened
     * with 5 not uploaded gives 25 uploaded only if callers keep both values consistent.
     */
    private int classStudentHasBeenScreenedButNotUploaded;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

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
}
