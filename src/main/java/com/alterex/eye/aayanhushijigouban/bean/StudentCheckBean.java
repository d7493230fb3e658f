/*
 * A greenDAO entity that stores one student's check-up record as a Long key plus one String column
 * per item. The generated DAO reads and writes rows through the getter/setter pairs below. Every
 * item, including flags named is..., counts, measurements and image URLs, is kept as text, so
 * callers parse numbers and compare flags as strings. Setters store exactly what they are given,
 * with no trimming, validation or cross-field updates, so each column changes only through its own
 * setter.
 */
package com.alterex.eye.aayanhushijigouban.bean;

import org.greenrobot.greendao.annotation.*;

// Written with greendao-generator 3.3.0 (DAO in db.gen). The text fields start as "", as in GradeClassBean,
// so an unset value is stored as '' and the raw SQL's "= ''" and "<> ''" tests see it as empty.

/**
 * Entity mapped to table "STUDENT_CHECK_BEAN".
 */
@Entity
public class StudentCheckBean {

    /**
     * Boxed so a new record can carry null. On insert with autoincrement the database assigns the
     * next key and greenDAO writes it back here, so in a fresh table the first row gets 1 and the
     * next gets 2.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * These first eight columns say whose record this is and where the student studies. Any of
     * them can stay "" if never set.
     */
    private String studentId = "";
    private String name = "";
    private String sex = "";
    private String cardId = "";
    private String qrCode = "";
    private String studentYear = "";
    private String studentClass = "";
    private String schoolName = "";
    /**
     * From here on, the columns are sorted alphabetically ignoring case, for example earLeft,
     * earning, earRight. A column is found by its name, not by grouping with related items.
     */
    private String acceptable = "";
    private String ageoffirstemission = "";
    private String allergicasthma = "";
    private String anemia = "";
    private String archive_nation = "";
    /**
     * baineizhang has a plain column and two suffixed ones, and all three are stored
     * independently. Setting one never changes the other two.
     */
    private String baineizhang = "";
    private String baineizhang_l = "";
    private String baineizhang_r = "";
    private String bloodSugar = "";
    private String bloodType = "";
    private String breathsound = "";
    private String buildingnumber = "";
    private String bust = "";
    private String caries = "";
    private String chest = "";
    private String chosen = "";
    /**
     * The crook columns come in three forms per side: plain, 2 and _mydriasis. They are six
     * separate columns and nothing copies a value between them.
     */
    private String crook_l = "";
    private String crook_l2 = "";
    private String crook_l_mydriasis = "";
    private String crook_r = "";
    private String crook_r2 = "";
    private String crook_r_mydriasis = "";
    /**
     * These counts are text. A value like "3" must go through Integer.parseInt before adding, and
     * the "" default makes that call throw NumberFormatException.
     */
    private String d_d_count = "";
    private String d_f_count = "";
    private String d_m_count = "";
    private String daijingNote = "";
    private String danyanLeft = "";
    private String danyanRight = "";
    private String decayedTooth = "";
    /**
     * The deciduous_d/f/m columns are separate from the d_d/d_f/d_m counts above. The two sets are
     * never synced.
     */
    private String deciduous_d = "";
    private String deciduous_f = "";
    private String deciduous_m = "";
    private String diabetes = "";
    /**
     * Stored as text, so comparing two readings as strings is lexical: "100" sorts before "80".
     * Parse before comparing.
     */
    private String diastolicpressurel = "";
    private String disabled = "";
    /**
     * One of several columns with the 2 suffix, alongside ly_left2, ok_left2 and their right-hand
     * pairs. Each is a separate column from any plain name of the same root.
     */
    private String dj_left2 = "";
    private String dj_right2 = "";
    private String earLeft = "";
    private String earning = "";
    private String earRight = "";
    private String education = "";
    private String emission = "";
    private String eye_ill2 = "";
    private String eye_ill_ext2 = "";
    private String eyeIll = "";
    private String eyeIllExt = "";
    /**
     * eyeLeft and eyeLeftYes are two columns, not one value with a flag built in. The same holds
     * for the Right pair.
     */
    private String eyeLeft = "";
    private String eyeLeftYes = "";
    private String eyeRight = "";
    private String eyeRightYes = "";
    /**
     * The three family_ columns are separate from the unprefixed columns of the same root further
     * down, for example qingguangyan.
     */
    private String family_huangbanbianxing = "";
    private String family_qingguangyan = "";
    private String family_shiwangmobingbian = "";
    private String gaoxueya = "";
    private String gaoxuezhi = "";
    private String geneticHistory = "";
    private String glass_type2 = "";
    private String glassType = "";
    private String guanxinbing = "";
    private String head = "";
    private String heart = "";
    private String heart_souffle = "";
    private String heartdisease = "";
    private String heartRate = "";
    private String heightl = "";
    private String hepatitis = "";
    private String houduLeft = "";
    private String houduRight = "";
    private String huangbanbianxing = "";
    private String hypertension = "";
    /**
     * Every is... column is a String, not a boolean. Test it with equals on the expected text, not
     * with ==, because values loaded from the database are new String objects.
     */
    private String is_gongyin = "";
    private String isBodyFunctionChecked = "";
    private String isCheck = "";
    private String isFacialFeaturesChecked = "";
    private String isInternalMedicineChecked = "";
    private String isLabExaminationChecked = "";
    private String isLieXiDeng15ShengCheck = "";
    private String isLieXiDengCheck = "";
    private String ismarry = "";
    private String isNormalCheck = "";
    private String isOphthalmologyChecked = "";
    private String isQuGuangCheck = "";
    private String isShiYeJianChaCheck = "";
    private String isSugicalChecked = "";
    private String isSw9000Screened = "";
    /**
     * isUploaded and uploadState are independent columns. Updating one leaves the other as it was.
     */
    private String isUploaded = "";
    private String isWenJuanXinXiCheck = "";
    private String jiaomeLeft = "";
    private String jiaoMo = "";
    private String jiaomomang_l = "";
    private String jiaomomang_r = "";
    private String jiaomoRight = "";
    private String jiaozhengshoushu_l = "";
    private String jiaozhengshoushu_r = "";
    private String jieMo = "";
    private String jieMoYan = "";
    private String jingTi = "";
    private String jmzj_l = "";
    private String jmzj_r = "";
    private String learn = "";
    private String limbs = "";
    private String linba = "";
    private String linChuangYinXiang = "";
    private String liver = "";
    private String liverFunction = "";
    private String lung = "";
    private String ly_left2 = "";
    private String ly_right2 = "";
    private String medicalHistory = "";
    /**
     * The mir columns per side are plain and 2, stored separately like the crook set.
     */
    private String mir_l = "";
    private String mir_l2 = "";
    private String mir_r = "";
    private String mir_r2 = "";
    /**
     * Column names follow field names, so renaming any field here, such as moblie, changes the
     * column it maps to. Existing rows then lose that value unless the schema is migrated.
     */
    private String moblie = "";
    private String naozuzhong = "";
    private String nation = "";
    private String neck = "";
    private String nephritis = "";
    private String newIsScreened = "";
    private String noseLeft = "";
    private String noseRight = "";
    private String ok_left2 = "";
    private String ok_right2 = "";
    private String okLeft = "";
    private String okRight = "";
    /**
     * The p_ counts use capital D, F and M and are separate from permanent_D/F/M below. All of
     * them are text to be parsed before arithmetic.
     */
    private String p_D_count = "";
    private String p_F_count = "";
    private String p_M_count = "";
    private String periodontal = "";
    private String permanent_D = "";
    private String permanent_F = "";
    private String permanent_M = "";
    private String profession = "";
    private String qfsd_l = "";
    private String qfsd_r = "";
    private String qingguangyan = "";
    private String qiuLeft = "";
    private String qiuRight = "";
    private String qj_l2 = "";
    /**
     * The qj, zj and zw columns each have 2 and _mydriasis forms per side, and each form is a
     * column of its own.
     */
    private String qj_l_mydriasis = "";
    private String qj_r2 = "";
    private String qj_r_mydriasis = "";
    private String qu_guang_san_tong_hou_bei_zhu = "";
    private String quGuangjiezhiCanshu = "";
    /**
     * quGuangPics and quGuangPicsUrl are separate columns. Filling one does not fill the other.
     */
    private String quGuangPics = "";
    private String quGuangPicsUrl = "";
    private String quNote = "";
    private String recheckState = "";
    private String refraction_remark2 = "";
    private String remark2 = "";
    private String rengongjingti_l = "";
    private String rengongjingti_r = "";
    private String routine_checkup_value = "";
    private String sejueLeft = "";
    private String sejueRight = "";
    private String shaYan = "";
    /**
     * These hold text of any length as a single value. The class never splits or parses them.
     */
    private String sheng_wu_9000_file_txt = "";
    private String sheng_wu_master_500_file_txt = "";
    private String shengao = "";
    private String shiwangmobingbian = "";
    private String shiyequesun = "";
    /**
     * shiyequesun has a plain column, _l/_r forms and 10_l/10_r forms. All five are stored
     * independently.
     */
    private String shiyequesun10_l = "";
    private String shiyequesun10_r = "";
    private String shiyequesun_l = "";
    private String shiyequesun_r = "";
    private String shoushu_l = "";
    private String shoushu_r = "";
    private String shoushuleixing_l = "";
    private String shoushuleixing_r = "";
    private String shousuo = "";
    private String shuzhang = "";
    private String sight_img2 = "";
    private String skin = "";
    private String spine = "";
    private String spinebends = "";
    private String spinebendsl = "";
    private String spleen = "";
    /**
     * Each is stored as one opaque string. The class never parses its contents, and setting it
     * replaces the whole value.
     */
    private String superExternalJsonItems = "";
    private String superTiJianItems = "";
    private String systolicpressurel = "";
    private String tangniaobing = "";
    private String thoracic = "";
    private String thoracicl = "";
    private String thoracicwaist = "";
    private String thoracicwaistl = "";
    private String tizhong = "";
    private String tongKong = "";
    private String tonsil = "";
    private String tuberculin = "";
    private String uploadState = "";
    private String vc = "";
    private String village = "";
    /**
     * Kept as a single string, stored and returned as given.
     */
    private String visinix_vx120string = "";
    private String waist = "";
    private String waistl = "";
    private String way = "";
    private String weight = "";
    private String weightl = "";
    private String xiLie = "";
    private String yanbie = "";
    private String yanDi = "";
    private String yanQiuYunDong = "";
    private String yanweiLeft = "";
    private String yanweiRight = "";
    private String yanyajileixing = "";
    private String yanyaLeft = "";
    private String yanyaRight = "";
    private String yanzhouLeft = "";
    private String yanzhouRight = "";
    private String yiChangShiJueXingWei = "";
    private String you_yan_k1 = "";
    private String you_yan_k2 = "";
    /**
     * The right-eye image columns (youYan...) come in a plain and a WangLuo form for the same
     * image kind. The two are separate columns and setting one leaves the other "".
     */
    private String youYanDiXingTuUrl = "";
    private String youYanLieXiDengTuUrl = "";
    private String youYanLieXiDengTuUrlWangLuo = "";
    private String youYanYanDiTuUrl = "";
    private String youYanYanDiTuUrlWangLuo = "";
    private String zhimang_l = "";
    private String zhimang_r = "";
    private String zhouLeft = "";
    private String zhouRight = "";
    private String zhuanyuanjiancha = "";
    private String zhuLeft = "";
    private String zhuRight = "";
    private String zj_l2 = "";
    private String zj_l_mydriasis = "";
    private String zj_r2 = "";
    private String zj_r_mydriasis = "";
    private String zuo_yan_k1 = "";
    private String zuo_yan_k2 = "";
    /**
     * These mirror the youYan... group above with the same plain/WangLuo split, each a separate
     * column.
     */
    private String zuoYanDiXingTuUrl = "";
    private String zuoYanLieXiDengTuUrl = "";
    private String zuoYanLieXiDengTuUrlWangLuo = "";
    private String zuoYanYanDiTuUrl = "";
    private String zuoYanYanDiTuUrlWangLuo = "";
    /**
     * These are the last columns of the alphabetical list. A new column added after them breaks
     * that order unless it is placed by name.
     */
    private String zw_l2 = "";
    private String zw_l_mydriasis = "";
    private String zw_r2 = "";
    private String zw_r_mydriasis = "";

    /**
     * Returns null for a record that has never been inserted, and the assigned key after insert.
     */
    public Long getId() {
        return id;
    }

    /**
     * A non-null id set before insert makes the insert use that key, and a key already in the
     * table makes a plain insert fail. Set null to let the database choose.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getStudentId() {
        return studentId;
    }

    /**
     * There is no null guard, so setStudentId(null) stores null in place of the "" default, and a
     * '' test in SQL no longer matches that row.
     */
    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    /**
     * Returns the field itself. Strings cannot be changed in place, so the record changes only
     * through setName.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Any text is accepted, with no check against a fixed set of values. Code that filters on this
     * column must use exactly the spelling written here.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCardId() {
        return cardId;
    }

    /**
     * Kept as text, so leading zeros and letters survive; "0012X" stays "0012X".
     */
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * Text, so ordering by this column in SQL is lexical: "10" sorts before "9".
     */
    public String getStudentYear() {
        return studentYear;
    }

    public void setStudentYear(String studentYear) {
        this.studentYear = studentYear;
    }

    public String getStudentClass() {
        return studentClass;
    }

    /**
     * Stored exactly as given. " 3" and "3" are different values to any string comparison.
     */
    public void setStudentClass(String studentClass) {
        this.studentClass = studentClass;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getAcceptable() {
        return acceptable;
    }

    public void setAcceptable(String acceptable) {
        this.acceptable = acceptable;
    }

    public String getAgeoffirstemission() {
        return ageoffirstemission;
    }

    public void setAgeoffirstemission(String ageoffirstemission) {
        this.ageoffirstemission = ageoffirstemission;
    }

    public String getAllergicasthma() {
        return allergicasthma;
    }

    public void setAllergicasthma(String allergicasthma) {
        this.allergicasthma = allergicasthma;
    }

    public String getAnemia() {
        return anemia;
    }

    public void setAnemia(String anemia) {
        this.anemia = anemia;
    }

    public String getArchive_nation() {
        return archive_nation;
    }

    public void setArchive_nation(String archive_nation) {
        this.archive_nation = archive_nation;
    }

    public String getBaineizhang() {
        return baineizhang;
    }

    public void setBaineizhang(String baineizhang) {
        this.baineizhang = baineizhang;
    }

    public String getBaineizhang_l() {
        return baineizhang_l;
    }

    /**
     * Only this column is written. baineizhang and baineizhang_r keep whatever they held.
     */
    public void setBaineizhang_l(String baineizhang_l) {
        this.baineizhang_l = baineizhang_l;
    }

    public String getBaineizhang_r() {
        return baineizhang_r;
    }

    public void setBaineizhang_r(String baineizhang_r) {
        this.baineizhang_r = baineizhang_r;
    }

    public String getBloodSugar() {
        return bloodSugar;
    }

    public void setBloodSugar(String bloodSugar) {
        this.bloodSugar = bloodSugar;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getBreathsound() {
        return breathsound;
    }

    public void setBreathsound(String breathsound) {
        this.breathsound = breathsound;
    }

    public String getBuildingnumber() {
        return buildingnumber;
    }

    public void setBuildingnumber(String buildingnumber) {
        this.buildingnumber = buildingnumber;
    }

    public String getBust() {
        return bust;
    }

    public void setBust(String bust) {
        this.bust = bust;
    }

    public String getCaries() {
        return caries;
    }

    public void setCaries(String caries) {
        this.caries = caries;
    }

    public String getChest() {
        return chest;
    }

    public void setChest(String chest) {
        this.chest = chest;
    }

    public String getChosen() {
        return chosen;
    }

    public void setChosen(String chosen) {
        this.chosen = chosen;
    }

    public String getCrook_l() {
        return crook_l;
    }

    public void setCrook_l(String crook_l) {
        this.crook_l = crook_l;
    }

    public String getCrook_l2() {
        return crook_l2;
    }

    public void setCrook_l2(String crook_l2) {
        this.crook_l2 = crook_l2;
    }

    public String getCrook_l_mydriasis() {
        return crook_l_mydriasis;
    }

    /**
     * Writes only the _mydriasis column. crook_l and crook_l2 are untouched.
     */
    public void setCrook_l_mydriasis(String crook_l_mydriasis) {
        this.crook_l_mydriasis = crook_l_mydriasis;
    }

    public String getCrook_r() {
        return crook_r;
    }

    public void setCrook_r(String crook_r) {
        this.crook_r = crook_r;
    }

    public String getCrook_r2() {
        return crook_r2;
    }

    public void setCrook_r2(String crook_r2) {
        this.crook_r2 = crook_r2;
    }

    public String getCrook_r_mydriasis() {
        return crook_r_mydriasis;
    }

    public void setCrook_r_mydriasis(String crook_r_mydriasis) {
        this.crook_r_mydriasis = crook_r_mydriasis;
    }

    public String getD_d_count() {
        return d_d_count;
    }

    /**
     * Stored as given. Calling setD_d_count("5") then Integer.parseInt(getD_d_count()) yields 5,
     * while leaving it "" makes that parse throw.
     */
    public void setD_d_count(String d_d_count) {
        this.d_d_count = d_d_count;
    }

    public String getD_f_count() {
        return d_f_count;
    }

    public void setD_f_count(String d_f_count) {
        this.d_f_count = d_f_count;
    }

    public String getD_m_count() {
        return d_m_count;
    }

    public void setD_m_count(String d_m_count) {
        this.d_m_count = d_m_count;
    }

    public String getDaijingNote() {
        return daijingNote;
    }

    public void setDaijingNote(String daijingNote) {
        this.daijingNote = daijingNote;
    }

    public String getDanyanLeft() {
        return danyanLeft;
    }

    public void setDanyanLeft(String danyanLeft) {
        this.danyanLeft = danyanLeft;
    }

    public String getDanyanRight() {
        return danyanRight;
    }

    public void setDanyanRight(String danyanRight) {
        this.danyanRight = danyanRight;
    }

    public String getDecayedTooth() {
        return decayedTooth;
    }

    public void setDecayedTooth(String decayedTooth) {
        this.decayedTooth = decayedTooth;
    }

    public String getDeciduous_d() {
        return deciduous_d;
    }

    public void setDeciduous_d(String deciduous_d) {
        this.deciduous_d = deciduous_d;
    }

    public String getDeciduous_f() {
        return deciduous_f;
    }

    public void setDeciduous_f(String deciduous_f) {
        this.deciduous_f = deciduous_f;
    }

    public String getDeciduous_m() {
        return deciduous_m;
    }

    public void setDeciduous_m(String deciduous_m) {
        this.deciduous_m = deciduous_m;
    }

    public String getDiabetes() {
        return diabetes;
    }

    public void setDiabetes(String diabetes) {
        this.diabetes = diabetes;
    }

    public String getDiastolicpressurel() {
        return diastolicpressurel;
    }

    /**
     * A reading such as "80" stays text. Convert it with Integer.parseInt before a numeric
     * comparison.
     */
    public void setDiastolicpressurel(String diastolicpressurel) {
        this.diastolicpressurel = diastolicpressurel;
    }

    public String getDisabled() {
        return disabled;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }

    public String getDj_left2() {
        return dj_left2;
    }

    /**
     * Writes only dj_left2. There is no plain dj_left column in this class for it to stay in step
     * with.
     */
    public void setDj_left2(String dj_left2) {
        this.dj_left2 = dj_left2;
    }

    public String getDj_right2() {
        return dj_right2;
    }

    public void setDj_right2(String dj_right2) {
        this.dj_right2 = dj_right2;
    }

    public String getEarLeft() {
        return earLeft;
    }

    public void setEarLeft(String earLeft) {
        this.earLeft = earLeft;
    }

    public String getEarning() {
        return earning;
    }

    public void setEarning(String earning) {
        this.earning = earning;
    }

    public String getEarRight() {
        return earRight;
    }

    public void setEarRight(String earRight) {
        this.earRight = earRight;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEmission() {
        return emission;
    }

    public void setEmission(String emission) {
        this.emission = emission;
    }

    public String getEye_ill2() {
        return eye_ill2;
    }

    public void setEye_ill2(String eye_ill2) {
        this.eye_ill2 = eye_ill2;
    }

    public String getEye_ill_ext2() {
        return eye_ill_ext2;
    }

    public void setEye_ill_ext2(String eye_ill_ext2) {
        this.eye_ill_ext2 = eye_ill_ext2;
    }

    public String getEyeIll() {
        return eyeIll;
    }

    public void setEyeIll(String eyeIll) {
        this.eyeIll = eyeIll;
    }

    public String getEyeIllExt() {
        return eyeIllExt;
    }

    public void setEyeIllExt(String eyeIllExt) {
        this.eyeIllExt = eyeIllExt;
    }

    public String getEyeLeft() {
        return eyeLeft;
    }

    public void setEyeLeft(String eyeLeft) {
        this.eyeLeft = eyeLeft;
    }

    public String getEyeLeftYes() {
        return eyeLeftYes;
    }

    /**
     * Stored apart from eyeLeft. Setting one does not clear or change the other.
     */
    public void setEyeLeftYes(String eyeLeftYes) {
        this.eyeLeftYes = eyeLeftYes;
    }

    public String getEyeRight() {
        return eyeRight;
    }

    public void setEyeRight(String eyeRight) {
        this.eyeRight = eyeRight;
    }

    public String getEyeRightYes() {
        return eyeRightYes;
    }

    public void setEyeRightYes(String eyeRightYes) {
        this.eyeRightYes = eyeRightYes;
    }

    public String getFamily_huangbanbianxing() {
        return family_huangbanbianxing;
    }

    public void setFamily_huangbanbianxing(String family_huangbanbianxing) {
        this.family_huangbanbianxing = family_huangbanbianxing;
    }

    public String getFamily_qingguangyan() {
        return family_qingguangyan;
    }

    public void setFamily_qingguangyan(String family_qingguangyan) {
        this.family_qingguangyan = family_qingguangyan;
    }

    public String getFamily_shiwangmobingbian() {
        return family_shiwangmobingbian;
    }

    public void setFamily_shiwangmobingbian(String family_shiwangmobingbian) {
        this.family_shiwangmobingbian = family_shiwangmobingbian;
    }

    public String getGaoxueya() {
        return gaoxueya;
    }

    public void setGaoxueya(String gaoxueya) {
        this.gaoxueya = gaoxueya;
    }

    public String getGaoxuezhi() {
        return gaoxuezhi;
    }

    public void setGaoxuezhi(String gaoxuezhi) {
        this.gaoxuezhi = gaoxuezhi;
    }

    public String getGeneticHistory() {
        return geneticHistory;
    }

    public void setGeneticHistory(String geneticHistory) {
        this.geneticHistory = geneticHistory;
    }

    public String getGlass_type2() {
        return glass_type2;
    }

    public void setGlass_type2(String glass_type2) {
        this.glass_type2 = glass_type2;
    }

    public String getGlassType() {
        return glassType;
    }

    public void setGlassType(String glassType) {
        this.glassType = glassType;
    }

    public String getGuanxinbing() {
        return guanxinbing;
    }

    public void setGuanxinbing(String guanxinbing) {
        this.guanxinbing = guanxinbing;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getHeart() {
        return heart;
    }

    public void setHeart(String heart) {
        this.heart = heart;
    }

    public String getHeart_souffle() {
        return heart_souffle;
    }

    public void setHeart_souffle(String heart_souffle) {
        this.heart_souffle = heart_souffle;
    }

    public String getHeartdisease() {
        return heartdisease;
    }

    public void setHeartdisease(String heartdisease) {
        this.heartdisease = heartdisease;
    }

    public String getHeartRate() {
        return heartRate;
    }

    /**
     * Text, so a value like "72" must be parsed before arithmetic, and "" cannot be parsed.
     */
    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getHeightl() {
        return heightl;
    }

    public void setHeightl(String heightl) {
        this.heightl = heightl;
    }

    public String getHepatitis() {
        return hepatitis;
    }

    public void setHepatitis(String hepatitis) {
        this.hepatitis = hepatitis;
    }

    public String getHouduLeft() {
        return houduLeft;
    }

    public void setHouduLeft(String houduLeft) {
        this.houduLeft = houduLeft;
    }

    public String getHouduRight() {
        return houduRight;
    }

    public void setHouduRight(String houduRight) {
        this.houduRight = houduRight;
    }

    public String getHuangbanbianxing() {
        return huangbanbianxing;
    }

    public void setHuangbanbianxing(String huangbanbianxing) {
        this.huangbanbianxing = huangbanbianxing;
    }

    public String getHypertension() {
        return hypertension;
    }

    public void setHypertension(String hypertension) {
        this.hypertension = hypertension;
    }

    public String getIs_gongyin() {
        return is_gongyin;
    }

    public void setIs_gongyin(String is_gongyin) {
        this.is_gongyin = is_gongyin;
    }

    public String getIsBodyFunctionChecked() {
        return isBodyFunctionChecked;
    }

    public void setIsBodyFunctionChecked(String isBodyFunctionChecked) {
        this.isBodyFunctionChecked = isBodyFunctionChecked;
    }

    /**
     * Returns "" until set. Compare it with equals, since a loaded value is never the same object
     * as a literal.
     */
    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getIsFacialFeaturesChecked() {
        return isFacialFeaturesChecked;
    }

    public void setIsFacialFeaturesChecked(String isFacialFeaturesChecked) {
        this.isFacialFeaturesChecked = isFacialFeaturesChecked;
    }

    public String getIsInternalMedicineChecked() {
        return isInternalMedicineChecked;
    }

    public void setIsInternalMedicineChecked(String isInternalMedicineChecked) {
        this.isInternalMedicineChecked = isInternalMedicineChecked;
    }

    public String getIsLabExaminationChecked() {
        return isLabExaminationChecked;
    }

    public void setIsLabExaminationChecked(String isLabExaminationChecked) {
        this.isLabExaminationChecked = isLabExaminationChecked;
    }

    public String getIsLieXiDeng15ShengCheck() {
        return isLieXiDeng15ShengCheck;
    }

    public void setIsLieXiDeng15ShengCheck(String isLieXiDeng15ShengCheck) {
        this.isLieXiDeng15ShengCheck = isLieXiDeng15ShengCheck;
    }

    public String getIsLieXiDengCheck() {
        return isLieXiDengCheck;
    }

    public void setIsLieXiDengCheck(String isLieXiDengCheck) {
        this.isLieXiDengCheck = isLieXiDengCheck;
    }

    public String getIsmarry() {
        return ismarry;
    }

    public void setIsmarry(String ismarry) {
        this.ismarry = ismarry;
    }

    public String getIsNormalCheck() {
        return isNormalCheck;
    }

    public void setIsNormalCheck(String isNormalCheck) {
        this.isNormalCheck = isNormalCheck;
    }

    public String getIsOphthalmologyChecked() {
        return isOphthalmologyChecked;
    }

    public void setIsOphthalmologyChecked(String isOphthalmologyChecked) {
        this.isOphthalmologyChecked = isOphthalmologyChecked;
    }

    public String getIsQuGuangCheck() {
        return isQuGuangCheck;
    }

    public void setIsQuGuangCheck(String isQuGuangCheck) {
        this.isQuGuangCheck = isQuGuangCheck;
    }

    public String getIsShiYeJianChaCheck() {
        return isShiYeJianChaCheck;
    }

    public void setIsShiYeJianChaCheck(String isShiYeJianChaCheck) {
        this.isShiYeJianChaCheck = isShiYeJianChaCheck;
    }

    public String getIsSugicalChecked() {
        return isSugicalChecked;
    }

    public void setIsSugicalChecked(String isSugicalChecked) {
        this.isSugicalChecked = isSugicalChecked;
    }

    public String getIsSw9000Screened() {
        return isSw9000Screened;
    }

    /**
     * Independent of newIsScreened. Each screened flag is written only by its own setter.
     */
    public void setIsSw9000Screened(String isSw9000Screened) {
        this.isSw9000Screened = isSw9000Screened;
    }

    public String getIsUploaded() {
        return isUploaded;
    }

    /**
     * Changes only isUploaded. uploadState must be set separately if both are meant to agree.
     */
    public void setIsUploaded(String isUploaded) {
        this.isUploaded = isUploaded;
    }

    public String getIsWenJuanXinXiCheck() {
        return isWenJuanXinXiCheck;
    }

    public void setIsWenJuanXinXiCheck(String isWenJuanXinXiCheck) {
        this.isWenJuanXinXiCheck = isWenJuanXinXiCheck;
    }

    public String getJiaomeLeft() {
        return jiaomeLeft;
    }

    public void setJiaomeLeft(String jiaomeLeft) {
        this.jiaomeLeft = jiaomeLeft;
    }

    public String getJiaoMo() {
        return jiaoMo;
    }

    public void setJiaoMo(String jiaoMo) {
        this.jiaoMo = jiaoMo;
    }

    public String getJiaomomang_l() {
        return jiaomomang_l;
    }

    public void setJiaomomang_l(String jiaomomang_l) {
        this.jiaomomang_l = jiaomomang_l;
    }

    public String getJiaomomang_r() {
        return jiaomomang_r;
    }

    public void setJiaomomang_r(String jiaomomang_r) {
        this.jiaomomang_r = jiaomomang_r;
    }

    public String getJiaomoRight() {
        return jiaomoRight;
    }

    public void setJiaomoRight(String jiaomoRight) {
        this.jiaomoRight = jiaomoRight;
    }

    public String getJiaozhengshoushu_l() {
        return jiaozhengshoushu_l;
    }

    public void setJiaozhengshoushu_l(String jiaozhengshoushu_l) {
        this.jiaozhengshoushu_l = jiaozhengshoushu_l;
    }

    public String getJiaozhengshoushu_r() {
        return jiaozhengshoushu_r;
    }

    public void setJiaozhengshoushu_r(String jiaozhengshoushu_r) {
        this.jiaozhengshoushu_r = jiaozhengshoushu_r;
    }

    public String getJieMo() {
        return jieMo;
    }

    public void setJieMo(String jieMo) {
        this.jieMo = jieMo;
    }

    public String getJieMoYan() {
        return jieMoYan;
    }

    public void setJieMoYan(String jieMoYan) {
        this.jieMoYan = jieMoYan;
    }

    public String getJingTi() {
        return jingTi;
    }

    public void setJingTi(String jingTi) {
        this.jingTi = jingTi;
    }

    public String getJmzj_l() {
        return jmzj_l;
    }

    public void setJmzj_l(String jmzj_l) {
        this.jmzj_l = jmzj_l;
    }

    public String getJmzj_r() {
        return jmzj_r;
    }

    public void setJmzj_r(String jmzj_r) {
        this.jmzj_r = jmzj_r;
    }

    public String getLearn() {
        return learn;
    }

    public void setLearn(String learn) {
        this.learn = learn;
    }

    public String getLimbs() {
        return limbs;
    }

    public void setLimbs(String limbs) {
        this.limbs = limbs;
    }

    public String getLinba() {
        return linba;
    }

    public void setLinba(String linba) {
        this.linba = linba;
    }

    public String getLinChuangYinXiang() {
        return linChuangYinXiang;
    }

    public void setLinChuangYinXiang(String linChuangYinXiang) {
        this.linChuangYinXiang = linChuangYinXiang;
    }

    public String getLiver() {
        return liver;
    }

    public void setLiver(String liver) {
        this.liver = liver;
    }

    public String getLiverFunction() {
        return liverFunction;
    }

    public void setLiverFunction(String liverFunction) {
        this.liverFunction = liverFunction;
    }

    public String getLung() {
        return lung;
    }

    public void setLung(String lung) {
        this.lung = lung;
    }

    public String getLy_left2() {
        return ly_left2;
    }

    public void setLy_left2(String ly_left2) {
        this.ly_left2 = ly_left2;
    }

    public String getLy_right2() {
        return ly_right2;
    }

    public void setLy_right2(String ly_right2) {
        this.ly_right2 = ly_right2;
    }

    public String getMedicalHistory() {
        return medicalHistory;
    }

    public void setMedicalHistory(String medicalHistory) {
        this.medicalHistory = medicalHistory;
    }

    public String getMir_l() {
        return mir_l;
    }

    public void setMir_l(String mir_l) {
        this.mir_l = mir_l;
    }

    public String getMir_l2() {
        return mir_l2;
    }

    public void setMir_l2(String mir_l2) {
        this.mir_l2 = mir_l2;
    }

    public String getMir_r() {
        return mir_r;
    }

    public void setMir_r(String mir_r) {
        this.mir_r = mir_r;
    }

    public String getMir_r2() {
        return mir_r2;
    }

    public void setMir_r2(String mir_r2) {
        this.mir_r2 = mir_r2;
    }

    public String getMoblie() {
        return moblie;
    }

    /**
     * Kept as text, so a leading 0 or + is stored as given.
     */
    public void setMoblie(String moblie) {
        this.moblie = moblie;
    }

    public String getNaozuzhong() {
        return naozuzhong;
    }

    public void setNaozuzhong(String naozuzhong) {
        this.naozuzhong = naozuzhong;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getNeck() {
        return neck;
    }

    public void setNeck(String neck) {
        this.neck = neck;
    }

    public String getNephritis() {
        return nephritis;
    }

    public void setNephritis(String nephritis) {
        this.nephritis = nephritis;
    }

    public String getNewIsScreened() {
        return newIsScreened;
    }

    /**
     * A separate flag from isSw9000Screened and isCheck. Nothing here derives one from another.
     */
    public void setNewIsScreened(String newIsScreened) {
        this.newIsScreened = newIsScreened;
    }

    public String getNoseLeft() {
        return noseLeft;
    }

    public void setNoseLeft(String noseLeft) {
        this.noseLeft = noseLeft;
    }

    public String getNoseRight() {
        return noseRight;
    }

    public void setNoseRight(String noseRight) {
        this.noseRight = noseRight;
    }

    public String getOk_left2() {
        return ok_left2;
    }

    public void setOk_left2(String ok_left2) {
        this.ok_left2 = ok_left2;
    }

    public String getOk_right2() {
        return ok_right2;
    }

    public void setOk_right2(String ok_right2) {
        this.ok_right2 = ok_right2;
    }

    public String getOkLeft() {
        return okLeft;
    }

    public void setOkLeft(String okLeft) {
        this.okLeft = okLeft;
    }

    public String getOkRight() {
        return okRight;
    }

    public void setOkRight(String okRight) {
        this.okRight = okRight;
    }

    public String getP_D_count() {
        return p_D_count;
    }

    public void setP_D_count(String p_D_count) {
        this.p_D_count = p_D_count;
    }

    public String getP_F_count() {
        return p_F_count;
    }

    public void setP_F_count(String p_F_count) {
        this.p_F_count = p_F_count;
    }

    public String getP_M_count() {
        return p_M_count;
    }

    public void setP_M_count(String p_M_count) {
        this.p_M_count = p_M_count;
    }

    public String getPeriodontal() {
        return periodontal;
    }

    public void setPeriodontal(String periodontal) {
        this.periodontal = periodontal;
    }

    public String getPermanent_D() {
        return permanent_D;
    }

    public void setPermanent_D(String permanent_D) {
        this.permanent_D = permanent_D;
    }

    public String getPermanent_F() {
        return permanent_F;
    }

    public void setPermanent_F(String permanent_F) {
        this.permanent_F = permanent_F;
    }

    public String getPermanent_M() {
        return permanent_M;
    }

    public void setPermanent_M(String permanent_M) {
        this.permanent_M = permanent_M;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getQfsd_l() {
        return qfsd_l;
    }

    public void setQfsd_l(String qfsd_l) {
        this.qfsd_l = qfsd_l;
    }

    public String getQfsd_r() {
        return qfsd_r;
    }

    public void setQfsd_r(String qfsd_r) {
        this.qfsd_r = qfsd_r;
    }

    public String getQingguangyan() {
        return qingguangyan;
    }

    public void setQingguangyan(String qingguangyan) {
        this.qingguangyan = qingguangyan;
    }

    public String getQiuLeft() {
        return qiuLeft;
    }

    public void setQiuLeft(String qiuLeft) {
        this.qiuLeft = qiuLeft;
    }

    public String getQiuRight() {
        return qiuRight;
    }

    public void setQiuRight(String qiuRight) {
        this.qiuRight = qiuRight;
    }

    public String getQj_l2() {
        return qj_l2;
    }

    public void setQj_l2(String qj_l2) {
        this.qj_l2 = qj_l2;
    }

    public String getQj_l_mydriasis() {
        return qj_l_mydriasis;
    }

    public void setQj_l_mydriasis(String qj_l_mydriasis) {
        this.qj_l_mydriasis = qj_l_mydriasis;
    }

    public String getQj_r2() {
        return qj_r2;
    }

    public void setQj_r2(String qj_r2) {
        this.qj_r2 = qj_r2;
    }

    public String getQj_r_mydriasis() {
        return qj_r_mydriasis;
    }

    public void setQj_r_mydriasis(String qj_r_mydriasis) {
        this.qj_r_mydriasis = qj_r_mydriasis;
    }

    public String getQu_guang_san_tong_hou_bei_zhu() {
        return qu_guang_san_tong_hou_bei_zhu;
    }

    public void setQu_guang_san_tong_hou_bei_zhu(String qu_guang_san_tong_hou_bei_zhu) {
        this.qu_guang_san_tong_hou_bei_zhu = qu_guang_san_tong_hou_bei_zhu;
    }

    public String getQuGuangjiezhiCanshu() {
        return quGuangjiezhiCanshu;
    }

    public void setQuGuangjiezhiCanshu(String quGuangjiezhiCanshu) {
        this.quGuangjiezhiCanshu = quGuangjiezhiCanshu;
    }

    public String getQuGuangPics() {
        return quGuangPics;
    }

    /**
     * Replaces the whole stored value. quGuangPicsUrl is not updated with it.
     */
    public void setQuGuangPics(String quGuangPics) {
        this.quGuangPics = quGuangPics;
    }

    public String getQuGuangPicsUrl() {
        return quGuangPicsUrl;
    }

    public void setQuGuangPicsUrl(String quGuangPicsUrl) {
        this.quGuangPicsUrl = quGuangPicsUrl;
    }

    public String getQuNote() {
        return quNote;
    }

    public void setQuNote(String quNote) {
        this.quNote = quNote;
    }

    public String getRecheckState() {
        return recheckState;
    }

    /**
     * Any text is stored, and there is no set of allowed states checked here.
     */
    public void setRecheckState(String recheckState) {
        this.recheckState = recheckState;
    }

    public String getRefraction_remark2() {
        return refraction_remark2;
    }

    public void setRefraction_remark2(String refraction_remark2) {
        this.refraction_remark2 = refraction_remark2;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public String getRengongjingti_l() {
        return rengongjingti_l;
    }

    public void setRengongjingti_l(String rengongjingti_l) {
        this.rengongjingti_l = rengongjingti_l;
    }

    public String getRengongjingti_r() {
        return rengongjingti_r;
    }

    public void setRengongjingti_r(String rengongjingti_r) {
        this.rengongjingti_r = rengongjingti_r;
    }

    public String getRoutine_checkup_value() {
        return routine_checkup_value;
    }

    public void setRoutine_checkup_value(String routine_checkup_value) {
        this.routine_checkup_value = routine_checkup_value;
    }

    public String getSejueLeft() {
        return sejueLeft;
    }

    public void setSejueLeft(String sejueLeft) {
        this.sejueLeft = sejueLeft;
    }

    public String getSejueRight() {
        return sejueRight;
    }

    public void setSejueRight(String sejueRight) {
        this.sejueRight = sejueRight;
    }

    public String getShaYan() {
        return shaYan;
    }

    public void setShaYan(String shaYan) {
        this.shaYan = shaYan;
    }

    public String getSheng_wu_9000_file_txt() {
        return sheng_wu_9000_file_txt;
    }

    /**
     * The whole text is stored as one value, and a later call replaces it entirely instead of
     * appending.
     */
    public void setSheng_wu_9000_file_txt(String sheng_wu_9000_file_txt) {
        this.sheng_wu_9000_file_txt = sheng_wu_9000_file_txt;
    }

    public String getSheng_wu_master_500_file_txt() {
        return sheng_wu_master_500_file_txt;
    }

    public void setSheng_wu_master_500_file_txt(String sheng_wu_master_500_file_txt) {
        this.sheng_wu_master_500_file_txt = sheng_wu_master_500_file_txt;
    }

    public String getShengao() {
        return shengao;
    }

    /**
     * Decimal values stay text, so "150.5" needs Double.parseDouble before use.
     */
    public void setShengao(String shengao) {
        this.shengao = shengao;
    }

    public String getShiwangmobingbian() {
        return shiwangmobingbian;
    }

    public void setShiwangmobingbian(String shiwangmobingbian) {
        this.shiwangmobingbian = shiwangmobingbian;
    }

    public String getShiyequesun() {
        return shiyequesun;
    }

    public void setShiyequesun(String shiyequesun) {
        this.shiyequesun = shiyequesun;
    }

    public String getShiyequesun10_l() {
        return shiyequesun10_l;
    }

    public void setShiyequesun10_l(String shiyequesun10_l) {
        this.shiyequesun10_l = shiyequesun10_l;
    }

    public String getShiyequesun10_r() {
        return shiyequesun10_r;
    }

    public void setShiyequesun10_r(String shiyequesun10_r) {
        this.shiyequesun10_r = shiyequesun10_r;
    }

    public String getShiyequesun_l() {
        return shiyequesun_l;
    }

    public void setShiyequesun_l(String shiyequesun_l) {
        this.shiyequesun_l = shiyequesun_l;
    }

    public String getShiyequesun_r() {
        return shiyequesun_r;
    }

    public void setShiyequesun_r(String shiyequesun_r) {
        this.shiyequesun_r = shiyequesun_r;
    }

    public String getShoushu_l() {
        return shoushu_l;
    }

    public void setShoushu_l(String shoushu_l) {
        this.shoushu_l = shoushu_l;
    }

    public String getShoushu_r() {
        return shoushu_r;
    }

    public void setShoushu_r(String shoushu_r) {
        this.shoushu_r = shoushu_r;
    }

    public String getShoushuleixing_l() {
        return shoushuleixing_l;
    }

    public void setShoushuleixing_l(String shoushuleixing_l) {
        this.shoushuleixing_l = shoushuleixing_l;
    }

    public String getShoushuleixing_r() {
        return shoushuleixing_r;
    }

    public void setShoushuleixing_r(String shoushuleixing_r) {
        this.shoushuleixing_r = shoushuleixing_r;
    }

    public String getShousuo() {
        return shousuo;
    }

    public void setShousuo(String shousuo) {
        this.shousuo = shousuo;
    }

    public String getShuzhang() {
        return shuzhang;
    }

    public void setShuzhang(String shuzhang) {
        this.shuzhang = shuzhang;
    }

    public String getSight_img2() {
        return sight_img2;
    }

    public void setSight_img2(String sight_img2) {
        this.sight_img2 = sight_img2;
    }

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public String getSpine() {
        return spine;
    }

    public void setSpine(String spine) {
        this.spine = spine;
    }

    public String getSpinebends() {
        return spinebends;
    }

    public void setSpinebends(String spinebends) {
        this.spinebends = spinebends;
    }

    public String getSpinebendsl() {
        return spinebendsl;
    }

    public void setSpinebendsl(String spinebendsl) {
        this.spinebendsl = spinebendsl;
    }

    public String getSpleen() {
        return spleen;
    }

    public void setSpleen(String spleen) {
        this.spleen = spleen;
    }

    public String getSuperExternalJsonItems() {
        return superExternalJsonItems;
    }

    /**
     * Replaces the stored string as a whole. Nothing is merged with the previous content.
     */
    public void setSuperExternalJsonItems(String superExternalJsonItems) {
        this.superExternalJsonItems = superExternalJsonItems;
    }

    public String getSuperTiJianItems() {
        return superTiJianItems;
    }

    public void setSuperTiJianItems(String superTiJianItems) {
        this.superTiJianItems = superTiJianItems;
    }

    public String getSystolicpressurel() {
        return systolicpressurel;
    }

    public void setSystolicpressurel(String systolicpressurel) {
        this.systolicpressurel = systolicpressurel;
    }

    public String getTangniaobing() {
        return tangniaobing;
    }

    public void setTangniaobing(String tangniaobing) {
        this.tangniaobing = tangniaobing;
    }

    public String getThoracic() {
        return thoracic;
    }

    public void setThoracic(String thoracic) {
        this.thoracic = thoracic;
    }

    public String getThoracicl() {
        return thoracicl;
    }

    public void setThoracicl(String thoracicl) {
        this.thoracicl = thoracicl;
    }

    public String getThoracicwaist() {
        return thoracicwaist;
    }

    public void setThoracicwaist(String thoracicwaist) {
        this.thoracicwaist = thoracicwaist;
    }

    public String getThoracicwaistl() {
        return thoracicwaistl;
    }

    public void setThoracicwaistl(String thoracicwaistl) {
        this.thoracicwaistl = thoracicwaistl;
    }

    public String getTizhong() {
        return tizhong;
    }

    /**
     * Text like shengao, so a value such as "45.5" needs Double.parseDouble before arithmetic.
     */
    public void setTizhong(String tizhong) {
        this.tizhong = tizhong;
    }

    public String getTongKong() {
        return tongKong;
    }

    public void setTongKong(String tongKong) {
        this.tongKong = tongKong;
    }

    public String getTonsil() {
        return tonsil;
    }

    public void setTonsil(String tonsil) {
        this.tonsil = tonsil;
    }

    public String getTuberculin() {
        return tuberculin;
    }

    public void setTuberculin(String tuberculin) {
        this.tuberculin = tuberculin;
    }

    /**
     * Returns "" until set, independent of getIsUploaded.
     */
    public String getUploadState() {
        return uploadState;
    }

    public void setUploadState(String uploadState) {
        this.uploadState = uploadState;
    }

    public String getVc() {
        return vc;
    }

    public void setVc(String vc) {
        this.vc = vc;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getVisinix_vx120string() {
        return visinix_vx120string;
    }

    public void setVisinix_vx120string(String visinix_vx120string) {
        this.visinix_vx120string = visinix_vx120string;
    }

    public String getWaist() {
        return waist;
    }

    public void setWaist(String waist) {
        this.waist = waist;
    }

    public String getWaistl() {
        return waistl;
    }

    public void setWaistl(String waistl) {
        this.waistl = waistl;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeightl() {
        return weightl;
    }

    public void setWeightl(String weightl) {
        this.weightl = weightl;
    }

    public String getXiLie() {
        return xiLie;
    }

    public void setXiLie(String xiLie) {
        this.xiLie = xiLie;
    }

    public String getYanbie() {
        return yanbie;
    }

    public void setYanbie(String yanbie) {
        this.yanbie = yanbie;
    }

    public String getYanDi() {
        return yanDi;
    }

    public void setYanDi(String yanDi) {
        this.yanDi = yanDi;
    }

    public String getYanQiuYunDong() {
        return yanQiuYunDong;
    }

    public void setYanQiuYunDong(String yanQiuYunDong) {
        this.yanQiuYunDong = yanQiuYunDong;
    }

    public String getYanweiLeft() {
        return yanweiLeft;
    }

    public void setYanweiLeft(String yanweiLeft) {
        this.yanweiLeft = yanweiLeft;
    }

    public String getYanweiRight() {
        return yanweiRight;
    }

    public void setYanweiRight(String yanweiRight) {
        this.yanweiRight = yanweiRight;
    }

    public String getYanyajileixing() {
        return yanyajileixing;
    }

    public void setYanyajileixing(String yanyajileixing) {
        this.yanyajileixing = yanyajileixing;
    }

    public String getYanyaLeft() {
        return yanyaLeft;
    }

    public void setYanyaLeft(String yanyaLeft) {
        this.yanyaLeft = yanyaLeft;
    }

    public String getYanyaRight() {
        return yanyaRight;
    }

    public void setYanyaRight(String yanyaRight) {
        this.yanyaRight = yanyaRight;
    }

    public String getYanzhouLeft() {
        return yanzhouLeft;
    }

    public void setYanzhouLeft(String yanzhouLeft) {
        this.yanzhouLeft = yanzhouLeft;
    }

    public String getYanzhouRight() {
        return yanzhouRight;
    }

    public void setYanzhouRight(String yanzhouRight) {
        this.yanzhouRight = yanzhouRight;
    }

    public String getYiChangShiJueXingWei() {
        return yiChangShiJueXingWei;
    }

    public void setYiChangShiJueXingWei(String yiChangShiJueXingWei) {
        this.yiChangShiJueXingWei = yiChangShiJueXingWei;
    }

    public String getYou_yan_k1() {
        return you_yan_k1;
    }

    public void setYou_yan_k1(String you_yan_k1) {
        this.you_yan_k1 = you_yan_k1;
    }

    public String getYou_yan_k2() {
        return you_yan_k2;
    }

    public void setYou_yan_k2(String you_yan_k2) {
        this.you_yan_k2 = you_yan_k2;
    }

    public String getYouYanDiXingTuUrl() {
        return youYanDiXingTuUrl;
    }

    public void setYouYanDiXingTuUrl(String youYanDiXingTuUrl) {
        this.youYanDiXingTuUrl = youYanDiXingTuUrl;
    }

    public String getYouYanLieXiDengTuUrl() {
        return youYanLieXiDengTuUrl;
    }

    public void setYouYanLieXiDengTuUrl(String youYanLieXiDengTuUrl) {
        this.youYanLieXiDengTuUrl = youYanLieXiDengTuUrl;
    }

    public String getYouYanLieXiDengTuUrlWangLuo() {
        return youYanLieXiDengTuUrlWangLuo;
    }

    /**
     * Writes only the WangLuo column. youYanLieXiDengTuUrl keeps its own value.
     */
    public void setYouYanLieXiDengTuUrlWangLuo(String youYanLieXiDengTuUrlWangLuo) {
        this.youYanLieXiDengTuUrlWangLuo = youYanLieXiDengTuUrlWangLuo;
    }

    public String getYouYanYanDiTuUrl() {
        return youYanYanDiTuUrl;
    }

    public void setYouYanYanDiTuUrl(String youYanYanDiTuUrl) {
        this.youYanYanDiTuUrl = youYanYanDiTuUrl;
    }

    public String getYouYanYanDiTuUrlWangLuo() {
        return youYanYanDiTuUrlWangLuo;
    }

    public void setYouYanYanDiTuUrlWangLuo(String youYanYanDiTuUrlWangLuo) {
        this.youYanYanDiTuUrlWangLuo = youYanYanDiTuUrlWangLuo;
    }

    public String getZhimang_l() {
        return zhimang_l;
    }

    public void setZhimang_l(String zhimang_l) {
        this.zhimang_l = zhimang_l;
    }

    public String getZhimang_r() {
        return zhimang_r;
    }

    public void setZhimang_r(String zhimang_r) {
        this.zhimang_r = zhimang_r;
    }

    public String getZhouLeft() {
        return zhouLeft;
    }

    public void setZhouLeft(String zhouLeft) {
        this.zhouLeft = zhouLeft;
    }

    public String getZhouRight() {
        return zhouRight;
    }

    public void setZhouRight(String zhouRight) {
        this.zhouRight = zhouRight;
    }

    public String getZhuanyuanjiancha() {
        return zhuanyuanjiancha;
    }

    public void setZhuanyuanjiancha(String zhuanyuanjiancha) {
        this.zhuanyuanjiancha = zhuanyuanjiancha;
    }

    public String getZhuLeft() {
        return zhuLeft;
    }

    public void setZhuLeft(String zhuLeft) {
        this.zhuLeft = zhuLeft;
    }

    public String getZhuRight() {
        return zhuRight;
    }

    public void setZhuRight(String zhuRight) {
        this.zhuRight = zhuRight;
    }

    public String getZj_l2() {
        return zj_l2;
    }

    public void setZj_l2(String zj_l2) {
        this.zj_l2 = zj_l2;
    }

    public String getZj_l_mydriasis() {
        return zj_l_mydriasis;
    }

    public void setZj_l_mydriasis(String zj_l_mydriasis) {
        this.zj_l_mydriasis = zj_l_mydriasis;
    }

    public String getZj_r2() {
        return zj_r2;
    }

    public void setZj_r2(String zj_r2) {
        this.zj_r2 = zj_r2;
    }

    public String getZj_r_mydriasis() {
        return zj_r_mydriasis;
    }

    public void setZj_r_mydriasis(String zj_r_mydriasis) {
        this.zj_r_mydriasis = zj_r_mydriasis;
    }

    public String getZuo_yan_k1() {
        return zuo_yan_k1;
    }

    public void setZuo_yan_k1(String zuo_yan_k1) {
        this.zuo_yan_k1 = zuo_yan_k1;
    }

    public String getZuo_yan_k2() {
        return zuo_yan_k2;
    }

    public void setZuo_yan_k2(String zuo_yan_k2) {
        this.zuo_yan_k2 = zuo_yan_k2;
    }

    public String getZuoYanDiXingTuUrl() {
        return zuoYanDiXingTuUrl;
    }

    public void setZuoYanDiXingTuUrl(String zuoYanDiXingTuUrl) {
        this.zuoYanDiXingTuUrl = zuoYanDiXingTuUrl;
    }

    public String getZuoYanLieXiDengTuUrl() {
        return zuoYanLieXiDengTuUrl;
    }

    public void setZuoYanLieXiDengTuUrl(String zuoYanLieXiDengTuUrl) {
        this.zuoYanLieXiDengTuUrl = zuoYanLieXiDengTuUrl;
    }

    public String getZuoYanLieXiDengTuUrlWangLuo() {
        return zuoYanLieXiDengTuUrlWangLuo;
    }

    public void setZuoYanLieXiDengTuUrlWangLuo(String zuoYanLieXiDengTuUrlWangLuo) {
        this.zuoYanLieXiDengTuUrlWangLuo = zuoYanLieXiDengTuUrlWangLuo;
    }

    public String getZuoYanYanDiTuUrl() {
        return zuoYanYanDiTuUrl;
    }

    public void setZuoYanYanDiTuUrl(String zuoYanYanDiTuUrl) {
        this.zuoYanYanDiTuUrl = zuoYanYanDiTuUrl;
    }

    public String getZuoYanYanDiTuUrlWangLuo() {
        return zuoYanYanDiTuUrlWangLuo;
    }

    /**
     * Writes only the WangLuo column. zuoYanYanDiTuUrl is left as it was.
     */
    public void setZuoYanYanDiTuUrlWangLuo(String zuoYanYanDiTuUrlWangLuo) {
        this.zuoYanYanDiTuUrlWangLuo = zuoYanYanDiTuUrlWangLuo;
    }

    public String getZw_l2() {
        return zw_l2;
    }

    public void setZw_l2(String zw_l2) {
        this.zw_l2 = zw_l2;
    }

    public String getZw_l_mydriasis() {
        return zw_l_mydriasis;
    }

    public void setZw_l_mydriasis(String zw_l_mydriasis) {
        this.zw_l_mydriasis = zw_l_mydriasis;
    }

    public String getZw_r2() {
        return zw_r2;
    }

    public void setZw_r2(String zw_r2) {
        this.zw_r2 = zw_r2;
    }

    public String getZw_r_mydriasis() {
        return zw_r_mydriasis;
    }

    /**
     * As with every setter here, null replaces the "" default, so this column then reads as null
     * rather than empty.
     */
    public void setZw_r_mydriasis(String zw_r_mydriasis) {
        this.zw_r_mydriasis = zw_r_mydriasis;
    }

}
