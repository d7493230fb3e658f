/*
 * Collects the inputs for creating one record as thirteen string fields, each exposed through a
 * getter and a setter that only read or write it. No field is required, validated or derived from
 * another, and any field the caller does not set stays null.
 */
package com.alterex.eye.aayanhushijigouban.bean;

/**
 * 新增档案参数
 */

public class XinZengDangAnParams {

    /**
     * Field names mix snake_case and run-together words, and the accessors keep those spellings
     * (getAge_confirm, getStudentnumber), so code that looks properties up by name has to use
     * exactly these forms.
     */
    private String age_confirm;// 始业年
    private String studentnumber;// 学号
    private String grade_code;// 年级
    private String clazz;// 班级
    private String department;// 院系
    /**
     * The contact number is held as plain text, so leading zeros and symbols such as + are kept,
     * but nothing checks its length or digits.
     */
    private String parent_tel;// 联系方式
    private String name;// 姓名
    private String sno;// 档案编号
    private String village;
    private String buildingnumber;
    private String nation;// 民族
    /**
     * plan_id and school_id are strings too, so each id is passed on exactly as set, with no
     * numeric conversion.
     */
    private String plan_id;// 计划室id
    private String school_id;// 学校id

    public String getAge_confirm() {
        return age_confirm;
    }

    public void setAge_confirm(String age_confirm) {
        this.age_confirm = age_confirm;
    }

    public String getStudentnumber() {
        return studentnumber;
    }

    public void setStudentnumber(String studentnumber) {
        this.studentnumber = studentnumber;
    }

    public String getGrade_code() {
        return grade_code;
    }

    public void setGrade_code(String grade_code) {
        this.grade_code = grade_code;
    }

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getParent_tel() {
        return parent_tel;
    }

    public void setParent_tel(String parent_tel) {
        this.parent_tel = parent_tel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getBuildingnumber() {
        return buildingnumber;
    }

    public void setBuildingnumber(String buildingnumber) {
        this.buildingnumber = buildingnumber;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }
}
