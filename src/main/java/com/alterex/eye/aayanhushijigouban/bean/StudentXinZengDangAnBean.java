/*
 * Holds one student record row for greenDAO: an auto-increment Long key plus twelve text columns,
 * each read and written through a plain getter and setter pair. Nothing in the class checks or
 * converts values. The DAO reads rows into these fields and writes rows from them, so each field
 * name decides its column name.
 */
package com.alterex.eye.aayanhushijigouban.bean;

import org.greenrobot.greendao.annotation.*;

// Written with greendao-generator 3.3.0 (DAO in db.gen). The text fields start as "", as in GradeClassBean,
// so an unset value is stored as '' and the raw SQL's "= ''" and "<> ''" tests see it as empty.

/**
 * Entity mapped to table "STUDENT_XIN_ZENG_DANG_AN_BEAN".
 */
@Entity
public class StudentXinZengDangAnBean {

    /**
     * The key starts null, which marks a row not yet inserted. On insert the library assigns the
     * new row id and writes it back into this field, so getId returns null until after the first
     * insert.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * studentId has no unique or index annotation, so nothing at this level stops two rows from
     * sharing the same value.
     */
    private String studentId = "";
    private String name = "";
    private String sex = "";
    private String cardId = "";
    private String qrCode = "";
    private String studentYear = "";
    private String studentClass = "";
    /**
     * Underscored names such as archive_nation map to columns like any other property, so renaming
     * a field renames its column, and existing data then needs a schema change.
     */
    private String archive_nation = "";
    private String buildingnumber = "";
    /**
     * isUploaded and newIsScreened are text, not booleans, so any flag value is compared as a
     * string, and the "" default is what the raw SQL tests read as unset.
     */
    private String isUploaded = "";
    private String newIsScreened = "";
    private String village = "";

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getStudentYear() {
        return studentYear;
    }

    public void setStudentYear(String studentYear) {
        this.studentYear = studentYear;
    }

    public String getStudentClass() {
        return studentClass;
    }

    public void setStudentClass(String studentClass) {
        this.studentClass = studentClass;
    }

    public String getArchive_nation() {
        return archive_nation;
    }

    public void setArchive_nation(String archive_nation) {
        this.archive_nation = archive_nation;
    }

    public String getBuildingnumber() {
        return buildingnumber;
    }

    public void setBuildingnumber(String buildingnumber) {
        this.buildingnumber = buildingnumber;
    }

    public String getIsUploaded() {
        return isUploaded;
    }

    /**
     * Passing null stores SQL NULL instead of ''. NULL satisfies neither "= ''" nor "<> ''", so a
     * nulled row drops out of both kinds of query.
     */
    public void setIsUploaded(String isUploaded) {
        this.isUploaded = isUploaded;
    }

    public String getNewIsScreened() {
        return newIsScreened;
    }

    public void setNewIsScreened(String newIsScreened) {
        this.newIsScreened = newIsScreened;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

}
