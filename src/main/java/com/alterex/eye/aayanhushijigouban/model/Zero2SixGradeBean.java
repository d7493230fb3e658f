/*
 * Holds one grade name, two grade-level counts and the list of Zero2SixClassBean entries under it.
 * The counts are stored apart from the list and nothing here sums them, so with classes of 10 and
 * 12 screened the grade shows 22 only if a caller sets that value.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 0-6岁分班级，年级，学生的完成情况
 *
 */
public class Zero2SixGradeBean {
    //已筛查的学生数
    private int screenedStudentAmount = 0;
    //已筛查但未上传的学生数
    private int student_screened_but_has_not_been_uploaded_amount = 0;
    //年级名称
    private String grade = "";
    //此年级底下拥有的班级
    private List<Zero2SixClassBean> mClassBeanList = null;

    public int getStudent_screened_but_has_not_been_uploaded_amount() {
        return student_screened_but_has_not_been_uploaded_amount;
    }

    public void setStudent_screened_but_has_not_been_uploaded_amount(int student_screened_but_has_not_been_uploaded_amount) {
        this.student_screened_but_has_not_been_uploaded_amount = student_screened_but_has_not_been_uploaded_amount;
    }

    public int getScreenedStudentAmount() {
        return screenedStudentAmount;
    }

    public void setScreenedStudentAmount(int screenedStudentAmount) {
        this.screenedStudentAmount = screenedStudentAmount;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * Returns null until setClassBeanList is called. The list is kept by reference, so later
     * changes the caller makes to it show through here.
     */
    public List<Zero2SixClassBean> getClassBeanList() {
        return mClassBeanList;
    }

    public void setClassBeanList(List<Zero2SixClassBean> classBeanList) {
        this.mClassBeanList = classBeanList;
    }
}
