/*
 * Holds a set of string values, a list of strings and one result string as a mutable data object,
 * with no behaviour beyond reading and writing them. Every field has a matching public getter and
 * setter that store or return the value as given, with no conversion, validation or defaulting.
 * Most values come in right/left pairs, and several prefixes repeat in an unsuffixed, a "1" and a
 * "2" variant, each stored in its own field. Callers fill an instance through the setters and read
 * it back through the getters, in any order, since no method depends on another.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * Declares no constructor, so only the implicit no-argument one exists and every field starts as
 * null. It also does not override equals or hashCode, so two instances holding identical values
 * are still unequal under equals.
 */
public class ZongHeYanGuangParams {
    /**
     * First group of eight: four right/left pairs plus two values with no side, none suffixed;
     * each stays null until its setter is called.
     */
    private String jyfjd_right_zhyg;
    private String jyfjd_left_zhyg;
    private String slj_right_zhyg;
    private String slj_left_zhyg;
    private String jd_right_zhyg;
    private String jd_left_zhyg;
    private String yytj_zhyg;
    private String jytj_zhyg;

    /**
     * The same eight prefixes with suffix 1; these fields are independent of the unsuffixed group,
     * so setting one never changes its counterpart.
     */
    private String jyfjd_right_zhyg1;
    private String jyfjd_left_zhyg1;
    private String slj_right_zhyg1;
    private String slj_left_zhyg1;
    private String jd_right_zhyg1;
    private String jd_left_zhyg1;
    private String yytj_zhyg1;
    private String jytj_zhyg1;

    /**
     * Suffix 2 copy of the same eight prefixes; the doubled space in the modifier has no effect on
     * the declaration.
     */
    private  String jyfjd_right_zhyg2;
    private String jyfjd_left_zhyg2;
    private String slj_right_zhyg2;
    private String slj_left_zhyg2;
    private String jd_right_zhyg2;
    private String jd_left_zhyg2;
    private String yytj_zhyg2;
    private String jytj_zhyg2;

    /**
     * Right/left pairs named in camelCase rather than with underscores; each side is set and read
     * on its own, and nothing checks that both sides are filled.
     */
    private String qjRight;
    private String qjLeft;
    private String zjRight;
    private String zjLeft;
    private String zwRight;
    private String zwLeft;
    private String correctRight;
    private String correctLeft;

    /**
     * These four prefixes exist only in the 1 and 2 variants, so there is no unsuffixed field and
     * no accessor such as getJzsl_right_zhyg.
     */
    private String jzsl_right_zhyg1;
    private String jzsl_left_zhyg1;
    private String jzsl_right_zhyg2;
    private String jzsl_left_zhyg2;
    private String s_right_zhyg1;
    private String s_left_zhyg1;
    private String s_right_zhyg2;
    private String s_left_zhyg2;
    private String c_right_zhyg1;
    private String c_left_zhyg1;
    private String c_right_zhyg2;
    private String c_left_zhyg2;
    private String a_right_zhyg1;
    private String a_left_zhyg1;
    private String a_right_zhyg2;
    private String a_left_zhyg2;

    /**
     * Returns the stored list reference itself, so a caller that adds to or removes from it
     * changes this object's contents; returns null if the setter was never called.
     */
    public List<String> getPicsExt() {
        return picsExt;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes the caller makes to that
     * list show through getPicsExt; null is accepted and stored.
     */
    public void setPicsExt(List<String> picsExt) {
        this.picsExt = picsExt;
    }

    /**
     * Declared after its accessors, which Java allows anywhere in the class body; like the other
     * fields it is null before any setter runs.
     */
    private List<String> picsExt;

    public String getResult_type() {
        return result_type;
    }

    /**
     * Stores any string, including null or empty, with no check against a fixed set of values.
     */
    public void setResult_type(String result_type) {
        this.result_type = result_type;
    }

    private String result_type;

    /**
     * Accessor names keep the field's underscores; under JavaBeans naming, getS_right_zhyg1 maps
     * to the property s_right_zhyg1, because the character after the S is not uppercase. Renaming
     * an accessor therefore changes that derived property name.
     */
    public String getS_right_zhyg1() {
        return s_right_zhyg1;
    }

    public void setS_right_zhyg1(String s_right_zhyg1) {
        this.s_right_zhyg1 = s_right_zhyg1;
    }

    public String getS_left_zhyg1() {
        return s_left_zhyg1;
    }

    public void setS_left_zhyg1(String s_left_zhyg1) {
        this.s_left_zhyg1 = s_left_zhyg1;
    }

    public String getC_right_zhyg1() {
        return c_right_zhyg1;
    }

    public void setC_right_zhyg1(String c_right_zhyg1) {
        this.c_right_zhyg1 = c_right_zhyg1;
    }

    public String getC_left_zhyg1() {
        return c_left_zhyg1;
    }

    public void setC_left_zhyg1(String c_left_zhyg1) {
        this.c_left_zhyg1 = c_left_zhyg1;
    }

    public String getA_right_zhyg1() {
        return a_right_zhyg1;
    }

    public void setA_right_zhyg1(String a_right_zhyg1) {
        this.a_right_zhyg1 = a_right_zhyg1;
    }

    public String getA_left_zhyg1() {
        return a_left_zhyg1;
    }

    public void setA_left_zhyg1(String a_left_zhyg1) {
        this.a_left_zhyg1 = a_left_zhyg1;
    }

    /**
     * The jzsl pair for variant 1; its variant 2 counterparts are reached only through
     * getJzsl_right_zhyg2 and getJzsl_left_zhyg2.
     */
    public String getJzsl_right_zhyg1() {
        return jzsl_right_zhyg1;
    }

    public void setJzsl_right_zhyg1(String jzsl_right_zhyg1) {
        this.jzsl_right_zhyg1 = jzsl_right_zhyg1;
    }

    public String getJzsl_left_zhyg1() {
        return jzsl_left_zhyg1;
    }

    public void setJzsl_left_zhyg1(String jzsl_left_zhyg1) {
        this.jzsl_left_zhyg1 = jzsl_left_zhyg1;
    }

    /**
     * The suffix 1 accessors for the eight repeated prefixes begin here and mirror the unsuffixed
     * ones further down one for one.
     */
    public String getJyfjd_right_zhyg1() {
        return jyfjd_right_zhyg1;
    }

    public void setJyfjd_right_zhyg1(String jyfjd_right_zhyg1) {
        this.jyfjd_right_zhyg1 = jyfjd_right_zhyg1;
    }

    public String getJyfjd_left_zhyg1() {
        return jyfjd_left_zhyg1;
    }

    public void setJyfjd_left_zhyg1(String jyfjd_left_zhyg1) {
        this.jyfjd_left_zhyg1 = jyfjd_left_zhyg1;
    }

    public String getSlj_right_zhyg1() {
        return slj_right_zhyg1;
    }

    public void setSlj_right_zhyg1(String slj_right_zhyg1) {
        this.slj_right_zhyg1 = slj_right_zhyg1;
    }

    public String getSlj_left_zhyg1() {
        return slj_left_zhyg1;
    }

    public void setSlj_left_zhyg1(String slj_left_zhyg1) {
        this.slj_left_zhyg1 = slj_left_zhyg1;
    }

    public String getJd_right_zhyg1() {
        return jd_right_zhyg1;
    }

    public void setJd_right_zhyg1(String jd_right_zhyg1) {
        this.jd_right_zhyg1 = jd_right_zhyg1;
    }

    public String getJd_left_zhyg1() {
        return jd_left_zhyg1;
    }

    public void setJd_left_zhyg1(String jd_left_zhyg1) {
        this.jd_left_zhyg1 = jd_left_zhyg1;
    }

    public String getYytj_zhyg1() {
        return yytj_zhyg1;
    }

    public void setYytj_zhyg1(String yytj_zhyg1) {
        this.yytj_zhyg1 = yytj_zhyg1;
    }

    public String getJytj_zhyg1() {
        return jytj_zhyg1;
    }

    public void setJytj_zhyg1(String jytj_zhyg1) {
        this.jytj_zhyg1 = jytj_zhyg1;
    }

    /**
     * Variant 2 accessors start here; writing a variant 2 value leaves the variant 1 field with
     * the same prefix unchanged.
     */
    public String getS_right_zhyg2() {
        return s_right_zhyg2;
    }

    public void setS_right_zhyg2(String s_right_zhyg2) {
        this.s_right_zhyg2 = s_right_zhyg2;
    }

    public String getS_left_zhyg2() {
        return s_left_zhyg2;
    }

    public void setS_left_zhyg2(String s_left_zhyg2) {
        this.s_left_zhyg2 = s_left_zhyg2;
    }

    public String getC_right_zhyg2() {
        return c_right_zhyg2;
    }

    public void setC_right_zhyg2(String c_right_zhyg2) {
        this.c_right_zhyg2 = c_right_zhyg2;
    }

    public String getC_left_zhyg2() {
        return c_left_zhyg2;
    }

    public void setC_left_zhyg2(String c_left_zhyg2) {
        this.c_left_zhyg2 = c_left_zhyg2;
    }

    public String getA_right_zhyg2() {
        return a_right_zhyg2;
    }

    public void setA_right_zhyg2(String a_right_zhyg2) {
        this.a_right_zhyg2 = a_right_zhyg2;
    }

    public String getA_left_zhyg2() {
        return a_left_zhyg2;
    }

    public void setA_left_zhyg2(String a_left_zhyg2) {
        this.a_left_zhyg2 = a_left_zhyg2;
    }

    public String getJzsl_right_zhyg2() {
        return jzsl_right_zhyg2;
    }

    public void setJzsl_right_zhyg2(String jzsl_right_zhyg2) {
        this.jzsl_right_zhyg2 = jzsl_right_zhyg2;
    }

    public String getJzsl_left_zhyg2() {
        return jzsl_left_zhyg2;
    }

    public void setJzsl_left_zhyg2(String jzsl_left_zhyg2) {
        this.jzsl_left_zhyg2 = jzsl_left_zhyg2;
    }

    public String getJyfjd_right_zhyg2() {
        return jyfjd_right_zhyg2;
    }

    public void setJyfjd_right_zhyg2(String jyfjd_right_zhyg2) {
        this.jyfjd_right_zhyg2 = jyfjd_right_zhyg2;
    }

    public String getJyfjd_left_zhyg2() {
        return jyfjd_left_zhyg2;
    }

    public void setJyfjd_left_zhyg2(String jyfjd_left_zhyg2) {
        this.jyfjd_left_zhyg2 = jyfjd_left_zhyg2;
    }

    public String getSlj_right_zhyg2() {
        return slj_right_zhyg2;
    }

    public void setSlj_right_zhyg2(String slj_right_zhyg2) {
        this.slj_right_zhyg2 = slj_right_zhyg2;
    }

    public String getSlj_left_zhyg2() {
        return slj_left_zhyg2;
    }

    public void setSlj_left_zhyg2(String slj_left_zhyg2) {
        this.slj_left_zhyg2 = slj_left_zhyg2;
    }

    public String getJd_right_zhyg2() {
        return jd_right_zhyg2;
    }

    public void setJd_right_zhyg2(String jd_right_zhyg2) {
        this.jd_right_zhyg2 = jd_right_zhyg2;
    }

    public String getJd_left_zhyg2() {
        return jd_left_zhyg2;
    }

    public void setJd_left_zhyg2(String jd_left_zhyg2) {
        this.jd_left_zhyg2 = jd_left_zhyg2;
    }

    public String getYytj_zhyg2() {
        return yytj_zhyg2;
    }

    public void setYytj_zhyg2(String yytj_zhyg2) {
        this.yytj_zhyg2 = yytj_zhyg2;
    }

    public String getJytj_zhyg2() {
        return jytj_zhyg2;
    }

    public void setJytj_zhyg2(String jytj_zhyg2) {
        this.jytj_zhyg2 = jytj_zhyg2;
    }

    /**
     * The camelCase accessors map to properties qjRight, qjLeft and so on, unlike the underscored
     * names elsewhere in the class.
     */
    public String getQjRight() {
        return qjRight;
    }

    public void setQjRight(String qjRight) {
        this.qjRight = qjRight;
    }

    public String getQjLeft() {
        return qjLeft;
    }

    public void setQjLeft(String qjLeft) {
        this.qjLeft = qjLeft;
    }

    public String getZjRight() {
        return zjRight;
    }

    public void setZjRight(String zjRight) {
        this.zjRight = zjRight;
    }

    public String getZjLeft() {
        return zjLeft;
    }

    public void setZjLeft(String zjLeft) {
        this.zjLeft = zjLeft;
    }

    public String getZwRight() {
        return zwRight;
    }

    public void setZwRight(String zwRight) {
        this.zwRight = zwRight;
    }

    public String getZwLeft() {
        return zwLeft;
    }

    public void setZwLeft(String zwLeft) {
        this.zwLeft = zwLeft;
    }

    public String getCorrectRight() {
        return correctRight;
    }

    /**
     * Stores the value unchanged; nothing compares it with correctLeft or derives either from the
     * other fields.
     */
    public void setCorrectRight(String correctRight) {
        this.correctRight = correctRight;
    }

    public String getCorrectLeft() {
        return correctLeft;
    }

    public void setCorrectLeft(String correctLeft) {
        this.correctLeft = correctLeft;
    }

    /**
     * The unsuffixed accessors are placed last, but their order in the class has no effect on
     * behaviour; they read and write only the fields without a numeric suffix.
     */
    public String getJyfjd_right_zhyg() {
        return jyfjd_right_zhyg;
    }

    public void setJyfjd_right_zhyg(String jyfjd_right_zhyg) {
        this.jyfjd_right_zhyg = jyfjd_right_zhyg;
    }

    public String getJyfjd_left_zhyg() {
        return jyfjd_left_zhyg;
    }

    public void setJyfjd_left_zhyg(String jyfjd_left_zhyg) {
        this.jyfjd_left_zhyg = jyfjd_left_zhyg;
    }

    public String getSlj_right_zhyg() {
        return slj_right_zhyg;
    }

    public void setSlj_right_zhyg(String slj_right_zhyg) {
        this.slj_right_zhyg = slj_right_zhyg;
    }

    public String getSlj_left_zhyg() {
        return slj_left_zhyg;
    }

    public void setSlj_left_zhyg(String slj_left_zhyg) {
        this.slj_left_zhyg = slj_left_zhyg;
    }

    public String getJd_right_zhyg() {
        return jd_right_zhyg;
    }

    public void setJd_right_zhyg(String jd_right_zhyg) {
        this.jd_right_zhyg = jd_right_zhyg;
    }

    public String getJd_left_zhyg() {
        return jd_left_zhyg;
    }

    public void setJd_left_zhyg(String jd_left_zhyg) {
        this.jd_left_zhyg = jd_left_zhyg;
    }

    public String getYytj_zhyg() {
        return yytj_zhyg;
    }

    public void setYytj_zhyg(String yytj_zhyg) {
        this.yytj_zhyg = yytj_zhyg;
    }

    public String getJytj_zhyg() {
        return jytj_zhyg;
    }

    /**
     * Like every setter here, it overwrites any earlier value unconditionally, so calling it with
     * null clears the field.
     */
    public void setJytj_zhyg(String jytj_zhyg) {
        this.jytj_zhyg = jytj_zhyg;
    }
}
