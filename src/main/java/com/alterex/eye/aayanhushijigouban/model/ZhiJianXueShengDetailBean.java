/*
 * Holds four string query values, school_id, plan_id, grade_code and clazz. They are set together
 * through the only constructor and read back with null mapped to "".
 */
package com.alterex.eye.aayanhushijigouban.model;

public class ZhiJianXueShengDetailBean {
    /**
     * school_id : 2
     * plan_id : 1
     * grade_code : 012
     * clazz : 1
     */

    private String school_id;
    private String plan_id;
    private String grade_code;
    private String clazz;

    /**
     * With no no-argument constructor, every instance starts from these four arguments, any of
     * which may be null.
     */
    public ZhiJianXueShengDetailBean(String school_id, String plan_id, String grade_code, String clazz) {
        this.school_id = school_id;
        this.plan_id = plan_id;
        this.grade_code = grade_code;
        this.clazz = clazz;
    }

    public String getSchool_id() {
        return school_id == null ? "" : school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getPlan_id() {
        return plan_id == null ? "" : plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    /**
     * Kept as text, so a value like the sample "012" keeps its leading zero, whereas
     * Integer.parseInt would turn it into 12.
     */
    public String getGrade_code() {
        return grade_code == null ? "" : grade_code;
    }

    public void setGrade_code(String grade_code) {
        this.grade_code = grade_code;
    }

    public String getClazz() {
        return clazz == null ? "" : clazz;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }
}
