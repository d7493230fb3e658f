/*
 * Stores a short student record per row for greenDAO: an auto-increment key plus seven text
 * columns, read and written through plain accessors. All columns default to "", so a newly built
 * entity inserts empty strings rather than NULLs.
 */
package com.alterex.eye.aayanhushijigouban.bean;

import org.greenrobot.greendao.annotation.*;

// Written with greendao-generator 3.3.0 (DAO in db.gen). The text fields start as "", as in GradeClassBean,
// so an unset value is stored as '' and the raw SQL's "= ''" and "<> ''" tests see it as empty.

/**
 * Entity mapped to table "ZERO2_SIX_STUDENT_MESSAGE_BEAN".
 */
@Entity
public class Zero2SixStudentMessageBean {

    @Id(autoincrement = true)
    private Long id;
    /**
     * There is no unique constraint here, so the same studentId may appear on more than one row.
     */
    private String studentId = "";
    private String name = "";
    private String cardId = "";
    private String qrCode = "";
    private String studentYear = "";
    private String studentClass = "";
    /**
     * isZero2SixCheck is text rather than a boolean, so a flag value is compared as a string.
     * Changing it on a stored row needs an update through the DAO, because setting the field alone
     * only changes this object.
     */
    private String isZero2SixCheck = "";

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

    public String getIsZero2SixCheck() {
        return isZero2SixCheck;
    }

    public void setIsZero2SixCheck(String isZero2SixCheck) {
        this.isZero2SixCheck = isZero2SixCheck;
    }

}
