/*
 * Holds the getScreeningById.php reply for one student: a single DataBean of about a hundred
 * string fields, covering paired left/right values and single general exam values. Nothing in the
 * class converts, validates or sets these values, and every getter returns the raw string as
 * parsed. A missing key yields null, and a numeric-looking field such as weight or heart_rate must
 * be parsed by the caller, who also owns any handling of a failed parse.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（gxBaseUrl+"getScreeningById.php" 接口）
 */
public class OtherSchoolStudentInfo {

    /**
     * The whole record hangs off this one reference. When the key is absent or null, every read
     * must stop here, because no empty DataBean is created as a fallback.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Fields come in two layouts: left/right pairs marked by _l/_r or _left/_right, and single
     * values. Several pairs also have a copy with a trailing 2, giving four strings per item, for
     * example qj_l, qj_l2, qj_r and qj_r2.
     */
    public static class DataBean {

        /**
         * dj and ly use the _left/_right spelling, while qj, zj and zw use _l/_r, so code that
         * builds getter names from a prefix has to know which spelling applies.
         */
        private String dj_left;
        private String dj_left2;
        private String dj_right;
        private String dj_right2;
        /**
         * dssb, jmhd, jmql, sjjc, yw, yy and yzcd are plain left/right pairs with no 2 copy; lxdjc
         * and ydjc are single values.
         */
        private String dssb_l;
        private String dssb_r;
        /**
         * Flag-like fields are strings too, so their value must be compared as text; the class
         * holds no boolean form.
         */
        private String is_conjunctivitis;
        private String is_trachoma;
        private String jmhd_l;
        private String jmhd_r;
        private String jmql_l;
        private String jmql_r;
        private String lxdjc;
        private String ly_left;
        private String ly_left2;
        private String ly_right;
        private String ly_right2;
        /**
         * qj_l2 pairs with qj_l in the same way that zj_l2 pairs with zj_l, so a caller showing
         * both sets reads the plain getter and the 2 getter for the same side.
         */
        private String qj_l;
        private String qj_l2;
        private String qj_r;
        private String qj_r2;
        private String sight_img;
        private String sjjc_l;
        private String sjjc_r;
        /**
         * sno is held as text like every other field, so it is returned exactly as it arrived.
         */
        private String sno;
        private String ydjc;
        private String yw_l;
        private String yw_r;
        private String yy_l;
        private String yy_r;
        private String yzcd_l;
        private String yzcd_r;
        private String zj_l;
        private String zj_l2;
        private String zj_r;
        private String zj_r2;
        private String zw_l;
        private String zw_l2;
        private String zw_r;
        private String zw_r2;
        /**
         * From lung onward the fields are single values not split by side, apart from ear, nose
         * and ok, which again come as _l/_r or _left/_right pairs; the ok pair also has 2 copies.
         */
        private String lung;
        private String past_genetic_history;
        private String waist;
        private String crystal;
        /**
         * systolic_pressure and diastolic_pressure are separate strings. A reading shown as one
         * pair has to be joined by the caller, and neither value is checked against the other
         * here.
         */
        private String systolic_pressure;
        private String heart;
        private String clinical_impression;
        private String past_medical_history;
        /**
         * glass_type, refraction_remark and remark each also have a 2 copy declared far from the
         * original, so a search for one should include the other.
         */
        private String glass_type2;
        private String eye_ill;
        private String spinebends;
        private String ok_right2;
        private String blood_sugar;
        private String dental_periphery;
        /**
         * weight, waist, chest_circumference, vital_capacity and heart_rate look numeric but are
         * strings. Parsing them with Integer.parseInt or Double.parseDouble throws
         * NumberFormatException on blank or non-numeric text, so callers must guard the
         * conversion.
         */
        private String weight;
        private String vertebra;
        private String four_limbs;
        private String refraction_remark;
        private String ok_right;
        private String chest_circumference;
        private String abnormal_visual_behavior;
        private String thoracicwaist;
        private String liver;
        private String remark;
        /**
         * qrcode is returned as received; this class neither generates nor checks it.
         */
        private String qrcode;
        private String neck;
        private String skin;
        private String heart_souffle;
        private String corneal;
        private String refraction;
        private String dental_caries;
        private String bilirubin;
        private String heart_rate;
        private String breathsound;
        private String pupil;
        private String diastolic_pressure;
        private String glass_type;
        private String conjunctiva;
        private String ear_l;
        private String tonsil;
        private String ok_left2;
        private String vital_capacity;
        /**
         * is_gongyin keeps its name as spelled, and like the other is_ fields it is text rather
         * than a boolean.
         */
        private String is_gongyin;
        private String nose_r;
        private String chest;
        private String ear_r;
        private String blood_type;
        private String eye_movement;
        private String refraction_remark2;
        private String thoracic;
        private String head;
        private String lymph_gland;
        private String eye_ill_ext;
        private String remark2;
        private String nose_l;
        private String ok_left;
        /**
         * combined_bacteriocin_test and spleen close the field list. Each new key added to the
         * reply needs a matching field and getter here, or nothing in this class holds its value.
         */
        private String combined_bacteriocin_test;
        private String spleen;

        /**
         * Getters follow field declaration order and return the stored reference directly. There
         * are no setters, so after parsing the private values can only change through reflection.
         */
        public String getDj_left() {
            return dj_left;
        }

        public String getDj_left2() {
            return dj_left2;
        }

        public String getDj_right() {
            return dj_right;
        }

        public String getDj_right2() {
            return dj_right2;
        }

        public String getDssb_l() {
            return dssb_l;
        }

        public String getDssb_r() {
            return dssb_r;
        }

        public String getIs_conjunctivitis() {
            return is_conjunctivitis;
        }

        public String getIs_trachoma() {
            return is_trachoma;
        }

        public String getJmhd_l() {
            return jmhd_l;
        }

        public String getJmhd_r() {
            return jmhd_r;
        }

        public String getJmql_l() {
            return jmql_l;
        }

        public String getJmql_r() {
            return jmql_r;
        }

        public String getLxdjc() {
            return lxdjc;
        }

        /**
         * getLy_left and getLy_left2 return unrelated strings, so a null from one says nothing
         * about the other.
         */
        public String getLy_left() {
            return ly_left;
        }

        public String getLy_left2() {
            return ly_left2;
        }

        public String getLy_right() {
            return ly_right;
        }

        public String getLy_right2() {
            return ly_right2;
        }

        public String getQj_l() {
            return qj_l;
        }

        public String getQj_l2() {
            return qj_l2;
        }

        public String getQj_r() {
            return qj_r;
        }

        public String getQj_r2() {
            return qj_r2;
        }

        public String getSight_img() {
            return sight_img;
        }

        public String getSjjc_l() {
            return sjjc_l;
        }

        public String getSjjc_r() {
            return sjjc_r;
        }

        public String getSno() {
            return sno;
        }

        public String getYdjc() {
            return ydjc;
        }

        public String getYw_l() {
            return yw_l;
        }

        public String getYw_r() {
            return yw_r;
        }

        public String getYy_l() {
            return yy_l;
        }

        public String getYy_r() {
            return yy_r;
        }

        public String getYzcd_l() {
            return yzcd_l;
        }

        public String getYzcd_r() {
            return yzcd_r;
        }

        /**
         * Getter names mirror field names exactly, underscores included, so getZj_l2 maps to
         * zj_l2.
         */
        public String getZj_l() {
            return zj_l;
        }

        public String getZj_l2() {
            return zj_l2;
        }

        public String getZj_r() {
            return zj_r;
        }

        public String getZj_r2() {
            return zj_r2;
        }

        public String getZw_l() {
            return zw_l;
        }

        public String getZw_l2() {
            return zw_l2;
        }

        public String getZw_r() {
            return zw_r;
        }

        public String getZw_r2() {
            return zw_r2;
        }

        public String getLung() {
            return lung;
        }

        public String getPast_genetic_history() {
            return past_genetic_history;
        }

        public String getWaist() {
            return waist;
        }

        public String getCrystal() {
            return crystal;
        }

        public String getSystolic_pressure() {
            return systolic_pressure;
        }

        public String getHeart() {
            return heart;
        }

        public String getClinical_impression() {
            return clinical_impression;
        }

        public String getPast_medical_history() {
            return past_medical_history;
        }

        public String getGlass_type2() {
            return glass_type2;
        }

        public String getEye_ill() {
            return eye_ill;
        }

        public String getSpinebends() {
            return spinebends;
        }

        public String getOk_right2() {
            return ok_right2;
        }

        public String getBlood_sugar() {
            return blood_sugar;
        }

        public String getDental_periphery() {
            return dental_periphery;
        }

        public String getWeight() {
            return weight;
        }

        public String getVertebra() {
            return vertebra;
        }

        public String getFour_limbs() {
            return four_limbs;
        }

        public String getRefraction_remark() {
            return refraction_remark;
        }

        public String getOk_right() {
            return ok_right;
        }

        public String getChest_circumference() {
            return chest_circumference;
        }

        public String getAbnormal_visual_behavior() {
            return abnormal_visual_behavior;
        }

        public String getThoracicwaist() {
            return thoracicwaist;
        }

        public String getLiver() {
            return liver;
        }

        public String getRemark() {
            return remark;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getNeck() {
            return neck;
        }

        public String getSkin() {
            return skin;
        }

        public String getHeart_souffle() {
            return heart_souffle;
        }

        public String getCorneal() {
            return corneal;
        }

        public String getRefraction() {
            return refraction;
        }

        public String getDental_caries() {
            return dental_caries;
        }

        public String getBilirubin() {
            return bilirubin;
        }

        public String getHeart_rate() {
            return heart_rate;
        }

        public String getBreathsound() {
            return breathsound;
        }

        public String getPupil() {
            return pupil;
        }

        public String getDiastolic_pressure() {
            return diastolic_pressure;
        }

        public String getGlass_type() {
            return glass_type;
        }

        public String getConjunctiva() {
            return conjunctiva;
        }

        public String getEar_l() {
            return ear_l;
        }

        public String getTonsil() {
            return tonsil;
        }

        /**
         * getOk_left2 and getOk_right2 pair with getOk_left and getOk_right, which are declared
         * further up; the pairs are spread out, so check both when changing one.
         */
        public String getOk_left2() {
            return ok_left2;
        }

        public String getVital_capacity() {
            return vital_capacity;
        }

        public String getIs_gongyin() {
            return is_gongyin;
        }

        public String getNose_r() {
            return nose_r;
        }

        public String getChest() {
            return chest;
        }

        public String getEar_r() {
            return ear_r;
        }

        public String getBlood_type() {
            return blood_type;
        }

        public String getEye_movement() {
            return eye_movement;
        }

        public String getRefraction_remark2() {
            return refraction_remark2;
        }

        public String getThoracic() {
            return thoracic;
        }

        public String getHead() {
            return head;
        }

        public String getLymph_gland() {
            return lymph_gland;
        }

        public String getEye_ill_ext() {
            return eye_ill_ext;
        }

        public String getRemark2() {
            return remark2;
        }

        public String getNose_l() {
            return nose_l;
        }

        public String getOk_left() {
            return ok_left;
        }

        public String getCombined_bacteriocin_test() {
            return combined_bacteriocin_test;
        }

        /**
         * This is the last getter. The class ends without equals, hashCode or toString, so two
         * instances with identical values are not equal and print as object identities.
         */
        public String getSpleen() {
            return spleen;
        }
    }
}
