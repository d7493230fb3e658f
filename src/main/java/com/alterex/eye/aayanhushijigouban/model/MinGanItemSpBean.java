/*
 * Holds one student's screening results and details as strings. Eight result and checked-flag
 * getters return "0" in place of null; the rest return null until set. The ten per-eye vision
 * values, five per eye, pass through toDaXie both when stored and when read, so letters a to e
 * always come back in upper case.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 测量内容的数据
 */
public class MinGanItemSpBean {
    /**
     * zhudaoyan shares this declaration but, unlike eyeLeft, reads as "0" when unset.
     */
    private String eyeLeft,zhudaoyan;
    private String eyeRight;
    private String eyeRightGlass;//是否戴镜
    private String eyeLeftGlass;//是否戴镜
    private String amusileRight;//散光右眼
    private String amusileLeft;//散光左眼
    private String seJueResult;//色觉结果
    private String isCheckedsejue;
    private String isCheckedamusile;
    private String isCheckedzhudaoyan;
    private String isCheckedShili;//是否检测视力

    /**
     * Returns "0" for null, as the other result and checked-flag getters down to getIsCheckedShili
     * do.
     */
    public String getZhudaoyan() {
        if (zhudaoyan==null)
            return "0";
        return zhudaoyan;
    }

    public void setZhudaoyan(String zhudaoyan) {
        this.zhudaoyan = zhudaoyan;
    }

    public String getAmusileRight() {
        if (amusileRight==null)
            return "0";
        return amusileRight;
    }

    public void setAmusileRight(String amusileRight) {
        this.amusileRight = amusileRight;
    }

    public String getAmusileLeft() {
        if (amusileLeft==null)
            return "0";
        return amusileLeft;
    }

    public void setAmusileLeft(String amusileLeft) {
        this.amusileLeft = amusileLeft;
    }

    public String getSeJueResult() {
        if (seJueResult==null)
            return "0";
        return seJueResult;
    }

    public void setSeJueResult(String seJueResult) {
        this.seJueResult = seJueResult;
    }

    public String getIsCheckedsejue() {
        if (isCheckedsejue==null)
            return "0";
        return isCheckedsejue;
    }

    public void setIsCheckedsejue(String isCheckedsejue) {
        this.isCheckedsejue = isCheckedsejue;
    }

    public String getIsCheckedamusile() {
        if (isCheckedamusile==null)
            return "0";
        return isCheckedamusile;
    }

    public void setIsCheckedamusile(String isCheckedamusile) {
        this.isCheckedamusile = isCheckedamusile;
    }

    public String getIsCheckedzhudaoyan() {
        if (isCheckedzhudaoyan==null)
            return "0";
        return isCheckedzhudaoyan;
    }

    public void setIsCheckedzhudaoyan(String isCheckedzhudaoyan) {
        this.isCheckedzhudaoyan = isCheckedzhudaoyan;
    }

    public String getIsCheckedShili() {
        if (isCheckedShili==null)
            return "0";
        return isCheckedShili;
    }

    /**
     * Writes isCheckedShili; despite the parameter name, the separate isChecked field is not
     * changed.
     */
    public void setIsCheckedShili(String isChecked) {
        this.isCheckedShili = isChecked;
    }

    /**
     * Returns null until set; neither this nor the glasses fields have a "0" default.
     */
    public String getEyeRight() {
        return eyeRight;
    }

    public void setEyeRight(String eyeRight) {
        this.eyeRight = eyeRight;
    }

    public String getEyeLeft() {
        return eyeLeft;
    }

    public void setEyeLeft(String eyeLeft) {
        this.eyeLeft = eyeLeft;
    }

    public String getEyeRightGlass() {
        return eyeRightGlass;
    }

    public void setEyeRightGlass(String eyeRightGlass) {
        this.eyeRightGlass = eyeRightGlass;
    }

    public String getEyeLeftGlass() {
        return eyeLeftGlass;
    }

    public void setEyeLeftGlass(String eyeLeftGlass) {
        this.eyeLeftGlass = eyeLeftGlass;
    }

    private String aLeft;//视力左眼
    private String bLeft;
    private String cLeft;
    private String dLeft;
    private String eLeft;
    private String aRight;//视力右眼
    private String bRight;
    private String cRight;
    private String dRight;
    private String eRight;

    /**
     * Grade and school are plain strings with no default.
     */
    private String grade;// 年级

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    private String school;// 学校

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grad) {
        this.grade = grad;
    }

    /**
     * Upper-cases only lower-case a to e and passes null through; other letters stay as they are.
     * Example: "ab,f" becomes "AB,f".
     */
    private String toDaXie(String s) {
        if (s != null) {
            s = s.replace("a", "A");
            s = s.replace("b", "B");
            s = s.replace("c", "C");
            s = s.replace("d", "D");
            s = s.replace("e", "E");
        }
        return s;
    }

    public String getaLeft() {
        // Converting again on read changes nothing for values stored through the setter, since the
        // conversion gives the same result when repeated.
        return toDaXie(aLeft);
    }

    public void setaLeft(String aLeft) {
        // Stored already converted, so a value set here never keeps lower-case a to e.
        this.aLeft = toDaXie(aLeft);
    }

    public String getbLeft() {
        return toDaXie(bLeft);
    }

    public void setbLeft(String bLeft) {
        this.bLeft = toDaXie(bLeft);
    }

    public String getcLeft() {
        return toDaXie(cLeft);
    }

    public void setcLeft(String cLeft) {
        this.cLeft = toDaXie(cLeft);
    }

    public String getdLeft() {
        return toDaXie(dLeft);
    }

    public void setdLeft(String dLeft) {
        this.dLeft = toDaXie(dLeft);
    }

    public String geteLeft() {
        return toDaXie(eLeft);
    }

    public void seteLeft(String eLeft) {
        this.eLeft = toDaXie(eLeft);
    }

    public String getaRight() {
        return toDaXie(aRight);
    }

    public void setaRight(String aRight) {
        this.aRight = toDaXie(aRight);
    }

    public String getbRight() {
        return toDaXie(bRight);
    }

    public void setbRight(String bRight) {
        this.bRight = toDaXie(bRight);
    }

    public String getcRight() {
        return toDaXie(cRight);
    }

    public void setcRight(String cRight) {
        this.cRight = toDaXie(cRight);
    }

    public String getdRight() {
        return toDaXie(dRight);
    }

    public void setdRight(String dRight) {
        this.dRight = toDaXie(dRight);
    }

    public String geteRight() {
        return toDaXie(eRight);
    }

    public void seteRight(String eRight) {
        this.eRight = toDaXie(eRight);
    }

    //视力检测选择的眼睛
    private String isChecked;
    private String id;
    private String realName;

    /**
     * Unlike the checked flags above, returns null when unset.
     */
    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Returns null until set, like id and realName.
     */
    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    /* 学生身份证号码 */
    private String idCardNo;
}
