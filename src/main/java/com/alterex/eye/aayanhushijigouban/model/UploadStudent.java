/*
 * Mutable row for one student, made of name, student_id and chosen, all strings.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class UploadStudent {

    private String name;
    private String student_id;
    /**
     * chosen is a string rather than a boolean, so compare it with equals against the marker the
     * caller sets.
     */
    private String chosen;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getChosen() {
        return chosen;
    }

    public void setChosen(String chosen) {
        this.chosen = chosen;
    }
}
