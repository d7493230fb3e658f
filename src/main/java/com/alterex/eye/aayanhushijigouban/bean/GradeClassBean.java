/*
 * Defines a greenDAO entity for one grade and class pair. Along with the pair, it stores four
 * status strings: isCheck, isQuGuangCheck, isChangGuiCheck and isNormalCheck. The key is an
 * auto-increment Long, and the other fields start as "" only when the no-argument constructor is
 * used.
 */
package com.alterex.eye.aayanhushijigouban.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class GradeClassBean {

    public GradeClassBean() {
    }

    /**
     * The parameter order differs from the field order: isNormalCheck comes last, after grade and
     * clazz. Arguments are stored unchanged, so a null passed here stays null.
     */
    public GradeClassBean(Long id, String isCheck, String isQuGuangCheck, String isChangGuiCheck, String grade, String clazz,String isNormalCheck) {
        this.id = id;
        this.isCheck = isCheck;
        this.isQuGuangCheck = isQuGuangCheck;
        this.isChangGuiCheck = isChangGuiCheck;
        this.grade = grade;
        this.clazz = clazz;
        this.isNormalCheck = isNormalCheck;
    }

    /**
     * Leaving the id null lets greenDAO assign the next auto-increment key when the row is
     * inserted.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * These defaults apply only to the no-argument constructor. The getters return the stored
     * value as it is, so a null set later comes back as null.
     */
    private String isCheck = "";
    private String isQuGuangCheck ="";
    private String isChangGuiCheck ="";
    private String grade = "";
    private String clazz = "";
    private String isNormalCheck = "";

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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
