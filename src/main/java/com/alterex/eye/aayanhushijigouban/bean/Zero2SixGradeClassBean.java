/*
 * Holds one grade-and-class entry with a Long id and several string fields, filled through two
 * constructors or the setters.
 */
package com.alterex.eye.aayanhushijigouban.bean;

public class Zero2SixGradeClassBean {

    private Long id;
    /**
     * These string fields start as empty strings, not null, when the no-argument constructor is
     * used; only id starts null.
     */
    private String isCheck = "";
    private String isQuGuangCheck="";
    private String isChangGuiCheck="";
    private String grade="";
    private String clazz="";
    private String isNormalCheck="";

    public Zero2SixGradeClassBean() {

    }

    /**
     * Overwrites every default with its arguments, so passing null for grade makes getGrade return
     * null rather than an empty string; arguments map by position in the order id, isCheck,
     * isQuGuangCheck, isChangGuiCheck, grade, clazz, isNormalCheck.
     */
    public Zero2SixGradeClassBean(Long id, String isCheck, String isQuGuangCheck, String isChangGuiCheck, String grade, String clazz,String isNormalCheck) {
        this.id = id;
        this.isCheck = isCheck;
        this.isQuGuangCheck=isQuGuangCheck;
        this.isChangGuiCheck=isChangGuiCheck;
        this.grade = grade;
        this.clazz = clazz;
        this.isNormalCheck=isNormalCheck;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The check flags are Strings rather than booleans and nothing restricts their values, so
     * callers have to agree on which text means set.
     */
    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public String getIsQuGuangCheck() {
        return isQuGuangCheck;
    }

    public void setIsQuGuangCheck(String isQuGuangCheck) {
        this.isQuGuangCheck = isQuGuangCheck;
    }

    public String getIsChangGuiCheck() {
        return isChangGuiCheck;
    }

    public void setIsChangGuiCheck(String isChangGuiCheck) {
        this.isChangGuiCheck = isChangGuiCheck;
    }

    public String getIsNormalCheck() {
        return isNormalCheck;
    }

    public void setIsNormalCheck(String isNormalCheck) {
        this.isNormalCheck = isNormalCheck;
    }
}
