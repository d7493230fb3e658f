/*
 * Stores one check record per row for greenDAO: an auto-increment key, a studentId text column,
 * and about sixty text columns for individual findings. Most findings come as an _l/_r or
 * _left/_right pair. Some items add a _child value per side, and several add one or more _ext
 * values beside a main value. Every value is a String defaulting to "", and the class does no
 * parsing, validation or unit handling, so whatever a setter receives is stored and read back
 * unchanged.
 */
package com.alterex.eye.aayanhushijigouban.bean;

import org.greenrobot.greendao.annotation.*;

// Written with greendao-generator 3.3.0 (DAO in db.gen). The text fields start as "", as in GradeClassBean,
// so an unset value is stored as '' and the raw SQL's "= ''" and "<> ''" tests see it as empty.

/**
 * Entity mapped to table "ZERO2_SIX_STUDENT_CHECK_BEAN".
 */
@Entity
public class Zero2SixStudentCheckBean {

    /**
     * Null until the row is first inserted. After insert the library writes the new row id here,
     * and later updates and deletes find the row by this value, so it must not change on a stored
     * entity.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * studentId has no unique annotation, so several check rows may exist for one studentId, and a
     * caller that wants one of them must choose among them itself.
     */
    private String studentId = "";
    /**
     * Each left and right pair is two independent columns. Setting one side never touches the
     * other, so a record with one side still empty can be stored.
     */
    private String aversion_l = "";
    private String aversion_r = "";
    private String behavior = "";
    private String blinkreflex = "";
    private String conjunctiva_l = "";
    private String conjunctiva_r = "";
    private String cornea_l = "";
    private String cornea_r = "";
    /**
     * createtime is text, so SQL comparisons and ORDER BY on it compare characters, not times.
     * They follow time order only if every value uses the same fixed-width layout.
     */
    private String createtime = "";
    /**
     * Several items pair a main value with an _ext column. Nothing links the two, so clearing the
     * main value leaves its _ext text in place unless the caller clears it as well.
     */
    private String deformity = "";
    private String deformity_ext = "";
    /**
     * The ly, dj, qj, zj and zw groups each have four columns: left, left_child, right and
     * right_child. Each is set on its own, so writing a main value leaves the matching _child
     * value unchanged.
     */
    private String dj_left = "";
    private String dj_left_child = "";
    private String dj_right = "";
    private String dj_right_child = "";
    private String eyeball_l = "";
    private String eyeball_r = "";
    private String eyecondition = "";
    private String eyecondition_ext = "";
    private String eyelid_l = "";
    private String eyelid_r = "";
    private String eyeposition_l = "";
    private String eyeposition_r = "";
    /**
     * historydisease has three _ext columns rather than one. They are separate strings, and
     * nothing here imposes an order on them.
     */
    private String historydisease = "";
    private String historydisease_ext1 = "";
    private String historydisease_ext2 = "";
    private String historydisease_ext3 = "";
    private String icu = "";
    private String icu_ext = "";
    private String infection = "";
    private String infection_ext = "";
    private String lightcondition_l = "";
    private String lightcondition_r = "";
    private String lightreflection_l = "";
    private String lightreflection_r = "";
    private String lowweight = "";
    private String lowweight_ext = "";
    private String ly_left = "";
    private String ly_left_child = "";
    private String ly_right = "";
    private String ly_right_child = "";
    /**
     * operator1_id to operator3_id are three independent text columns. None is required, so any of
     * them may stay "".
     */
    private String operator1_id = "";
    private String operator2_id = "";
    private String operator3_id = "";
    private String pupil_l = "";
    private String pupil_r = "";
    private String qj_l = "";
    private String qj_l_child = "";
    private String qj_r = "";
    private String qj_r_child = "";
    private String redball = "";
    /**
     * refractioncheck and visulacheck are single columns with no side, unlike the paired items
     * around them.
     */
    private String refractioncheck = "";
    private String sclera_l = "";
    private String sclera_r = "";
    /**
     * The property name decides the column name, so renaming visulacheck would point the entity at
     * a column the existing table does not have.
     */
    private String visulacheck = "";
    private String zj_l = "";
    private String zj_l_child = "";
    private String zj_r = "";
    private String zj_r_child = "";
    private String zw_l = "";
    private String zw_l_child = "";
    private String zw_r = "";
    private String zw_r_child = "";

    /**
     * Returns null for an entity that has not been inserted yet.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns "" rather than null for a value never set, as long as no setter was given null.
     */
    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getAversion_l() {
        return aversion_l;
    }

    /**
     * Passing null stores SQL NULL rather than ''. NULL matches neither "= ''" nor "<> ''", so
     * such a row falls out of both emptiness tests.
     */
    public void setAversion_l(String aversion_l) {
        this.aversion_l = aversion_l;
    }

    public String getAversion_r() {
        return aversion_r;
    }

    public void setAversion_r(String aversion_r) {
        this.aversion_r = aversion_r;
    }

    public String getBehavior() {
        return behavior;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public String getBlinkreflex() {
        return blinkreflex;
    }

    public void setBlinkreflex(String blinkreflex) {
        this.blinkreflex = blinkreflex;
    }

    public String getConjunctiva_l() {
        return conjunctiva_l;
    }

    public void setConjunctiva_l(String conjunctiva_l) {
        this.conjunctiva_l = conjunctiva_l;
    }

    public String getConjunctiva_r() {
        return conjunctiva_r;
    }

    public void setConjunctiva_r(String conjunctiva_r) {
        this.conjunctiva_r = conjunctiva_r;
    }

    public String getCornea_l() {
        return cornea_l;
    }

    public void setCornea_l(String cornea_l) {
        this.cornea_l = cornea_l;
    }

    public String getCornea_r() {
        return cornea_r;
    }

    public void setCornea_r(String cornea_r) {
        this.cornea_r = cornea_r;
    }

    public String getCreatetime() {
        return createtime;
    }

    /**
     * No format check happens here. A string in any shape is accepted and stored as given, which
     * affects how it later sorts as text.
     */
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDeformity() {
        return deformity;
    }

    public void setDeformity(String deformity) {
        this.deformity = deformity;
    }

    public String getDeformity_ext() {
        return deformity_ext;
    }

    /**
     * Setting only this _ext value does not set deformity. The two are stored and read separately.
     */
    public void setDeformity_ext(String deformity_ext) {
        this.deformity_ext = deformity_ext;
    }

    public String getDj_left() {
        return dj_left;
    }

    public void setDj_left(String dj_left) {
        this.dj_left = dj_left;
    }

    public String getDj_left_child() {
        return dj_left_child;
    }

    public void setDj_left_child(String dj_left_child) {
        this.dj_left_child = dj_left_child;
    }

    public String getDj_right() {
        return dj_right;
    }

    public void setDj_right(String dj_right) {
        this.dj_right = dj_right;
    }

    public String getDj_right_child() {
        return dj_right_child;
    }

    public void setDj_right_child(String dj_right_child) {
        this.dj_right_child = dj_right_child;
    }

    public String getEyeball_l() {
        return eyeball_l;
    }

    public void setEyeball_l(String eyeball_l) {
        this.eyeball_l = eyeball_l;
    }

    public String getEyeball_r() {
        return eyeball_r;
    }

    public void setEyeball_r(String eyeball_r) {
        this.eyeball_r = eyeball_r;
    }

    public String getEyecondition() {
        return eyecondition;
    }

    public void setEyecondition(String eyecondition) {
        this.eyecondition = eyecondition;
    }

    public String getEyecondition_ext() {
        return eyecondition_ext;
    }

    public void setEyecondition_ext(String eyecondition_ext) {
        this.eyecondition_ext = eyecondition_ext;
    }

    public String getEyelid_l() {
        return eyelid_l;
    }

    public void setEyelid_l(String eyelid_l) {
        this.eyelid_l = eyelid_l;
    }

    public String getEyelid_r() {
        return eyelid_r;
    }

    public void setEyelid_r(String eyelid_r) {
        this.eyelid_r = eyelid_r;
    }

    public String getEyeposition_l() {
        return eyeposition_l;
    }

    public void setEyeposition_l(String eyeposition_l) {
        this.eyeposition_l = eyeposition_l;
    }

    public String getEyeposition_r() {
        return eyeposition_r;
    }

    public void setEyeposition_r(String eyeposition_r) {
        this.eyeposition_r = eyeposition_r;
    }

    public String getHistorydisease() {
        return historydisease;
    }

    public void setHistorydisease(String historydisease) {
        this.historydisease = historydisease;
    }

    public String getHistorydisease_ext1() {
        return historydisease_ext1;
    }

    /**
     * The ext1 to ext3 setters are independent. Filling ext2 alone leaves ext1 as "", and nothing
     * here shifts values to close the gap.
     */
    public void setHistorydisease_ext1(String historydisease_ext1) {
        this.historydisease_ext1 = historydisease_ext1;
    }

    public String getHistorydisease_ext2() {
        return historydisease_ext2;
    }

    public void setHistorydisease_ext2(String historydisease_ext2) {
        this.historydisease_ext2 = historydisease_ext2;
    }

    public String getHistorydisease_ext3() {
        return historydisease_ext3;
    }

    public void setHistorydisease_ext3(String historydisease_ext3) {
        this.historydisease_ext3 = historydisease_ext3;
    }

    public String getIcu() {
        return icu;
    }

    public void setIcu(String icu) {
        this.icu = icu;
    }

    public String getIcu_ext() {
        return icu_ext;
    }

    public void setIcu_ext(String icu_ext) {
        this.icu_ext = icu_ext;
    }

    public String getInfection() {
        return infection;
    }

    public void setInfection(String infection) {
        this.infection = infection;
    }

    public String getInfection_ext() {
        return infection_ext;
    }

    public void setInfection_ext(String infection_ext) {
        this.infection_ext = infection_ext;
    }

    public String getLightcondition_l() {
        return lightcondition_l;
    }

    public void setLightcondition_l(String lightcondition_l) {
        this.lightcondition_l = lightcondition_l;
    }

    public String getLightcondition_r() {
        return lightcondition_r;
    }

    public void setLightcondition_r(String lightcondition_r) {
        this.lightcondition_r = lightcondition_r;
    }

    public String getLightreflection_l() {
        return lightreflection_l;
    }

    public void setLightreflection_l(String lightreflection_l) {
        this.lightreflection_l = lightreflection_l;
    }

    public String getLightreflection_r() {
        return lightreflection_r;
    }

    public void setLightreflection_r(String lightreflection_r) {
        this.lightreflection_r = lightreflection_r;
    }

    public String getLowweight() {
        return lowweight;
    }

    public void setLowweight(String lowweight) {
        this.lowweight = lowweight;
    }

    public String getLowweight_ext() {
        return lowweight_ext;
    }

    public void setLowweight_ext(String lowweight_ext) {
        this.lowweight_ext = lowweight_ext;
    }

    public String getLy_left() {
        return ly_left;
    }

    public void setLy_left(String ly_left) {
        this.ly_left = ly_left;
    }

    public String getLy_left_child() {
        return ly_left_child;
    }

    public void setLy_left_child(String ly_left_child) {
        this.ly_left_child = ly_left_child;
    }

    public String getLy_right() {
        return ly_right;
    }

    public void setLy_right(String ly_right) {
        this.ly_right = ly_right;
    }

    public String getLy_right_child() {
        return ly_right_child;
    }

    public void setLy_right_child(String ly_right_child) {
        this.ly_right_child = ly_right_child;
    }

    public String getOperator1_id() {
        return operator1_id;
    }

    /**
     * Operator ids are stored as text even when they hold digits, so "7" and "07" are different
     * values under SQL equality.
     */
    public void setOperator1_id(String operator1_id) {
        this.operator1_id = operator1_id;
    }

    public String getOperator2_id() {
        return operator2_id;
    }

    public void setOperator2_id(String operator2_id) {
        this.operator2_id = operator2_id;
    }

    public String getOperator3_id() {
        return operator3_id;
    }

    public void setOperator3_id(String operator3_id) {
        this.operator3_id = operator3_id;
    }

    public String getPupil_l() {
        return pupil_l;
    }

    public void setPupil_l(String pupil_l) {
        this.pupil_l = pupil_l;
    }

    public String getPupil_r() {
        return pupil_r;
    }

    public void setPupil_r(String pupil_r) {
        this.pupil_r = pupil_r;
    }

    public String getQj_l() {
        return qj_l;
    }

    public void setQj_l(String qj_l) {
        this.qj_l = qj_l;
    }

    public String getQj_l_child() {
        return qj_l_child;
    }

    public void setQj_l_child(String qj_l_child) {
        this.qj_l_child = qj_l_child;
    }

    public String getQj_r() {
        return qj_r;
    }

    public void setQj_r(String qj_r) {
        this.qj_r = qj_r;
    }

    public String getQj_r_child() {
        return qj_r_child;
    }

    public void setQj_r_child(String qj_r_child) {
        this.qj_r_child = qj_r_child;
    }

    public String getRedball() {
        return redball;
    }

    public void setRedball(String redball) {
        this.redball = redball;
    }

    public String getRefractioncheck() {
        return refractioncheck;
    }

    public void setRefractioncheck(String refractioncheck) {
        this.refractioncheck = refractioncheck;
    }

    public String getSclera_l() {
        return sclera_l;
    }

    public void setSclera_l(String sclera_l) {
        this.sclera_l = sclera_l;
    }

    public String getSclera_r() {
        return sclera_r;
    }

    public void setSclera_r(String sclera_r) {
        this.sclera_r = sclera_r;
    }

    public String getVisulacheck() {
        return visulacheck;
    }

    public void setVisulacheck(String visulacheck) {
        this.visulacheck = visulacheck;
    }

    public String getZj_l() {
        return zj_l;
    }

    public void setZj_l(String zj_l) {
        this.zj_l = zj_l;
    }

    public String getZj_l_child() {
        return zj_l_child;
    }

    public void setZj_l_child(String zj_l_child) {
        this.zj_l_child = zj_l_child;
    }

    public String getZj_r() {
        return zj_r;
    }

    public void setZj_r(String zj_r) {
        this.zj_r = zj_r;
    }

    public String getZj_r_child() {
        return zj_r_child;
    }

    /**
     * Writing zj_r_child does not update zj_r, and writing zj_r does not update it either. A
     * caller that changes one and means to change both must call both setters.
     */
    public void setZj_r_child(String zj_r_child) {
        this.zj_r_child = zj_r_child;
    }

    public String getZw_l() {
        return zw_l;
    }

    public void setZw_l(String zw_l) {
        this.zw_l = zw_l;
    }

    public String getZw_l_child() {
        return zw_l_child;
    }

    public void setZw_l_child(String zw_l_child) {
        this.zw_l_child = zw_l_child;
    }

    public String getZw_r() {
        return zw_r;
    }

    public void setZw_r(String zw_r) {
        this.zw_r = zw_r;
    }

    public String getZw_r_child() {
        return zw_r_child;
    }

    /**
     * Changing a field here only changes this object. The row keeps its old value until the entity
     * is written back through the DAO.
     */
    public void setZw_r_child(String zw_r_child) {
        this.zw_r_child = zw_r_child;
    }

}
