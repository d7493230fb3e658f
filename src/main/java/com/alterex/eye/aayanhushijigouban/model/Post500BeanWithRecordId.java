/*
 * Holds one flat record of several hundred text values plus five lists of DiXingTuBean, which a
 * caller fills in one setter at a time. Each scalar field is a String that starts as null and
 * changes only through its own setter, which stores the argument unparsed and unchecked. The lists
 * are created empty at construction and are exposed only by getters that return the live list, so
 * callers add entries in place. No call order is required: any setter may run repeatedly and the
 * last value wins. The class never reads its scalar fields back itself.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no constructor, so only the implicit no-argument one exists; it runs the five list
 * initializers before returning, which is what lets getDiXingTuZuoYanBeans and the other list
 * getters be used right after new. The class also inherits equals, hashCode and toString from
 * Object, so two instances holding identical values still compare unequal and print only as the
 * class name and a hash.
 */
public class Post500BeanWithRecordId {

    /**
     * Written through setArchive_id, the first setter, and has no getter; like every String field
     * here it stays null when the caller never sets it, so whatever consumes the record must treat
     * null as absent rather than as empty text.
     */
    private String archive_id;
    /**
     * Each of the five lists is assigned once, here, and never reassigned, because no setter
     * exists for them; a list field can therefore never be null, and an instance that nobody adds
     * to still carries five empty lists rather than missing ones.
     */
    private List<DiXingTuBean> diXingTuZuoYanBeans = new ArrayList<>();
    /**
     * Kept separate from the list above even though both hold the same element type: each
     * initializer builds its own ArrayList, so adding through getDiXingTuYouYanBeans never changes
     * what getDiXingTuZuoYanBeans returns.
     */
    private List<DiXingTuBean> diXingTuYouYanBeans = new ArrayList<>();
    /**
     * The field name funduslist matches its getter getFunduslist only after capitalizing the first
     * letter; renaming either side alone breaks any code that pairs fields with getters by the
     * usual bean naming rule.
     */
    private List<DiXingTuBean> funduslist = new ArrayList<>();
    private List<DiXingTuBean> lieXiDengList = new ArrayList<>();
    /**
     * Element order is insertion order, because ArrayList keeps entries in the order add was
     * called and the class never sorts them; duplicates are kept, so adding the same DiXingTuBean
     * twice leaves two references to one object.
     */
    private List<DiXingTuBean> dixingtulist = new ArrayList<>();
    /**
     * Every remaining field is a String; even values a caller means as numbers are held as text,
     * so "12.5" and "12.50" stay distinct, nothing is rounded and no arithmetic happens in this
     * class.
     */
    private String decayed_tooth;
    private String ok_right;
    private String ok_left;
    private String glass_type;
    /**
     * record_id is held like any other field and takes no part in equality or hashing, since the
     * class defines neither; two instances with the same record_id are still two different
     * elements in a HashSet.
     */
    private String record_id;
    /**
     * sheng_wu_master_500_file_txt, and sheng_wu_9000_file_txt further down, each hold one String
     * of whatever length the heap allows; nothing here splits, trims or parses that text.
     */
    private String sheng_wu_master_500_file_txt;
    /**
     * The four fields from zuo_yan_k1 to you_yan_k2 are independent; setting one never copies into
     * or clears another, so a record can end up with one member of a pair set and the other still
     * null.
     */
    private String zuo_yan_k1;
    private String zuo_yan_k2;
    private String you_yan_k1;
    private String you_yan_k2;
    /**
     * Many stems below appear twice, once ending in _l and once in _r, as yzcd_l and yzcd_r here;
     * the order within a pair is not consistent, since jmql_r comes before jmql_l, which could
     * matter only to code walking fields reflectively, and Class.getDeclaredFields promises no
     * particular order anyway.
     */
    private String yzcd_l;
    private String yzcd_r;
    private String jmql_r;
    private String jmql_l;
    private String jmzj_l;
    private String jmzj_r;
    private String qfsd_l;
    private String qfsd_r;
    /**
     * A trailing 2 marks a second field for a stem that also exists without it, such as ly_right2
     * beside ly_right declared much further down; the two are stored separately and neither setter
     * touches the other.
     */
    private String ly_right2;
    private String ly_left2;
    private String dj_right2;
    private String dj_left2;
    private String qj_r2;
    private String zj_r2;
    private String zw_r2;
    private String qj_l2;
    private String zj_l2;
    private String zw_l2;
    private String ok_right2;
    private String ok_left2;
    private String glass_type2;
    /**
     * Several stems have a companion ending in _ext, as eye_ill with eye_ill_ext; the class does
     * not link them, so an _ext value can be set while its base field stays null, and nothing
     * checks that combination.
     */
    private String eye_ill;
    private String eye_ill_ext;
    private String eye_ill2;
    private String eye_ill_ext2;
    private String waishengzhiqi_m2;
    private String waishengzhiqi_m_ext;
    private String waishengzhiqi2;
    private String waishengzhiqi_ext;
    private String mir_r;
    private String mir_l;
    private String crook_r;
    private String crook_l;
    private String mir_r2;
    private String mir_l2;
    private String crook_r2;
    private String crook_l2;
    /**
     * The _mydriasis variants are separate slots from the plain crook_l and crook_r fields;
     * writing one never changes the other, so both versions can hold different text at the same
     * time.
     */
    private String crook_l_mydriasis;
    private String crook_r_mydriasis;
    private String learn;
    private String way;
    private String archive_nation;
    private String visinix_vx120string;
    private String zhuanyuanjiancha;
    private String yanbie;
    private String yanyajileixing;
    private String zhimang_l;
    private String zhimang_r;
    private String village;
    private String buildingnumber;
    private String baineizhang_r;
    private String shoushu_r;
    private String rengongjingti_r;
    private String jiaomomang_r;
    private String shiyequesun_r;
    private String baineizhang_l;
    private String shoushu_l;
    private String rengongjingti_l;
    private String jiaomomang_l;
    private String shiyequesun_l;
    private String shiyequesun10_r;
    private String shiyequesun10_l;
    private String education;
    private String ismarry;
    private String nation;
    private String profession;
    private String earning;
    private String gaoxueya;
    private String tangniaobing;
    private String gaoxuezhi;
    private String guanxinbing;
    private String naozuzhong;
    private String qingguangyan;
    private String baineizhang;
    private String huangbanbianxing;
    private String shiwangmobingbian;
    private String shengao;
    private String tizhong;
    private String shiyequesun;
    private String family_qingguangyan;
    private String family_huangbanbianxing;
    private String family_shiwangmobingbian;
    private String jiaozhengshoushu_r;
    private String jiaozhengshoushu_l;
    private String shoushuleixing_r;
    private String shoushuleixing_l;
    private String sheng_wu_9000_file_txt;
    private String qj_r_mydriasis;
    private String qj_l_mydriasis;
    private String zj_r_mydriasis;
    private String zj_l_mydriasis;
    private String zw_r_mydriasis;
    private String zw_l_mydriasis;
    private String qu_guang_san_tong_hou_bei_zhu;
    private String yy_l;
    private String yy_r;
    /**
     * The two Url fields are plain Strings; nothing checks that they parse as URLs, that they are
     * non-empty or that the two differ.
     */
    private String youYanYanDiTuUrl;
    private String zuoYanYanDiTuUrl;
    private String sno;
    private String name;
    private String school;
    private String plan_id;
    private String school_id;
    private String grade_code;
    private String clazz;
    private String sight_img;
    private String remark;
    private String refraction_remark;
    private String remark2;
    private String refraction_remark2;
    private String hepatitis;
    private String nephritis;
    private String heartdisease;
    private String hypertension;
    private String anemia;
    private String diabetes;
    private String allergicasthma;
    private String disabled;
    private String heightl;
    private String weightl;
    private String thoracicl;
    private String thoracicwaistl;
    private String waistl;
    private String spinebendsl;
    private String systolicpressurel;
    private String diastolicpressurel;
    private String emission;
    private String ageoffirstemission;
    private String deciduous_d;
    private String deciduous_m;
    private String deciduous_f;
    /**
     * The d_*_count and p_*_count fields are separate from the deciduous_* and permanent_* fields
     * declared beside them; nothing recomputes a count when those change, so a caller that relies
     * on them agreeing must set both.
     */
    private String d_d_count;
    private String d_m_count;
    private String d_f_count;
    private String permanent_d;
    private String permanent_m;
    private String permanent_f;
    private String p_d_count;
    private String p_m_count;
    private String p_f_count;
    private String heightl2;
    private String weightl2;
    private String yw;
    private String yqyd;
    private String ltsj;
    private String srsm;
    private String sight_img2;
    private String height2;
    private String fayuzhuangkuang;
    private String weight2;
    private String yingyangzhuangkuang;
    private String bone_age2;
    private String yaowei2;
    private String tunwei2;
    private String vital_capacity2;
    private String diastolic_pressure2;
    private String systolic_pressure2;
    /**
     * The _one, _two and _three fields are three separate slots next to diastolic_pressure2 and
     * systolic_pressure2; the class does not average them or fill the unsuffixed pair, so setting
     * the three diastolic ones to "70", "72" and "74" still leaves diastolic_pressure2 null unless
     * it is set directly.
     */
    private String diastolic_pressure2_one;
    private String systolic_pressure2_one;
    private String diastolic_pressure2_two;
    private String systolic_pressure2_two;
    private String diastolic_pressure2_three;
    private String systolic_pressure2_three;
    private String heart_rate2;
    private String fever2;
    private String discomfort2;
    private String ear2;
    private String erbu_ext;
    private String tingli2;
    private String nose2;
    private String bibu_ext;
    private String xiujue2;
    private String houbu2;
    private String houbu_ext;
    private String tonsil2;
    private String biantaoti_ext;
    private String permanent_d2;
    private String permanent_m2;
    private String permanent_f2;
    private String deciduous_d2;
    private String deciduous_m2;
    private String deciduous_f2;
    private String periodontology2;
    private String yazhou_ext;
    private String yanwei2;
    private String coloursense2;
    private String sejue_ext;
    private String ly_right;
    private String ly_left;
    private String dj_right;
    private String dj_left;
    private String qj_r;
    private String zj_r;
    private String zw_r;
    private String qj_l;
    private String zj_l;
    private String zw_l;
    private String heart2;
    private String xin_ext;
    private String lung2;
    private String fei_ext;
    private String ppd_hj2;
    private String ppd_zj2;
    private String ppd_lczz2;
    private String xindiantu2;
    private String xindiantu_ext;
    private String head2;
    private String tou_ext;
    private String chest2;
    private String xiong_ext;
    private String neck2;
    private String jing_ext;
    private String jz_ybjc2;
    private String jz_xd2;
    private String jz_xyd2;
    private String jz_yd2;
    private String jz_xd_atr2;
    private String jz_xyd_atr2;
    private String jz_yd_atr2;
    private String jz_ydsy2;
    private String jz_yq_xd_atr2;
    private String jz_yq_xyd_atr2;
    private String jz_yq_yd_atr2;
    private String jz_qh_ybjc2;
    private String jz_fwcs2;
    private String jz_jzbs2;
    private String jz_csjg2;
    private String four_limbs2;
    private String sizhi_ext;
    private String skin2;
    private String pifu_ext;
    private String fubu2;
    private String fubu_ext;
    private String liver2;
    private String spleen2;
    private String pi_ext;
    private String lymph_gland2;
    private String linba_ext;
    /**
     * Several groups repeat a ch_ / value / pic_ triple, such as ch_xcg2, routine_blood_test2 and
     * pic_xcg2; the class does not tie the three together, so setting a pic_ field alone is
     * accepted and leaves the other two null.
     */
    private String ch_xcg2;
    private String routine_blood_test2;
    private String pic_xcg2;
    private String xuehongdanbai2;
    private String pic_xhdb2;
    private String ch_ncg2;
    private String niaochanggui2;
    private String pic_ncg2;
    private String ch_bj2;
    private String feces_examination2;
    private String pic_bj2;
    private String ch_hcl2;
    private String huichongluan2;
    private String pic_hcl2;
    private String ch_bchao2;
    private String bchao2;
    private String pic_bchao2;
    private String danhongsu2;
    private String pic_dhs2;
    private String bingansuan2;
    private String pic_bas2;
    private String qita2;
    private String pic_qt2;
    private String height2_fc;
    private String weight2_fc;
    private String you_yan_ka;
    private String zuo_yan_ka;
    private String jmhd_r;
    private String jmhd_l;
    private String jthd_r;
    private String jthd_l;
    private String yzcd_sd_r;
    private String yzcd_sd_l;
    private String zlb_r;
    private String zlb_l;
    private String tkzj_r;
    private String tkzj_l;
    private String jiwangbingshi2;
    private String anamnesis2;
    private String conjunctivitis2;
    private String jiemoyan_ext;
    private String trachoma2;
    private String shayan_ext;
    private String feijiehe2;
    private String feijiehe_ext;
    /**
     * ch_xhdb2 is declared here, far from xuehongdanbai2 and pic_xhdb2 higher up, and xhdb2
     * appears again at the very end; each of these is its own slot with its own setter.
     */
    private String ch_xhdb2;
    private String ch_ggn2;
    private String bilirubin2;
    private String pic_ggn2;
    private String ch_dhs2;
    private String ch_ppd2;
    private String combined_bacteriocin_test2;
    private String pic_ppd2;
    private String ch_gbzam2;
    private String gubingzhuananmei2;
    private String pic_gbzam2;
    private String ch_bas2;
    private String ch_jhfzgj2;
    private String jiehe2;
    private String pic_jhfzgj2;
    private String ch_qt2;
    private String chest_circumference;
    private String hepatitis2;
    /**
     * Every _checkdate field holds its value only as text; no format is enforced and nothing is
     * parsed, so two spellings of the same day stay different Strings, and String comparison does
     * not order them by time.
     */
    private String hepatitis2_checkdate;
    private String nephritis2;
    private String nephritis2_checkdate;
    private String heartdisease2;
    private String heartdisease2_checkdate;
    private String hypertension2;
    private String hypertension2_checkdate;
    private String anemia2;
    private String anemia2_checkdate;
    private String diabetes2;
    private String diabetes2_checkdate;
    private String allergicasthma2;
    private String allergicasthma2_checkdate;
    private String disabled2;
    private String disabled2_checkdate;
    private String covid192;
    private String covid192_checkdate;
    private String phthisic2;
    private String phthisic2_checkdate;
    /**
     * phthisic2 is the only stem in this run with a third companion, phthisic2_clo, besides its
     * _checkdate field.
     */
    private String phthisic2_clo;
    private String rheumatism2;
    private String rheumatism2_checkdate;
    private String asthma2;
    private String asthma2_checkdate;
    private String qitabingshi;
    private String canji;
    private String canji_ext;
    private String heart_rate;
    private String heart_souffle;
    private String heart;
    private String is_gongyin;
    private String qtnkjl;
    private String xray;
    private String xray_ext;
    private String vertebra2;
    private String foot;
    private String qtwkjl;
    private String ywg2;
    private String ywg_ext;
    private String conjunctiva;
    private String corneal;
    private String crystal;
    private String pupil;
    private String eyeball;
    private String abnormal_visual_behavior;
    /**
     * Unlike many fields above, radius_curvature_cornea and axial_length carry no _l or _r
     * partner; any split by side has to be carried inside the single text value.
     */
    private String radius_curvature_cornea;
    private String axial_length;
    private String clinical_impression;
    private String clinical_impression_ext;
    private String dentition;
    private String sfyry2;
    private String qtkqjl;
    private String xhdb2;
    private String dhs2;
    /**
     * basajzym2 is the last field; the setters below follow the declaration order, so a field's
     * setter sits at the same relative position among the methods as the field does among the
     * declarations.
     */
    private String basajzym2;

    /**
     * Every setter from here to the end has the same shape: it assigns its argument to the
     * same-named field and returns void, so calls cannot be chained, none of them throws, and
     * passing null puts the field back to its initial unset state.
     */
    public void setArchive_id(String archive_id) {
        this.archive_id = archive_id;
    }

    /**
     * Returns the list object itself, not a copy, so getDiXingTuZuoYanBeans().add(b) grows this
     * record's list; repeated calls return the same reference, and a caller that clears it empties
     * it for every other holder as well.
     */
    public List<DiXingTuBean> getDiXingTuZuoYanBeans() {
        return diXingTuZuoYanBeans;
    }

    /**
     * Because the returned list is mutable, a caller may also remove or reorder entries through
     * it; the class keeps no separate copy to restore from.
     */
    public List<DiXingTuBean> getDiXingTuYouYanBeans() {
        return diXingTuYouYanBeans;
    }

    /**
     * Never returns null because funduslist is initialized at declaration and has no setter;
     * callers can iterate the result without a null check even when nothing was ever added.
     */
    public List<DiXingTuBean> getFunduslist() {
        return funduslist;
    }

    /**
     * ArrayList does no locking of its own, so if two threads add to the list returned here at the
     * same time they must coordinate outside this class; the class adds no synchronization.
     */
    public List<DiXingTuBean> getLieXiDengList() {
        return lieXiDengList;
    }

    /**
     * Last of the list getters; after these, every public method is a void setter, so the five
     * lists are the only state this class lets a caller read back directly.
     */
    public List<DiXingTuBean> getDixingtulist() {
        return dixingtulist;
    }

    /**
     * No getter pairs with this or any later setter, so a value written here can be observed only
     * by code that reads the private field directly, for example through reflection.
     */
    public void setDecayed_tooth(String decayed_tooth) {
        this.decayed_tooth = decayed_tooth;
    }

    public void setOk_right(String ok_right) {
        this.ok_right = ok_right;
    }

    public void setOk_left(String ok_left) {
        this.ok_left = ok_left;
    }

    public void setGlass_type(String glass_type) {
        this.glass_type = glass_type;
    }

    /**
     * Setting record_id twice keeps only the second value: setRecord_id("a") followed by
     * setRecord_id("b") leaves "b", with no trace of "a".
     */
    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    /**
     * Stores a reference to the given String; since String is immutable, later changes elsewhere
     * cannot alter what this field holds, though a large text stays reachable for as long as this
     * object is.
     */
    public void setSheng_wu_master_500_file_txt(String sheng_wu_master_500_file_txt) {
        this.sheng_wu_master_500_file_txt = sheng_wu_master_500_file_txt;
    }

    public void setZuo_yan_k1(String zuo_yan_k1) {
        this.zuo_yan_k1 = zuo_yan_k1;
    }

    public void setZuo_yan_k2(String zuo_yan_k2) {
        this.zuo_yan_k2 = zuo_yan_k2;
    }

    public void setYou_yan_k1(String you_yan_k1) {
        this.you_yan_k1 = you_yan_k1;
    }

    public void setYou_yan_k2(String you_yan_k2) {
        this.you_yan_k2 = you_yan_k2;
    }

    /**
     * setYzcd_l writes only yzcd_l; its _r partner below is set by a separate call, and skipping
     * that call leaves it null.
     */
    public void setYzcd_l(String yzcd_l) {
        this.yzcd_l = yzcd_l;
    }

    public void setYzcd_r(String yzcd_r) {
        this.yzcd_r = yzcd_r;
    }

    public void setJmql_r(String jmql_r) {
        this.jmql_r = jmql_r;
    }

    public void setJmql_l(String jmql_l) {
        this.jmql_l = jmql_l;
    }

    public void setJmzj_l(String jmzj_l) {
        this.jmzj_l = jmzj_l;
    }

    public void setJmzj_r(String jmzj_r) {
        this.jmzj_r = jmzj_r;
    }

    public void setQfsd_l(String qfsd_l) {
        this.qfsd_l = qfsd_l;
    }

    public void setQfsd_r(String qfsd_r) {
        this.qfsd_r = qfsd_r;
    }

    /**
     * Writes only the suffixed field; ly_right, set by setLy_right much further down, keeps its
     * own value, so a caller filling both must call both setters.
     */
    public void setLy_right2(String ly_right2) {
        this.ly_right2 = ly_right2;
    }

    public void setLy_left2(String ly_left2) {
        this.ly_left2 = ly_left2;
    }

    public void setDj_right2(String dj_right2) {
        this.dj_right2 = dj_right2;
    }

    public void setDj_left2(String dj_left2) {
        this.dj_left2 = dj_left2;
    }

    public void setQj_r2(String qj_r2) {
        this.qj_r2 = qj_r2;
    }

    public void setZj_r2(String zj_r2) {
        this.zj_r2 = zj_r2;
    }

    public void setZw_r2(String zw_r2) {
        this.zw_r2 = zw_r2;
    }

    public void setQj_l2(String qj_l2) {
        this.qj_l2 = qj_l2;
    }

    public void setZj_l2(String zj_l2) {
        this.zj_l2 = zj_l2;
    }

    public void setZw_l2(String zw_l2) {
        this.zw_l2 = zw_l2;
    }

    public void setOk_right2(String ok_right2) {
        this.ok_right2 = ok_right2;
    }

    public void setOk_left2(String ok_left2) {
        this.ok_left2 = ok_left2;
    }

    public void setGlass_type2(String glass_type2) {
        this.glass_type2 = glass_type2;
    }

    /**
     * setEye_ill and setEye_ill_ext are independent: passing a value only to the _ext setter is
     * accepted, and nothing clears the _ext text when the base value is later set to null.
     */
    public void setEye_ill(String eye_ill) {
        this.eye_ill = eye_ill;
    }

    public void setEye_ill_ext(String eye_ill_ext) {
        this.eye_ill_ext = eye_ill_ext;
    }

    public void setEye_ill2(String eye_ill2) {
        this.eye_ill2 = eye_ill2;
    }

    public void setEye_ill_ext2(String eye_ill_ext2) {
        this.eye_ill_ext2 = eye_ill_ext2;
    }

    public void setWaishengzhiqi_m2(String waishengzhiqi_m2) {
        this.waishengzhiqi_m2 = waishengzhiqi_m2;
    }

    public void setWaishengzhiqi_m_ext(String waishengzhiqi_m_ext) {
        this.waishengzhiqi_m_ext = waishengzhiqi_m_ext;
    }

    public void setWaishengzhiqi2(String waishengzhiqi2) {
        this.waishengzhiqi2 = waishengzhiqi2;
    }

    public void setWaishengzhiqi_ext(String waishengzhiqi_ext) {
        this.waishengzhiqi_ext = waishengzhiqi_ext;
    }

    /**
     * Stores the text as given; an empty string is kept as empty and is distinct from never
     * calling the setter, which leaves null.
     */
    public void setMir_r(String mir_r) {
        this.mir_r = mir_r;
    }

    public void setMir_l(String mir_l) {
        this.mir_l = mir_l;
    }

    public void setCrook_r(String crook_r) {
        this.crook_r = crook_r;
    }

    public void setCrook_l(String crook_l) {
        this.crook_l = crook_l;
    }

    public void setMir_r2(String mir_r2) {
        this.mir_r2 = mir_r2;
    }

    public void setMir_l2(String mir_l2) {
        this.mir_l2 = mir_l2;
    }

    public void setCrook_r2(String crook_r2) {
        this.crook_r2 = crook_r2;
    }

    public void setCrook_l2(String crook_l2) {
        this.crook_l2 = crook_l2;
    }

    public void setCrook_l_mydriasis(String crook_l_mydriasis) {
        this.crook_l_mydriasis = crook_l_mydriasis;
    }

    public void setCrook_r_mydriasis(String crook_r_mydriasis) {
        this.crook_r_mydriasis = crook_r_mydriasis;
    }

    public void setLearn(String learn) {
        this.learn = learn;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public void setArchive_nation(String archive_nation) {
        this.archive_nation = archive_nation;
    }

    public void setVisinix_vx120string(String visinix_vx120string) {
        this.visinix_vx120string = visinix_vx120string;
    }

    public void setZhuanyuanjiancha(String zhuanyuanjiancha) {
        this.zhuanyuanjiancha = zhuanyuanjiancha;
    }

    public void setYanbie(String yanbie) {
        this.yanbie = yanbie;
    }

    public void setYanyajileixing(String yanyajileixing) {
        this.yanyajileixing = yanyajileixing;
    }

    public void setZhimang_l(String zhimang_l) {
        this.zhimang_l = zhimang_l;
    }

    public void setZhimang_r(String zhimang_r) {
        this.zhimang_r = zhimang_r;
    }

    /**
     * No trimming happens, so a value with leading or trailing spaces is stored with them and
     * differs from the same text without them.
     */
    public void setVillage(String village) {
        this.village = village;
    }

    public void setBuildingnumber(String buildingnumber) {
        this.buildingnumber = buildingnumber;
    }

    public void setBaineizhang_r(String baineizhang_r) {
        this.baineizhang_r = baineizhang_r;
    }

    public void setShoushu_r(String shoushu_r) {
        this.shoushu_r = shoushu_r;
    }

    public void setRengongjingti_r(String rengongjingti_r) {
        this.rengongjingti_r = rengongjingti_r;
    }

    public void setJiaomomang_r(String jiaomomang_r) {
        this.jiaomomang_r = jiaomomang_r;
    }

    public void setShiyequesun_r(String shiyequesun_r) {
        this.shiyequesun_r = shiyequesun_r;
    }

    public void setBaineizhang_l(String baineizhang_l) {
        this.baineizhang_l = baineizhang_l;
    }

    public void setShoushu_l(String shoushu_l) {
        this.shoushu_l = shoushu_l;
    }

    public void setRengongjingti_l(String rengongjingti_l) {
        this.rengongjingti_l = rengongjingti_l;
    }

    public void setJiaomomang_l(String jiaomomang_l) {
        this.jiaomomang_l = jiaomomang_l;
    }

    public void setShiyequesun_l(String shiyequesun_l) {
        this.shiyequesun_l = shiyequesun_l;
    }

    /**
     * The 10-suffixed fields are separate from shiyequesun_r and shiyequesun_l; writing one pair
     * does not change the other.
     */
    public void setShiyequesun10_r(String shiyequesun10_r) {
        this.shiyequesun10_r = shiyequesun10_r;
    }

    public void setShiyequesun10_l(String shiyequesun10_l) {
        this.shiyequesun10_l = shiyequesun10_l;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setIsmarry(String ismarry) {
        this.ismarry = ismarry;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setEarning(String earning) {
        this.earning = earning;
    }

    public void setGaoxueya(String gaoxueya) {
        this.gaoxueya = gaoxueya;
    }

    public void setTangniaobing(String tangniaobing) {
        this.tangniaobing = tangniaobing;
    }

    public void setGaoxuezhi(String gaoxuezhi) {
        this.gaoxuezhi = gaoxuezhi;
    }

    public void setGuanxinbing(String guanxinbing) {
        this.guanxinbing = guanxinbing;
    }

    public void setNaozuzhong(String naozuzhong) {
        this.naozuzhong = naozuzhong;
    }

    public void setQingguangyan(String qingguangyan) {
        this.qingguangyan = qingguangyan;
    }

    /**
     * Writes only the unsuffixed baineizhang; baineizhang_r and baineizhang_l, set further up,
     * keep whatever they held before this call.
     */
    public void setBaineizhang(String baineizhang) {
        this.baineizhang = baineizhang;
    }

    public void setHuangbanbianxing(String huangbanbianxing) {
        this.huangbanbianxing = huangbanbianxing;
    }

    public void setShiwangmobingbian(String shiwangmobingbian) {
        this.shiwangmobingbian = shiwangmobingbian;
    }

    /**
     * Takes the value as text, so a caller wanting a fixed unit or number of decimals must format
     * it before calling; "150" and "150.0" stay different strings.
     */
    public void setShengao(String shengao) {
        this.shengao = shengao;
    }

    public void setTizhong(String tizhong) {
        this.tizhong = tizhong;
    }

    public void setShiyequesun(String shiyequesun) {
        this.shiyequesun = shiyequesun;
    }

    public void setFamily_qingguangyan(String family_qingguangyan) {
        this.family_qingguangyan = family_qingguangyan;
    }

    public void setFamily_huangbanbianxing(String family_huangbanbianxing) {
        this.family_huangbanbianxing = family_huangbanbianxing;
    }

    public void setFamily_shiwangmobingbian(String family_shiwangmobingbian) {
        this.family_shiwangmobingbian = family_shiwangmobingbian;
    }

    public void setJiaozhengshoushu_r(String jiaozhengshoushu_r) {
        this.jiaozhengshoushu_r = jiaozhengshoushu_r;
    }

    public void setJiaozhengshoushu_l(String jiaozhengshoushu_l) {
        this.jiaozhengshoushu_l = jiaozhengshoushu_l;
    }

    public void setShoushuleixing_r(String shoushuleixing_r) {
        this.shoushuleixing_r = shoushuleixing_r;
    }

    public void setShoushuleixing_l(String shoushuleixing_l) {
        this.shoushuleixing_l = shoushuleixing_l;
    }

    public void setSheng_wu_9000_file_txt(String sheng_wu_9000_file_txt) {
        this.sheng_wu_9000_file_txt = sheng_wu_9000_file_txt;
    }

    public void setQj_r_mydriasis(String qj_r_mydriasis) {
        this.qj_r_mydriasis = qj_r_mydriasis;
    }

    public void setQj_l_mydriasis(String qj_l_mydriasis) {
        this.qj_l_mydriasis = qj_l_mydriasis;
    }

    public void setZj_r_mydriasis(String zj_r_mydriasis) {
        this.zj_r_mydriasis = zj_r_mydriasis;
    }

    public void setZj_l_mydriasis(String zj_l_mydriasis) {
        this.zj_l_mydriasis = zj_l_mydriasis;
    }

    public void setZw_r_mydriasis(String zw_r_mydriasis) {
        this.zw_r_mydriasis = zw_r_mydriasis;
    }

    public void setZw_l_mydriasis(String zw_l_mydriasis) {
        this.zw_l_mydriasis = zw_l_mydriasis;
    }

    /**
     * Stores free text of any content; line breaks, quotes or commas are kept unchanged, since the
     * setter does no escaping.
     */
    public void setQu_guang_san_tong_hou_bei_zhu(String qu_guang_san_tong_hou_bei_zhu) {
        this.qu_guang_san_tong_hou_bei_zhu = qu_guang_san_tong_hou_bei_zhu;
    }

    public void setYy_l(String yy_l) {
        this.yy_l = yy_l;
    }

    public void setYy_r(String yy_r) {
        this.yy_r = yy_r;
    }

    public void setYouYanYanDiTuUrl(String youYanYanDiTuUrl) {
        this.youYanYanDiTuUrl = youYanYanDiTuUrl;
    }

    public void setZuoYanYanDiTuUrl(String zuoYanYanDiTuUrl) {
        this.zuoYanYanDiTuUrl = zuoYanYanDiTuUrl;
    }

    /**
     * sno is stored as text, so leading zeros survive: "007" stays "007" rather than becoming the
     * number 7.
     */
    public void setSno(String sno) {
        this.sno = sno;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public void setGrade_code(String grade_code) {
        this.grade_code = grade_code;
    }

    /**
     * setClazz writes the field clazz; the class has no member named class or setClass.
     */
    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public void setSight_img(String sight_img) {
        this.sight_img = sight_img;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRefraction_remark(String refraction_remark) {
        this.refraction_remark = refraction_remark;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public void setRefraction_remark2(String refraction_remark2) {
        this.refraction_remark2 = refraction_remark2;
    }

    /**
     * The unsuffixed disease fields set here are separate from hepatitis2 and its _checkdate
     * partner set further down; setHepatitis("1"), for example, leaves hepatitis2 null.
     */
    public void setHepatitis(String hepatitis) {
        this.hepatitis = hepatitis;
    }

    public void setNephritis(String nephritis) {
        this.nephritis = nephritis;
    }

    public void setHeartdisease(String heartdisease) {
        this.heartdisease = heartdisease;
    }

    public void setHypertension(String hypertension) {
        this.hypertension = hypertension;
    }

    public void setAnemia(String anemia) {
        this.anemia = anemia;
    }

    public void setDiabetes(String diabetes) {
        this.diabetes = diabetes;
    }

    public void setAllergicasthma(String allergicasthma) {
        this.allergicasthma = allergicasthma;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }

    /**
     * heightl and weightl are distinct from heightl2, weightl2, height2, weight2, height2_fc and
     * weight2_fc; each of these setters fills only its own slot, so a caller must pick which one
     * to write.
     */
    public void setHeightl(String heightl) {
        this.heightl = heightl;
    }

    public void setWeightl(String weightl) {
        this.weightl = weightl;
    }

    public void setThoracicl(String thoracicl) {
        this.thoracicl = thoracicl;
    }

    public void setThoracicwaistl(String thoracicwaistl) {
        this.thoracicwaistl = thoracicwaistl;
    }

    public void setWaistl(String waistl) {
        this.waistl = waistl;
    }

    public void setSpinebendsl(String spinebendsl) {
        this.spinebendsl = spinebendsl;
    }

    public void setSystolicpressurel(String systolicpressurel) {
        this.systolicpressurel = systolicpressurel;
    }

    public void setDiastolicpressurel(String diastolicpressurel) {
        this.diastolicpressurel = diastolicpressurel;
    }

    public void setEmission(String emission) {
        this.emission = emission;
    }

    public void setAgeoffirstemission(String ageoffirstemission) {
        this.ageoffirstemission = ageoffirstemission;
    }

    /**
     * The deciduous_* and d_*_count setters are independent; passing text here does not update
     * d_d_count, which keeps whatever was last set, or null.
     */
    public void setDeciduous_d(String deciduous_d) {
        this.deciduous_d = deciduous_d;
    }

    public void setDeciduous_m(String deciduous_m) {
        this.deciduous_m = deciduous_m;
    }

    public void setDeciduous_f(String deciduous_f) {
        this.deciduous_f = deciduous_f;
    }

    public void setD_d_count(String d_d_count) {
        this.d_d_count = d_d_count;
    }

    public void setD_m_count(String d_m_count) {
        this.d_m_count = d_m_count;
    }

    public void setD_f_count(String d_f_count) {
        this.d_f_count = d_f_count;
    }

    public void setPermanent_d(String permanent_d) {
        this.permanent_d = permanent_d;
    }

    public void setPermanent_m(String permanent_m) {
        this.permanent_m = permanent_m;
    }

    public void setPermanent_f(String permanent_f) {
        this.permanent_f = permanent_f;
    }

    public void setP_d_count(String p_d_count) {
        this.p_d_count = p_d_count;
    }

    public void setP_m_count(String p_m_count) {
        this.p_m_count = p_m_count;
    }

    public void setP_f_count(String p_f_count) {
        this.p_f_count = p_f_count;
    }

    public void setHeightl2(String heightl2) {
        this.heightl2 = heightl2;
    }

    public void setWeightl2(String weightl2) {
        this.weightl2 = weightl2;
    }

    /**
     * Short names such as yw, yqyd, ltsj and srsm are stored exactly as their siblings are: one
     * String each, null until set.
     */
    public void setYw(String yw) {
        this.yw = yw;
    }

    public void setYqyd(String yqyd) {
        this.yqyd = yqyd;
    }

    public void setLtsj(String ltsj) {
        this.ltsj = ltsj;
    }

    public void setSrsm(String srsm) {
        this.srsm = srsm;
    }

    public void setSight_img2(String sight_img2) {
        this.sight_img2 = sight_img2;
    }

    public void setHeight2(String height2) {
        this.height2 = height2;
    }

    public void setFayuzhuangkuang(String fayuzhuangkuang) {
        this.fayuzhuangkuang = fayuzhuangkuang;
    }

    public void setWeight2(String weight2) {
        this.weight2 = weight2;
    }

    public void setYingyangzhuangkuang(String yingyangzhuangkuang) {
        this.yingyangzhuangkuang = yingyangzhuangkuang;
    }

    public void setBone_age2(String bone_age2) {
        this.bone_age2 = bone_age2;
    }

    public void setYaowei2(String yaowei2) {
        this.yaowei2 = yaowei2;
    }

    public void setTunwei2(String tunwei2) {
        this.tunwei2 = tunwei2;
    }

    public void setVital_capacity2(String vital_capacity2) {
        this.vital_capacity2 = vital_capacity2;
    }

    /**
     * Writes only the unsuffixed pressure field; the _one, _two and _three setters that follow
     * fill three other fields, and none of them derives this one.
     */
    public void setDiastolic_pressure2(String diastolic_pressure2) {
        this.diastolic_pressure2 = diastolic_pressure2;
    }

    public void setSystolic_pressure2(String systolic_pressure2) {
        this.systolic_pressure2 = systolic_pressure2;
    }

    public void setDiastolic_pressure2_one(String diastolic_pressure2_one) {
        this.diastolic_pressure2_one = diastolic_pressure2_one;
    }

    public void setSystolic_pressure2_one(String systolic_pressure2_one) {
        this.systolic_pressure2_one = systolic_pressure2_one;
    }

    public void setDiastolic_pressure2_two(String diastolic_pressure2_two) {
        this.diastolic_pressure2_two = diastolic_pressure2_two;
    }

    public void setSystolic_pressure2_two(String systolic_pressure2_two) {
        this.systolic_pressure2_two = systolic_pressure2_two;
    }

    public void setDiastolic_pressure2_three(String diastolic_pressure2_three) {
        this.diastolic_pressure2_three = diastolic_pressure2_three;
    }

    public void setSystolic_pressure2_three(String systolic_pressure2_three) {
        this.systolic_pressure2_three = systolic_pressure2_three;
    }

    public void setHeart_rate2(String heart_rate2) {
        this.heart_rate2 = heart_rate2;
    }

    public void setFever2(String fever2) {
        this.fever2 = fever2;
    }

    public void setDiscomfort2(String discomfort2) {
        this.discomfort2 = discomfort2;
    }

    /**
     * ear2 and erbu_ext are written by adjacent but separate setters; calling only setErbu_ext
     * leaves ear2 null.
     */
    public void setEar2(String ear2) {
        this.ear2 = ear2;
    }

    public void setErbu_ext(String erbu_ext) {
        this.erbu_ext = erbu_ext;
    }

    public void setTingli2(String tingli2) {
        this.tingli2 = tingli2;
    }

    public void setNose2(String nose2) {
        this.nose2 = nose2;
    }

    public void setBibu_ext(String bibu_ext) {
        this.bibu_ext = bibu_ext;
    }

    public void setXiujue2(String xiujue2) {
        this.xiujue2 = xiujue2;
    }

    public void setHoubu2(String houbu2) {
        this.houbu2 = houbu2;
    }

    public void setHoubu_ext(String houbu_ext) {
        this.houbu_ext = houbu_ext;
    }

    public void setTonsil2(String tonsil2) {
        this.tonsil2 = tonsil2;
    }

    public void setBiantaoti_ext(String biantaoti_ext) {
        this.biantaoti_ext = biantaoti_ext;
    }

    /**
     * These permanent_*2 and deciduous_*2 setters write fields distinct from permanent_d and
     * deciduous_d above, so the two sets can hold different values.
     */
    public void setPermanent_d2(String permanent_d2) {
        this.permanent_d2 = permanent_d2;
    }

    public void setPermanent_m2(String permanent_m2) {
        this.permanent_m2 = permanent_m2;
    }

    public void setPermanent_f2(String permanent_f2) {
        this.permanent_f2 = permanent_f2;
    }

    public void setDeciduous_d2(String deciduous_d2) {
        this.deciduous_d2 = deciduous_d2;
    }

    public void setDeciduous_m2(String deciduous_m2) {
        this.deciduous_m2 = deciduous_m2;
    }

    public void setDeciduous_f2(String deciduous_f2) {
        this.deciduous_f2 = deciduous_f2;
    }

    public void setPeriodontology2(String periodontology2) {
        this.periodontology2 = periodontology2;
    }

    public void setYazhou_ext(String yazhou_ext) {
        this.yazhou_ext = yazhou_ext;
    }

    public void setYanwei2(String yanwei2) {
        this.yanwei2 = yanwei2;
    }

    public void setColoursense2(String coloursense2) {
        this.coloursense2 = coloursense2;
    }

    public void setSejue_ext(String sejue_ext) {
        this.sejue_ext = sejue_ext;
    }

    /**
     * setLy_right and its neighbours write the unsuffixed fields whose suffix-2 counterparts were
     * set near the top of the setters; each call affects one field only.
     */
    public void setLy_right(String ly_right) {
        this.ly_right = ly_right;
    }

    public void setLy_left(String ly_left) {
        this.ly_left = ly_left;
    }

    public void setDj_right(String dj_right) {
        this.dj_right = dj_right;
    }

    public void setDj_left(String dj_left) {
        this.dj_left = dj_left;
    }

    public void setQj_r(String qj_r) {
        this.qj_r = qj_r;
    }

    public void setZj_r(String zj_r) {
        this.zj_r = zj_r;
    }

    public void setZw_r(String zw_r) {
        this.zw_r = zw_r;
    }

    public void setQj_l(String qj_l) {
        this.qj_l = qj_l;
    }

    public void setZj_l(String zj_l) {
        this.zj_l = zj_l;
    }

    public void setZw_l(String zw_l) {
        this.zw_l = zw_l;
    }

    public void setHeart2(String heart2) {
        this.heart2 = heart2;
    }

    public void setXin_ext(String xin_ext) {
        this.xin_ext = xin_ext;
    }

    public void setLung2(String lung2) {
        this.lung2 = lung2;
    }

    public void setFei_ext(String fei_ext) {
        this.fei_ext = fei_ext;
    }

    public void setPpd_hj2(String ppd_hj2) {
        this.ppd_hj2 = ppd_hj2;
    }

    public void setPpd_zj2(String ppd_zj2) {
        this.ppd_zj2 = ppd_zj2;
    }

    public void setPpd_lczz2(String ppd_lczz2) {
        this.ppd_lczz2 = ppd_lczz2;
    }

    public void setXindiantu2(String xindiantu2) {
        this.xindiantu2 = xindiantu2;
    }

    public void setXindiantu_ext(String xindiantu_ext) {
        this.xindiantu_ext = xindiantu_ext;
    }

    public void setHead2(String head2) {
        this.head2 = head2;
    }

    public void setTou_ext(String tou_ext) {
        this.tou_ext = tou_ext;
    }

    public void setChest2(String chest2) {
        this.chest2 = chest2;
    }

    public void setXiong_ext(String xiong_ext) {
        this.xiong_ext = xiong_ext;
    }

    public void setNeck2(String neck2) {
        this.neck2 = neck2;
    }

    public void setJing_ext(String jing_ext) {
        this.jing_ext = jing_ext;
    }

    /**
     * The jz_ setters each write one field and take text; there is no combined setter, so filling
     * the whole jz_ group takes one call per field, fifteen in all.
     */
    public void setJz_ybjc2(String jz_ybjc2) {
        this.jz_ybjc2 = jz_ybjc2;
    }

    public void setJz_xd2(String jz_xd2) {
        this.jz_xd2 = jz_xd2;
    }

    public void setJz_xyd2(String jz_xyd2) {
        this.jz_xyd2 = jz_xyd2;
    }

    public void setJz_yd2(String jz_yd2) {
        this.jz_yd2 = jz_yd2;
    }

    public void setJz_xd_atr2(String jz_xd_atr2) {
        this.jz_xd_atr2 = jz_xd_atr2;
    }

    public void setJz_xyd_atr2(String jz_xyd_atr2) {
        this.jz_xyd_atr2 = jz_xyd_atr2;
    }

    public void setJz_yd_atr2(String jz_yd_atr2) {
        this.jz_yd_atr2 = jz_yd_atr2;
    }

    public void setJz_ydsy2(String jz_ydsy2) {
        this.jz_ydsy2 = jz_ydsy2;
    }

    public void setJz_yq_xd_atr2(String jz_yq_xd_atr2) {
        this.jz_yq_xd_atr2 = jz_yq_xd_atr2;
    }

    public void setJz_yq_xyd_atr2(String jz_yq_xyd_atr2) {
        this.jz_yq_xyd_atr2 = jz_yq_xyd_atr2;
    }

    public void setJz_yq_yd_atr2(String jz_yq_yd_atr2) {
        this.jz_yq_yd_atr2 = jz_yq_yd_atr2;
    }

    public void setJz_qh_ybjc2(String jz_qh_ybjc2) {
        this.jz_qh_ybjc2 = jz_qh_ybjc2;
    }

    public void setJz_fwcs2(String jz_fwcs2) {
        this.jz_fwcs2 = jz_fwcs2;
    }

    public void setJz_jzbs2(String jz_jzbs2) {
        this.jz_jzbs2 = jz_jzbs2;
    }

    public void setJz_csjg2(String jz_csjg2) {
        this.jz_csjg2 = jz_csjg2;
    }

    public void setFour_limbs2(String four_limbs2) {
        this.four_limbs2 = four_limbs2;
    }

    public void setSizhi_ext(String sizhi_ext) {
        this.sizhi_ext = sizhi_ext;
    }

    public void setSkin2(String skin2) {
        this.skin2 = skin2;
    }

    public void setPifu_ext(String pifu_ext) {
        this.pifu_ext = pifu_ext;
    }

    public void setFubu2(String fubu2) {
        this.fubu2 = fubu2;
    }

    public void setFubu_ext(String fubu_ext) {
        this.fubu_ext = fubu_ext;
    }

    public void setLiver2(String liver2) {
        this.liver2 = liver2;
    }

    public void setSpleen2(String spleen2) {
        this.spleen2 = spleen2;
    }

    public void setPi_ext(String pi_ext) {
        this.pi_ext = pi_ext;
    }

    public void setLymph_gland2(String lymph_gland2) {
        this.lymph_gland2 = lymph_gland2;
    }

    public void setLinba_ext(String linba_ext) {
        this.linba_ext = linba_ext;
    }

    /**
     * ch_xcg2, routine_blood_test2 and pic_xcg2 are set by three separate calls; supplying a pic_
     * value without the others is accepted and leaves those fields null.
     */
    public void setCh_xcg2(String ch_xcg2) {
        this.ch_xcg2 = ch_xcg2;
    }

    public void setRoutine_blood_test2(String routine_blood_test2) {
        this.routine_blood_test2 = routine_blood_test2;
    }

    public void setPic_xcg2(String pic_xcg2) {
        this.pic_xcg2 = pic_xcg2;
    }

    public void setXuehongdanbai2(String xuehongdanbai2) {
        this.xuehongdanbai2 = xuehongdanbai2;
    }

    public void setPic_xhdb2(String pic_xhdb2) {
        this.pic_xhdb2 = pic_xhdb2;
    }

    public void setCh_ncg2(String ch_ncg2) {
        this.ch_ncg2 = ch_ncg2;
    }

    public void setNiaochanggui2(String niaochanggui2) {
        this.niaochanggui2 = niaochanggui2;
    }

    public void setPic_ncg2(String pic_ncg2) {
        this.pic_ncg2 = pic_ncg2;
    }

    public void setCh_bj2(String ch_bj2) {
        this.ch_bj2 = ch_bj2;
    }

    public void setFeces_examination2(String feces_examination2) {
        this.feces_examination2 = feces_examination2;
    }

    public void setPic_bj2(String pic_bj2) {
        this.pic_bj2 = pic_bj2;
    }

    public void setCh_hcl2(String ch_hcl2) {
        this.ch_hcl2 = ch_hcl2;
    }

    public void setHuichongluan2(String huichongluan2) {
        this.huichongluan2 = huichongluan2;
    }

    public void setPic_hcl2(String pic_hcl2) {
        this.pic_hcl2 = pic_hcl2;
    }

    public void setCh_bchao2(String ch_bchao2) {
        this.ch_bchao2 = ch_bchao2;
    }

    public void setBchao2(String bchao2) {
        this.bchao2 = bchao2;
    }

    public void setPic_bchao2(String pic_bchao2) {
        this.pic_bchao2 = pic_bchao2;
    }

    public void setDanhongsu2(String danhongsu2) {
        this.danhongsu2 = danhongsu2;
    }

    public void setPic_dhs2(String pic_dhs2) {
        this.pic_dhs2 = pic_dhs2;
    }

    public void setBingansuan2(String bingansuan2) {
        this.bingansuan2 = bingansuan2;
    }

    public void setPic_bas2(String pic_bas2) {
        this.pic_bas2 = pic_bas2;
    }

    public void setQita2(String qita2) {
        this.qita2 = qita2;
    }

    public void setPic_qt2(String pic_qt2) {
        this.pic_qt2 = pic_qt2;
    }

    /**
     * height2_fc and weight2_fc are kept apart from height2 and weight2; setting one never copies
     * into the other.
     */
    public void setHeight2_fc(String height2_fc) {
        this.height2_fc = height2_fc;
    }

    public void setWeight2_fc(String weight2_fc) {
        this.weight2_fc = weight2_fc;
    }

    public void setYou_yan_ka(String you_yan_ka) {
        this.you_yan_ka = you_yan_ka;
    }

    public void setZuo_yan_ka(String zuo_yan_ka) {
        this.zuo_yan_ka = zuo_yan_ka;
    }

    /**
     * Each _r setter here has its _l twin right after it; both must be called to fill a pair, and
     * a missing call shows up only as a null field.
     */
    public void setJmhd_r(String jmhd_r) {
        this.jmhd_r = jmhd_r;
    }

    public void setJmhd_l(String jmhd_l) {
        this.jmhd_l = jmhd_l;
    }

    public void setJthd_r(String jthd_r) {
        this.jthd_r = jthd_r;
    }

    public void setJthd_l(String jthd_l) {
        this.jthd_l = jthd_l;
    }

    public void setYzcd_sd_r(String yzcd_sd_r) {
        this.yzcd_sd_r = yzcd_sd_r;
    }

    public void setYzcd_sd_l(String yzcd_sd_l) {
        this.yzcd_sd_l = yzcd_sd_l;
    }

    public void setZlb_r(String zlb_r) {
        this.zlb_r = zlb_r;
    }

    public void setZlb_l(String zlb_l) {
        this.zlb_l = zlb_l;
    }

    public void setTkzj_r(String tkzj_r) {
        this.tkzj_r = tkzj_r;
    }

    public void setTkzj_l(String tkzj_l) {
        this.tkzj_l = tkzj_l;
    }

    public void setJiwangbingshi2(String jiwangbingshi2) {
        this.jiwangbingshi2 = jiwangbingshi2;
    }

    public void setAnamnesis2(String anamnesis2) {
        this.anamnesis2 = anamnesis2;
    }

    public void setConjunctivitis2(String conjunctivitis2) {
        this.conjunctivitis2 = conjunctivitis2;
    }

    public void setJiemoyan_ext(String jiemoyan_ext) {
        this.jiemoyan_ext = jiemoyan_ext;
    }

    public void setTrachoma2(String trachoma2) {
        this.trachoma2 = trachoma2;
    }

    public void setShayan_ext(String shayan_ext) {
        this.shayan_ext = shayan_ext;
    }

    public void setFeijiehe2(String feijiehe2) {
        this.feijiehe2 = feijiehe2;
    }

    public void setFeijiehe_ext(String feijiehe_ext) {
        this.feijiehe_ext = feijiehe_ext;
    }

    /**
     * Writes ch_xhdb2 alone; xuehongdanbai2, pic_xhdb2 and xhdb2 each have their own setters
     * elsewhere.
     */
    public void setCh_xhdb2(String ch_xhdb2) {
        this.ch_xhdb2 = ch_xhdb2;
    }

    public void setCh_ggn2(String ch_ggn2) {
        this.ch_ggn2 = ch_ggn2;
    }

    public void setBilirubin2(String bilirubin2) {
        this.bilirubin2 = bilirubin2;
    }

    public void setPic_ggn2(String pic_ggn2) {
        this.pic_ggn2 = pic_ggn2;
    }

    public void setCh_dhs2(String ch_dhs2) {
        this.ch_dhs2 = ch_dhs2;
    }

    public void setCh_ppd2(String ch_ppd2) {
        this.ch_ppd2 = ch_ppd2;
    }

    public void setCombined_bacteriocin_test2(String combined_bacteriocin_test2) {
        this.combined_bacteriocin_test2 = combined_bacteriocin_test2;
    }

    public void setPic_ppd2(String pic_ppd2) {
        this.pic_ppd2 = pic_ppd2;
    }

    public void setCh_gbzam2(String ch_gbzam2) {
        this.ch_gbzam2 = ch_gbzam2;
    }

    public void setGubingzhuananmei2(String gubingzhuananmei2) {
        this.gubingzhuananmei2 = gubingzhuananmei2;
    }

    public void setPic_gbzam2(String pic_gbzam2) {
        this.pic_gbzam2 = pic_gbzam2;
    }

    public void setCh_bas2(String ch_bas2) {
        this.ch_bas2 = ch_bas2;
    }

    public void setCh_jhfzgj2(String ch_jhfzgj2) {
        this.ch_jhfzgj2 = ch_jhfzgj2;
    }

    public void setJiehe2(String jiehe2) {
        this.jiehe2 = jiehe2;
    }

    public void setPic_jhfzgj2(String pic_jhfzgj2) {
        this.pic_jhfzgj2 = pic_jhfzgj2;
    }

    public void setCh_qt2(String ch_qt2) {
        this.ch_qt2 = ch_qt2;
    }

    public void setChest_circumference(String chest_circumference) {
        this.chest_circumference = chest_circumference;
    }

    /**
     * Each disease setter here is followed by a _checkdate setter for the same stem; they are not
     * checked against each other, so a date may be stored while the paired value is null, or the
     * reverse.
     */
    public void setHepatitis2(String hepatitis2) {
        this.hepatitis2 = hepatitis2;
    }

    public void setHepatitis2_checkdate(String hepatitis2_checkdate) {
        this.hepatitis2_checkdate = hepatitis2_checkdate;
    }

    public void setNephritis2(String nephritis2) {
        this.nephritis2 = nephritis2;
    }

    public void setNephritis2_checkdate(String nephritis2_checkdate) {
        this.nephritis2_checkdate = nephritis2_checkdate;
    }

    public void setHeartdisease2(String heartdisease2) {
        this.heartdisease2 = heartdisease2;
    }

    public void setHeartdisease2_checkdate(String heartdisease2_checkdate) {
        this.heartdisease2_checkdate = heartdisease2_checkdate;
    }

    public void setHypertension2(String hypertension2) {
        this.hypertension2 = hypertension2;
    }

    public void setHypertension2_checkdate(String hypertension2_checkdate) {
        this.hypertension2_checkdate = hypertension2_checkdate;
    }

    public void setAnemia2(String anemia2) {
        this.anemia2 = anemia2;
    }

    public void setAnemia2_checkdate(String anemia2_checkdate) {
        this.anemia2_checkdate = anemia2_checkdate;
    }

    public void setDiabetes2(String diabetes2) {
        this.diabetes2 = diabetes2;
    }

    public void setDiabetes2_checkdate(String diabetes2_checkdate) {
        this.diabetes2_checkdate = diabetes2_checkdate;
    }

    public void setAllergicasthma2(String allergicasthma2) {
        this.allergicasthma2 = allergicasthma2;
    }

    public void setAllergicasthma2_checkdate(String allergicasthma2_checkdate) {
        this.allergicasthma2_checkdate = allergicasthma2_checkdate;
    }

    public void setDisabled2(String disabled2) {
        this.disabled2 = disabled2;
    }

    public void setDisabled2_checkdate(String disabled2_checkdate) {
        this.disabled2_checkdate = disabled2_checkdate;
    }

    public void setCovid192(String covid192) {
        this.covid192 = covid192;
    }

    public void setCovid192_checkdate(String covid192_checkdate) {
        this.covid192_checkdate = covid192_checkdate;
    }

    public void setPhthisic2(String phthisic2) {
        this.phthisic2 = phthisic2;
    }

    public void setPhthisic2_checkdate(String phthisic2_checkdate) {
        this.phthisic2_checkdate = phthisic2_checkdate;
    }

    /**
     * The only _clo setter in the class; it writes phthisic2_clo and leaves phthisic2 and
     * phthisic2_checkdate as they were.
     */
    public void setPhthisic2_clo(String phthisic2_clo) {
        this.phthisic2_clo = phthisic2_clo;
    }

    public void setRheumatism2(String rheumatism2) {
        this.rheumatism2 = rheumatism2;
    }

    public void setRheumatism2_checkdate(String rheumatism2_checkdate) {
        this.rheumatism2_checkdate = rheumatism2_checkdate;
    }

    public void setAsthma2(String asthma2) {
        this.asthma2 = asthma2;
    }

    public void setAsthma2_checkdate(String asthma2_checkdate) {
        this.asthma2_checkdate = asthma2_checkdate;
    }

    public void setQitabingshi(String qitabingshi) {
        this.qitabingshi = qitabingshi;
    }

    public void setCanji(String canji) {
        this.canji = canji;
    }

    public void setCanji_ext(String canji_ext) {
        this.canji_ext = canji_ext;
    }

    /**
     * heart_rate is separate from heart_rate2 set earlier; the class keeps both and prefers
     * neither.
     */
    public void setHeart_rate(String heart_rate) {
        this.heart_rate = heart_rate;
    }

    public void setHeart_souffle(String heart_souffle) {
        this.heart_souffle = heart_souffle;
    }

    public void setHeart(String heart) {
        this.heart = heart;
    }

    /**
     * is_gongyin is a String like the rest, not a boolean, so "1", "true" and "yes" are all stored
     * as three different values.
     */
    public void setIs_gongyin(String is_gongyin) {
        this.is_gongyin = is_gongyin;
    }

    public void setQtnkjl(String qtnkjl) {
        this.qtnkjl = qtnkjl;
    }

    public void setXray(String xray) {
        this.xray = xray;
    }

    public void setXray_ext(String xray_ext) {
        this.xray_ext = xray_ext;
    }

    public void setVertebra2(String vertebra2) {
        this.vertebra2 = vertebra2;
    }

    public void setFoot(String foot) {
        this.foot = foot;
    }

    public void setQtwkjl(String qtwkjl) {
        this.qtwkjl = qtwkjl;
    }

    public void setYwg2(String ywg2) {
        this.ywg2 = ywg2;
    }

    public void setYwg_ext(String ywg_ext) {
        this.ywg_ext = ywg_ext;
    }

    /**
     * These English-named setters work like the rest: one field per call, text stored as passed,
     * null allowed.
     */
    public void setConjunctiva(String conjunctiva) {
        this.conjunctiva = conjunctiva;
    }

    public void setCorneal(String corneal) {
        this.corneal = corneal;
    }

    public void setCrystal(String crystal) {
        this.crystal = crystal;
    }

    public void setPupil(String pupil) {
        this.pupil = pupil;
    }

    public void setEyeball(String eyeball) {
        this.eyeball = eyeball;
    }

    public void setAbnormal_visual_behavior(String abnormal_visual_behavior) {
        this.abnormal_visual_behavior = abnormal_visual_behavior;
    }

    public void setRadius_curvature_cornea(String radius_curvature_cornea) {
        this.radius_curvature_cornea = radius_curvature_cornea;
    }

    /**
     * Stores the text with no unit or range check; "23.5" and "-1" are both accepted unchanged.
     */
    public void setAxial_length(String axial_length) {
        this.axial_length = axial_length;
    }

    public void setClinical_impression(String clinical_impression) {
        this.clinical_impression = clinical_impression;
    }

    public void setClinical_impression_ext(String clinical_impression_ext) {
        this.clinical_impression_ext = clinical_impression_ext;
    }

    public void setDentition(String dentition) {
        this.dentition = dentition;
    }

    public void setSfyry2(String sfyry2) {
        this.sfyry2 = sfyry2;
    }

    public void setQtkqjl(String qtkqjl) {
        this.qtkqjl = qtkqjl;
    }

    /**
     * xhdb2, dhs2 and basajzym2 are distinct from ch_xhdb2, ch_dhs2 and ch_bas2 set earlier; each
     * setter writes its own field.
     */
    public void setXhdb2(String xhdb2) {
        this.xhdb2 = xhdb2;
    }

    public void setDhs2(String dhs2) {
        this.dhs2 = dhs2;
    }

    /**
     * Final setter; with it, every String field declared above has exactly one setter, only the
     * five lists have getters, and nothing here reads basajzym2 back.
     */
    public void setBasajzym2(String basajzym2) {
        this.basajzym2 = basajzym2;
    }
}
