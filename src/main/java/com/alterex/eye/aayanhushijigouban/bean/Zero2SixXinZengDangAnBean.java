/*
 * Stores a small record per row for greenDAO: an auto-increment key, a studentId, a name and three
 * further text columns, each behind a plain getter and setter. Values are kept exactly as set,
 * with "" as the unset state.
 */
package com.alterex.eye.aayanhushijigouban.bean;

import org.greenrobot.greendao.annotation.*;

// Written with greendao-generator 3.3.0 (DAO in db.gen). The text fields start as "", as in GradeClassBean,
// so an unset value is stored as '' and the raw SQL's "= ''" and "<> ''" tests see it as empty.

/**
 * Entity mapped to table "ZERO2_SIX_XIN_ZENG_DANG_AN_BEAN".
 */
@Entity
public class Zero2SixXinZengDangAnBean {

    @Id(autoincrement = true)
    private Long id;
    private String studentId = "";
    private String name = "";
    /**
     * archive_nation, buildingnumber and village keep their underscores and casing as written. The
     * columns they map to follow these spellings, so renaming one needs a schema change.
     */
    private String archive_nation = "";
    private String buildingnumber = "";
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

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

}
