/*
 * Holds one grade's name, its list of ClassBean and two int counts, each stored exactly as given.
 * Nothing keeps the counts in step with the list, so a caller that changes the list must update
 * the counts as well.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

public class GradeBean {

    private String grade;
    private List<ClassBean> classBeanList;
    private int screenedStudentAmount;
    /**
     * This count is not checked against screenedStudentAmount. With 40 screened and 5 not
     * uploaded, 35 are uploaded only if the caller keeps both values consistent.
     */
    private int student_screened_but_has_not_been_uploaded_amount;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public List<ClassBean> getClassBeanList() {
        return classBeanList;
    }

    /**
     * The list reference is stored as passed, so later changes the caller makes to that list show
     * up here.
     */
    public void setClassBeanList(List<ClassBean> classBeanList) {
        this.classBeanList = classBeanList;
    }

    public int getScreenedStudentAmount() {
        return screenedStudentAmount;
    }

    public void setScreenedStudentAmount(int screenedStudentAmount) {
        this.screenedStudentAmount = screenedStudentAmount;
    }

    public int getStudent_screened_but_has_not_been_uploaded_amount() {
        return student_screened_but_has_not_been_uploaded_amount;
    }

    public void setStudent_screened_but_has_not_been_uploaded_amount(int student_screened_but_has_not_been_uploaded_amount) {
        this.student_screened_but_has_not_been_uploaded_amount = student_screened_but_has_not_been_uploaded_amount;
    }
}
