/*
 * Holds one record of screening inputs as Strings behind get/set pairs: eye findings, diabetes
 * history answers, height and weight, and paired left and right eye measurements. Every getter
 * returns "" when its field is null, so readers never receive null, whether the field was never
 * initialized or a setter was given null. Setters store the argument unchanged, with no trimming,
 * parsing or range check, so numeric readings go in and come out as text. No field depends on
 * another, and no call order is required.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class AsuperExternalItemsBean {
    /**
     * department, is_fundus and the four pterygium/askance fields have no initializer, so they
     * hold null until set. Code inside this class that reads the field directly sees that null,
     * while the getters report "".
     */
    private String department;
    private String is_fundus;//眼底筛查
    private String pterygium_l;
    private String askance_l;
    private String pterygium_r;//翼状or胬肉
    private String askance_r;//斜视or内斜
    /**
     * From here on the fields start as "", so a new instance already holds empty strings in the
     * fields themselves. A later setter call with null makes the field null again, and only the
     * getter hides it.
     */
    private String shengao_re="";//身高
    private String tizhong_re="";//体重
    private String diabetes_time="";//患糖尿病时间(年)
    private String diabetes_eye="";//是否曾做过糖尿病视网膜病变的眼科检查
    private String diabetes_eye_examine="";//检查日期
    private String diabetes_eye_normal="";//是否治疗过眼
    private String diabetes_drug="";//目前糖尿病用药
    private String diabetes_control="";//自报主要危险因素控制情况
    /**
     * These fields, like the jz_ group below, are stored independently. Nothing here ties
     * jz_xd_atr to jz_xd, or jz_yq_xd_atr to either, so keeping related values consistent is up to
     * whoever sets them.
     */
    private String yw = "";
    private String yqyd = "";
    private String ltsj = "";
    private String srsm = "";
    private String jz_ybjc = "";
    private String jz_xd = "";
    private String jz_xyd = "";
    private String jz_yd = "";
    private String jz_xd_atr = "";
    private String jz_xyd_atr = "";
    private String jz_yd_atr = "";
    private String jz_ydsy = "";
    private String jz_yq_xd_atr = "";
    private String jz_yq_xyd_atr = "";
    private String jz_yq_yd_atr = "";
    private String jz_qh_ybjc = "";
    private String jz_fwcs = "";
    private String jz_jzbs = "";
    private String jz_csjg = "";

    /**
     * The three numbered shuzhangya and shousuoya pairs are separate fields rather than a list, so
     * adding a fourth pair needs new fields and accessors. If only one side of a pair is set, the
     * other side still reads as "".
     */
    private String shuzhangya1="";
    private String shousuoya1="";
    private String shuzhangya2="";
    private String shousuoya2="";
    private String shuzhangya3="";
    private String shousuoya3="";

    /**
     * No getter compares or combines confirm1 to confirm3 with anything else; each one is read and
     * written on its own.
     */
    private String confirm1="";
    private String confirm2="";
    private String confirm3="";

    /**
     * These two are free text, not booleans, so callers must compare string contents. A never-set
     * or null value reads back as "", which cannot be told apart from an explicit "".
     */
    private String isFinishQuGuangStq = "";
    private String isFinishQuGuangSth = "";


    /**
     * The measurement fields come in Right and Left pairs that are stored independently; setting
     * one side never fills or clears the other.
     */
    private String yanzhouRight2="";
    private String yanzhouLeft2="";
    private String jingtihouduRight="";//右晶体厚度
    private String jingtihouduLeft="";//左晶体厚度
    private String yanzhouSdRight="";
    private String yanzhouSdLeft="";
    private String zhoulvbiRight ="";
    private String zhoulvbiLeft="";
    private String tongkongzhijingRight="";//右瞳孔直径
    private String tongkongzhijingLeft="";//左瞳孔直径


    /**
     * Follows the null-to-empty rule of every getter in this class. After
     * setIsFinishQuGuangStq(null) this returns "", while any other value, including whitespace or
     * a non-numeric string, comes back exactly as stored.
     */
    public String getIsFinishQuGuangStq() {
        return isFinishQuGuangStq == null ? "" : isFinishQuGuangStq;
    }

    /**
     * Accepts null without complaint; the null stays in the field and is only masked on read.
     */
    public void setIsFinishQuGuangStq(String isFinishQuGuangStq) {
        this.isFinishQuGuangStq = isFinishQuGuangStq;
    }

    public String getIsFinishQuGuangSth() {
        return isFinishQuGuangSth == null ? "" : isFinishQuGuangSth;
    }

    public void setIsFinishQuGuangSth(String isFinishQuGuangSth) {
        this.isFinishQuGuangSth = isFinishQuGuangSth;
    }

    public String getConfirm1() {
        return confirm1 ==null?"":confirm1;
    }

    public void setConfirm1(String confirm1) {
        this.confirm1 = confirm1;
    }

    public String getConfirm2() {
        return confirm2 ==null?"":confirm2;
    }

    public void setConfirm2(String confirm2) {
        this.confirm2 = confirm2;
    }

    public String getConfirm3() {
        return confirm3 ==null?"":confirm3;
    }

    public void setConfirm3(String confirm3) {
        this.confirm3 = confirm3;
    }

    /**
     * Because the result is never null, callers can call equals or isEmpty on it directly. An
     * empty result can mean unset, cleared with null, or set to "", and this class keeps no way to
     * tell which.
     */
    public String getShuzhangya1() {
        return shuzhangya1 ==null?"":shuzhangya1;
    }

    public void setShuzhangya1(String shuzhangya1) {
        this.shuzhangya1 = shuzhangya1;
    }

    public String getShousuoya1() {
        return shousuoya1 ==null?"":shousuoya1;
    }

    public void setShousuoya1(String shousuoya1) {
        this.shousuoya1 = shousuoya1;
    }

    public String getShuzhangya2() {
        return shuzhangya2 ==null?"":shuzhangya2;
    }

    public void setShuzhangya2(String shuzhangya2) {
        this.shuzhangya2 = shuzhangya2;
    }

    public String getShousuoya2() {
        return shousuoya2 ==null?"":shousuoya2;
    }

    public void setShousuoya2(String shousuoya2) {
        this.shousuoya2 = shousuoya2;
    }

    public String getShuzhangya3() {
        return shuzhangya3 ==null?"":shuzhangya3;
    }

    public void setShuzhangya3(String shuzhangya3) {
        this.shuzhangya3 = shuzhangya3;
    }

    public String getShousuoya3() {
        return shousuoya3 ==null?"":shousuoya3;
    }

    public void setShousuoya3(String shousuoya3) {
        this.shousuoya3 = shousuoya3;
    }

    /**
     * The jz_ getters follow the same pattern, so a caller that needs to know whether a value was
     * actually supplied must test for a non-empty string, not for null.
     */
    public String getJz_ybjc() {
        return jz_ybjc == null ? "" : jz_ybjc;
    }

    public void setJz_ybjc(String jz_ybjc) {
        this.jz_ybjc = jz_ybjc;
    }

    public String getJz_xd() {
        return jz_xd == null ? "" : jz_xd;
    }

    public void setJz_xd(String jz_xd) {
        this.jz_xd = jz_xd;
    }

    public String getJz_xyd() {
        return jz_xyd == null ? "" : jz_xyd;
    }

    public void setJz_xyd(String jz_xyd) {
        this.jz_xyd = jz_xyd;
    }

    public String getJz_yd() {
        return jz_yd == null ? "" : jz_yd;
    }

    public void setJz_yd(String jz_yd) {
        this.jz_yd = jz_yd;
    }

    public String getJz_xd_atr() {
        return jz_xd_atr == null ? "" : jz_xd_atr;
    }

    public void setJz_xd_atr(String jz_xd_atr) {
        this.jz_xd_atr = jz_xd_atr;
    }

    public String getJz_xyd_atr() {
        return jz_xyd_atr == null ? "" : jz_xyd_atr;
    }

    public void setJz_xyd_atr(String jz_xyd_atr) {
        this.jz_xyd_atr = jz_xyd_atr;
    }

    public String getJz_yd_atr() {
        return jz_yd_atr == null ? "" : jz_yd_atr;
    }

    public void setJz_yd_atr(String jz_yd_atr) {
        this.jz_yd_atr = jz_yd_atr;
    }

    public String getJz_ydsy() {
        return jz_ydsy == null ? "" : jz_ydsy;
    }

    public void setJz_ydsy(String jz_ydsy) {
        this.jz_ydsy = jz_ydsy;
    }

    public String getJz_yq_xd_atr() {
        return jz_yq_xd_atr == null ? "" : jz_yq_xd_atr;
    }

    public void setJz_yq_xd_atr(String jz_yq_xd_atr) {
        this.jz_yq_xd_atr = jz_yq_xd_atr;
    }

    public String getJz_yq_xyd_atr() {
        return jz_yq_xyd_atr == null ? "" : jz_yq_xyd_atr;
    }

    public void setJz_yq_xyd_atr(String jz_yq_xyd_atr) {
        this.jz_yq_xyd_atr = jz_yq_xyd_atr;
    }

    public String getJz_yq_yd_atr() {
        return jz_yq_yd_atr == null ? "" : jz_yq_yd_atr;
    }

    public void setJz_yq_yd_atr(String jz_yq_yd_atr) {
        this.jz_yq_yd_atr = jz_yq_yd_atr;
    }

    public String getJz_qh_ybjc() {
        return jz_qh_ybjc == null ? "" : jz_qh_ybjc;
    }

    public void setJz_qh_ybjc(String jz_qh_ybjc) {
        this.jz_qh_ybjc = jz_qh_ybjc;
    }

    public String getJz_fwcs() {
        return jz_fwcs == null ? "" : jz_fwcs;
    }

    public void setJz_fwcs(String jz_fwcs) {
        this.jz_fwcs = jz_fwcs;
    }

    public String getJz_jzbs() {
        return jz_jzbs == null ? "" : jz_jzbs;
    }

    public void setJz_jzbs(String jz_jzbs) {
        this.jz_jzbs = jz_jzbs;
    }

    public String getJz_csjg() {
        return jz_csjg == null ? "" : jz_csjg;
    }

    public void setJz_csjg(String jz_csjg) {
        this.jz_csjg = jz_csjg;
    }

    public String getYw() {
        return yw == null ? "" : yw;
    }

    public void setYw(String yw) {
        this.yw = yw;
    }

    public String getYqyd() {
        return yqyd == null ? "" : yqyd;
    }

    public void setYqyd(String yqyd) {
        this.yqyd = yqyd;
    }

    public String getLtsj() {
        return ltsj == null ? "" : ltsj;
    }

    public void setLtsj(String ltsj) {
        this.ltsj = ltsj;
    }

    public String getSrsm() {
        return srsm == null ? "" : srsm;
    }

    public void setSrsm(String srsm) {
        this.srsm = srsm;
    }


    public String getDepartment() {
        return department ==null?"":department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }


    /**
     * is_fundus starts as null, yet this getter returns "" before any setter runs, the same result
     * the ""-initialized fields give.
     */
    public String getIs_fundus() {
        return is_fundus==null?"":is_fundus;
    }

    public void setIs_fundus(String is_fundus) {
        this.is_fundus = is_fundus;
    }



    public String getPterygium_l() {
        return pterygium_l ==null?"":pterygium_l;
    }

    public void setPterygium_l(String pterygium_l) {
        this.pterygium_l = pterygium_l;
    }

    public String getAskance_l() {
        return askance_l==null?"":askance_l;
    }

    public void setAskance_l(String askance_l) {
        this.askance_l = askance_l;
    }

    public String getPterygium_r() {
        return pterygium_r ==null?"":pterygium_r;
    }

    public void setPterygium_r(String pterygium_r) {
        this.pterygium_r = pterygium_r;
    }

    public String getAskance_r() {
        return askance_r==null?"":askance_r;
    }

    public void setAskance_r(String askance_r) {
        this.askance_r = askance_r;
    }

    /**
     * Kept as text, so a value such as "5" must be parsed by the caller, and a non-numeric entry
     * is returned unchanged rather than rejected.
     */
    public String getDiabetes_time() {
        return diabetes_time==null?"":diabetes_time;
    }

    public void setDiabetes_time(String diabetes_time) {
        this.diabetes_time = diabetes_time;
    }

    public String getDiabetes_eye() {
        return diabetes_eye==null?"":diabetes_eye;
    }

    public void setDiabetes_eye(String diabetes_eye) {
        this.diabetes_eye = diabetes_eye;
    }

    public String getDiabetes_eye_examine() {
        return diabetes_eye_examine==null?"":diabetes_eye_examine;
    }

    public void setDiabetes_eye_examine(String diabetes_eye_examine) {
        this.diabetes_eye_examine = diabetes_eye_examine;
    }

    public String getDiabetes_eye_normal() {
        return diabetes_eye_normal==null?"":diabetes_eye_normal;
    }

    public void setDiabetes_eye_normal(String diabetes_eye_normal) {
        this.diabetes_eye_normal = diabetes_eye_normal;
    }

    public String getDiabetes_drug() {
        return diabetes_drug==null?"":diabetes_drug;
    }

    public void setDiabetes_drug(String diabetes_drug) {
        this.diabetes_drug = diabetes_drug;
    }

    public String getDiabetes_control() {
        return diabetes_control==null?"":diabetes_control;
    }

    public void setDiabetes_control(String diabetes_control) {
        this.diabetes_control = diabetes_control;
    }

    /**
     * On a new instance this returns "" from the field initializer, not from the null branch. The
     * value carries no unit, so readers get whatever unit the setter's caller used.
     */
    public String getShengao_re() {
        return shengao_re == null ? "" : shengao_re;
    }

    public void setShengao_re(String shengao_re) {
        this.shengao_re = shengao_re;
    }

    public String getTizhong_re() {
        return tizhong_re == null ? "" : tizhong_re;
    }

    public void setTizhong_re(String tizhong_re) {
        this.tizhong_re = tizhong_re;
    }

    /**
     * The null test reads the bare field and the return reads this.yanzhouRight2. Both name the
     * same field, so the result matches the other getters.
     */
    public String getYanzhouRight2() {
        return yanzhouRight2 ==null?"":this.yanzhouRight2;
    }

    public void setYanzhouRight2(String yanzhouRight2) {
        this.yanzhouRight2 = yanzhouRight2;
    }

    public String getYanzhouLeft2() {
        return yanzhouLeft2 ==null ? "" : this.yanzhouLeft2;
    }

    public void setYanzhouLeft2(String yanzhouLeft2) {
        this.yanzhouLeft2 = yanzhouLeft2;
    }

    /**
     * Left and right lens thickness have separate getters, and each returns "" only when its own
     * side is null, so one eye can be filled while the other reads empty.
     */
    public String getJingtihouduRight() {
        return jingtihouduRight ==null ? "" : this.jingtihouduRight;
    }

    public void setJingtihouduRight(String jingtihouduRight) {
        this.jingtihouduRight = jingtihouduRight;
    }

    public String getJingtihouduLeft() {
        return jingtihouduLeft ==null ? "" : this.jingtihouduLeft;
    }

    public void setJingtihouduLeft(String jingtihouduLeft) {
        this.jingtihouduLeft = jingtihouduLeft;
    }

    public String getYanzhouSdRight() {
        return yanzhouSdRight ==null ? "":this.yanzhouSdRight;
    }

    public void setYanzhouSdRight(String yanzhouSdRight) {
        this.yanzhouSdRight = yanzhouSdRight;
    }

    public String getYanzhouSdLeft() {
        return yanzhouSdLeft ==null?"":this.yanzhouSdLeft;
    }

    public void setYanzhouSdLeft(String yanzhouSdLeft) {
        this.yanzhouSdLeft = yanzhouSdLeft;
    }

    public String getZhoulvbiRight() {
        return zhoulvbiRight == null ? "" : this.zhoulvbiRight;
    }

    public void setZhoulvbiRight(String zhoulvbiRight) {
        this.zhoulvbiRight = zhoulvbiRight;
    }

    public String getZhoulvbiLeft() {
        return zhoulvbiLeft ==null ? "" : this.zhoulvbiLeft;
    }

    public void setZhoulvbiLeft(String zhoulvbiLeft) {
        this.zhoulvbiLeft = zhoulvbiLeft;
    }

    /**
     * Pupil diameter values follow the same rule: a measurement stored as "0" is returned as "0"
     * and not treated as empty, since only null is replaced.
     */
    public String getTongkongzhijingRight() {
        return tongkongzhijingRight ==null?"":this.tongkongzhijingRight;
    }

    public void setTongkongzhijingRight(String tongkongzhijingRight) {
        this.tongkongzhijingRight = tongkongzhijingRight;
    }

    public String getTongkongzhijingLeft() {
        return tongkongzhijingLeft==null?"":this.tongkongzhijingLeft;
    }

    public void setTongkongzhijingLeft(String tongkongzhijingLeft) {
        this.tongkongzhijingLeft = tongkongzhijingLeft;
    }
}
