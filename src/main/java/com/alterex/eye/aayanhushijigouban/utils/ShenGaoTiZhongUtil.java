/*
 * Classifies a person's height, weight and BMI against fixed tables keyed by age and sex, and
 * reads a birth year and a sex code from an 18-character ID string. getSex returns the same
 * "1"/"2" codes that the three classifiers take as gender. getAge yields a whole-year integer that
 * suits the Integer age of IsHeightLevel and IsWeightLevel, while IsOverweight instead takes age
 * as a string matched against half-year labels. The methods hold no state and each parses its own
 * string inputs, so malformed numbers surface as NumberFormatException from Double.parseDouble or
 * Integer.parseInt. Each classifier returns -1 for the inputs it does not cover.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import cn.hutool.core.util.StrUtil;

import java.util.Calendar;

/**
 * Every member is static and no fields are shared, so the methods can be called in any order.
 */
public class ShenGaoTiZhongUtil {

    /**
     * Subtracts the four-digit year at indices 6 to 9 of the ID from the current calendar year in
     * the default time zone. Month and day are ignored, so someone whose birthday is still ahead
     * this year already counts as one year older. The ID needs at least 10 characters and those
     * four must be digits, or substring or parseInt throws.
     */
    public static int getAge(String idCard) {
        String id = null == idCard ? "" : idCard;
        String birthYear = id.substring(6, 10); // 18位身份证中,出生日期区间为第7-14位,包含年月日
        Calendar date = Calendar.getInstance();
        int yearNow = date.get(Calendar.YEAR);
        // Integer.parseInt rejects a letter or other non-digit in the year slice with
        // NumberFormatException.
        int yearBirth = Integer.parseInt(birthYear);
        return yearNow - yearBirth;
    }


    /**
     * Reads the single character at index 16, the seventeenth, as a digit; odd gives "1" and even
     * gives "2", the codes the classifiers below mark as male and female in their own comments.
     * For example a digit 7 gives 7 % 2 = 1, so "1", and a digit 4 gives "2".
     */
    public static String getSex(String idCard) {
        String id = null == idCard ? "" : idCard;
        String substring = id.substring(16, 17);

        // A non-digit at that position makes parseInt throw NumberFormatException, and an ID
        // shorter than 17 characters fails on the substring before that.
        int i = Integer.parseInt(substring);

        return i % 2 == 0 ? "2" : "1";
    }


    /**
     * 身高标准  1 标准身高 2 矮个子  3  高个子
     */
    public static Integer IsHeightLevel(Integer age,String gender,String heightCm){

        // Starts at 1, standard; the switch below can only set 2 or 3, so ages 1 to 6 break out
        // with 1 whatever the height.
        int level = 1 ;
        // A null age, a blank gender or height, or a height containing the text "null" returns -1
        // before parsing; any other non-numeric height still reaches parseDouble and throws.
        if (age==null||StrUtil.isBlank(heightCm)||StrUtil.isBlank(gender)||heightCm.contains("null")){
            return -1;
        }
        double height = Double.parseDouble(heightCm);

        if("1".equals(gender)){//男生

            // Each case tests short first and breaks at once, so the tall test after it only runs
            // for heights not below the short bound. Zero or negative heights fail height>0, are
            // never marked short and end as 1. Example, age 9 with 150.0: not below 125.0, above
            // 146.6, so 3; with 140.0 it stays 1; a height equal to the upper bound is still 1.
            switch (age){
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6: break; // 默认标准
                case 7:
                    if (height>0&&height<115.7){
                        level=2;
                        break; // 矮个子
                    }; 	level = height>135.4?3:level ; break; //男7  矮  -115.7以下  标准 115.7以上-135.4以下  高 高于135.4
                case 8: if (height>0&&height<120.6){
                    level=2;
                    break; // 矮个子
                };level = height>141.0?3:level ; break; //男8  矮  -120.6以下  标准 120.6以上-141.0以下  高 高于141.0
                case 9: if (height>0&&height<125.0){
                    level=2;
                    break; // 矮个子
                };level = height>146.6?3:level ; break; //男9  矮  -125.0以下  标准 125.0以上-146.6以下  高 高于146.6
                case 10: if (height>0&&height<130.0){
                    level=2;
                    break; // 矮个子
                };level = height>152.4?3:level ; break; //男10  矮  -130.0以下  标准 130.0以上-152.4以下  高 高于152.4
                case 11: if (height>0&&height<133.7){
                    level=2;
                    break; // 矮个子
                };level = height>159.7?3:level ; break; //男11  矮  -133.7以下  标准 133.7-159.7以下  高 高于159.7
                case 12: if (height>0&&height<138.4){
                    level=2;
                    break; // 矮个子
                };level = height>167.3?3:level ; break; //男12  矮  -138.4以下  标准 138.4以上-167.3以下  高 高于167.3
                case 13: if (height>0&&height<145.1){
                    level=2;
                    break; // 矮个子
                };level = height>173.4?3:level ; break; //男13  矮  -145.1以下  标准 145.1以上-173.4以下  高 高于173.4
                case 14: if (height>0&&height<151.6){
                    level=2;
                    break; // 矮个子
                };level = height>177.5?3:level ; break; //男14  矮  -151.6以下  标准 151.6以上-177.5以下  高 高于177.5
                case 15: if (height>0&&height<157.2){
                    level=2;
                    break; // 矮个子
                };level = height>180?3:level ; break; //男15  矮  -157.2以下  标准 157.2以上-180.0以下  高 高于180.0
                case 16: if (height>0&&height<160){
                    level=2;
                    break; // 矮个子
                };level = height>181?3:level ; break; //男16   矮  -160.0以下  标准 160以上-181.0以下  高 高于181.0
                case 17:if (height>0&&height<161.2){
                    level=2;
                    break; // 矮个子
                };level = height>181.9?3:level ; break; //男17  矮  -161.2以下  标准 161.2-181.9以下  高 高于181.9
                // Every age above 17 reuses the age-17 bounds; age 0 or below is the only other
                // way here and falls past the if to return -1.
                default: if (age>17){
                    if (height>0&&height<161.2){
                        level=2;
                        break; //  矮个子
                    }; level = height>181.9?3:level ;  //男18+   矮  -161.2以下  标准 161.2-181.9以下  高 高于181.9
                    break;}
                return -1;
            }

        }else if ("2".equals(gender)){//女

            // Same layout as the male table with female bounds; ages above 17 reuse the age-17
            // bounds and age 0 or below returns -1. Example, age 12 with 138.0: above zero and
            // below 139.7, so 2.
            switch (age){
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6: break;
                case 7:
                    if (height>0&&height<114.3){//矮个子
                        level=2; break;
                    }; level = height>134.0?3:level ;break; //女7  矮  -114.3以下  标准  高个子 高于134.0
                case 8: if (height>0&&height<119.2){//矮个子
                    level=2; break;
                }; level = height>139.6?3:level ; break; //女8   矮  -119.2以下  标准  高个子 高于139.6
                case 9: if (height>0&&height<124.0){//矮个子
                    level=2; break;
                }; level = height>146.5?3:level ; break; //女9  矮  -124.0以下  标准  高个子 高于146.5
                case 10: if (height>0&&height<129.1){//矮个子
                    level=2; break;
                }; level = height>153.3?3:level ; break; //女10 矮  -129.1以下  标准  高个子 高于153.3
                case 11: if (height>0&&height<134.2){//矮个子
                    level=2; break;
                }; level = height>159.6?3:level ; break; //女11  矮  -134.2以下  标准  高个子 高于159.6
                case 12: if (height>0&&height<139.7){//矮个子
                    level=2; break;
                }; level = height>163.5?3:level ; break; //女12  矮  -139.7以下  标准  高个子 高于163.5
                case 13: if (height>0&&height<145.6){//矮个子
                    level=2; break;
                }; level = height>166.0?3:level ; break; //女13  矮  -145.6以下  标准  高个子 高于166.0
                case 14: if (height>0&&height<148.2){//矮个子
                    level=2; break;
                }; level = height>167.2?3:level ; break; //女14 矮  -148.2以下  标准  高个子 高于167.2
                case 15: if (height>0&&height<149.2){//矮个子
                    level=2; break;
                }; level = height>168.0?3:level ; break; //女15 矮  -149.2以下  标准  高个子 高于168.0
                case 16: if (height>0&&height<150.0){//矮个子
                    level=2; break;
                }; level = height>168.3?3:level ; break; //女16 矮  -150.0以下  标准  高个子 高于168.3
                case 17: if (height>0&&height<150.1){//矮个子
                    level=2; break;
                }; level = height>168.8?3:level ; break; //女17 矮  -150.1以下  标准  高个子 高于168.8
                default: if (age>17){
                    if (height>0&&height<150.1){//矮个子
                        level=2; break;
                    }; level = height>168.8?3:level ; break; //女18+ 矮  -150.1以下  标准  高个子 高于168.8
                }return -1;
            }


        }else {
            // Any gender code other than "1" or "2" gets -1, even with a valid age and height.
            return -1;
        }
        // Reached only through a break out of one of the switches, so the result is 1, 2 or 3.
        return level;

    }




    /**
     * 体重标准  0 失衡  1 标准体重  2 肥胖
     */
    public static Integer IsWeightLevel(Integer age,String gender,String weightKg){

        // A value with a leading dot returns -1 before parsing. This call runs ahead of the blank
        // check, so a null weightKg is skipped here and left to the blank check.
        if (weightKg != null && weightKg.startsWith(".")){
            return -1;
        }
        // Starts at 1, standard; cases lower it to 0 for underweight, raise it to 2 for obese, or
        // set -1 when the weight is zero or negative.
        int level = 1 ;
        // A null age, a blank gender or weight, or a weight containing the text "null" returns -1
        // here; anything else non-numeric is left to parseDouble.
        if (age==null||StrUtil.isBlank(weightKg)||StrUtil.isBlank(gender)||weightKg.contains("null")){
            return -1;
        }

        // Double.parseDouble throws NumberFormatException for text such as "abc", so the caller
        // sees an exception rather than -1.
        double weight = Double.parseDouble(weightKg);

        if("1".equals(gender)){

            // Each case first gives 0 for a weight above zero but below the lower bound. The
            // nested ternary then gives 2 above the upper bound, keeps 1 from the lower bound up
            // to and including the upper bound, and gives -1 for zero or negative weights. Ages 1
            // to 5 break at once and keep 1. Example, age 10 with 45: not below 15.0, above 41.0,
            // so 2; with exactly 15.0 it is 1.
            switch (age){
                case 1:
                case 2:
                case 3:
                case 4:
                case 5: break;
                // The f suffix makes float literals, which widen to double for each comparison;
                // whole values such as 12.0 convert exactly, so the bounds compare as written.
                case 6: if (weight>0&&weight<12.0f){level=0; break;}; level = weight>20.0f?2:weight>=12.0f?level: -1 ;break; //男6  失衡  -12.0以下  标准 12.0-20.0  肥胖 20.0以上
                case 7:if (weight>0&&weight<13.0f){level=0; break;}; level = weight>30.0f?2:weight>=13.0f?level: -1 ;break; //男7   失衡  -13.0以下  标准 13.0-30.0  肥胖 30.0以上
                case 8: if (weight>0&&weight<14.0f){level=0; break;}; level = weight>33.0f?2:weight>=14.0f?level: -1 ;break; //男8  失衡  -14.0以下  标准 14.0-33.0  肥胖 33.0以上
                case 9: if (weight>0&&weight<14.0f){level=0; break;}; level = weight>37.0f?2:weight>=14.0f?level: -1 ;break; //男9  失衡  -14.0以下  标准 14.0-37.0  肥胖 37.0以上
                case 10: if (weight>0&&weight<15.0f){level=0; break;}; level = weight>41.0f?2:weight>=15.0f?level: -1 ;break; //男10  失衡  -15.0以下  标准 15.0-41.0  肥胖 41.0以上
                case 11:if (weight>0&&weight<16.0f){level=0; break;}; level = weight>46.0f?2:weight>=16.0f?level: -1 ;break; //男11   失衡  -16.0以下  标准 16.0-46.0  肥胖 46.0以上
                case 12: if (weight>0&&weight<17.0f){level=0; break;}; level = weight>52.0f?2:weight>=17.0f?level: -1 ;break; //男12  失衡  -17.0以下  标准 17.0-52.0  肥胖 52.0以上
                case 13: if (weight>0&&weight<19.0f){level=0; break;}; level = weight>61.0f?2:weight>=19.0f?level: -1 ;break; //男13  失衡  -19.0以下  标准 19.0-61.0  肥胖 61.0以上
                case 14: if (weight>0&&weight<23.0f){level=0; break;}; level = weight>67.0f?2:weight>=23.0f?level: -1 ;break; //男14  失衡  -23.0以下  标准 23.0-67.0  肥胖 67.0以上
                case 15: if (weight>0&&weight<29.0f){level=0; break;}; level = weight>71.0f?2:weight>=29.0f?level: -1 ;break; //男15  失衡  -29.0以下  标准 29-71.0  肥胖 71.0以上
                // From here some upper bounds are int literals; they widen to double and compare
                // the same way as the float ones.
                case 16:if (weight>0&&weight<34.0f){level=0; break;}; level = weight>85?2:weight>=34.0f?level: -1 ;break; //男16  失衡  -34.0以下  标准 34.0-85  肥胖 85.0以上
                case 17: if (weight>0&&weight<36.0f){level=0; break;}; level = weight>90?2:weight>=36.0f?level: -1 ;break; //男17   失衡  -36.0以下  标准 36.0-90  肥胖 90.0以上
                case 18: if (weight>0&&weight<38.0f){level=0; break;}; level = weight>90?2:weight>=38.0f?level: -1 ;break; //男18(成年)  失衡  -38.0以下  标准 38.0-90  肥胖 90.0以上
                // Ages above 18 share one bound pair, 40.0 to 90; age 0 or below skips the if and
                // returns -1.
                default: if (age>18){
                    if (weight>0&&weight<40.0f){level=0; break;}; level = weight>90?2:weight>=40.0f?level: -1 ;break; //男18以上(成年)  失衡  -40.0以下  标准 40.0-90  肥胖 90.0以上
                }
                return -1 ;
            }



        }else if("2".equals(gender)){

            // Unlike the male table there are no cases for ages 1 to 5, so those ages reach
            // default, fail age>16 and return -1, as does age 0 or below. Ages 6 to 16 each have
            // their own bounds and the same 0, 1, 2 or -1 logic as the male table. Example, age 13
            // with 22.5: above zero and below 23.0, so 0.
            switch (age){
                case 6: if (weight>0&&weight<12.0f){level=0; break;}; level = weight>20.0f?2:weight>=12.0f?level: -1 ;break; //女6   失衡  -12.0以下  标准 12.0-20.0  肥胖 20.0以上
                case 7: if (weight>0&&weight<12.0f){level=0; break;}; level = weight>29.0f?2:weight>=12.0f?level: -1 ;break; //女7   失衡  -12.0以下  标准 12.0-29.0  肥胖 29.0以上
                case 8: if (weight>0&&weight<13.0f){level=0; break;}; level = weight>32.0f?2:weight>=13.0f?level: -1 ;break; //女8   失衡  -13.0以下  标准 13.0-32.0  肥胖 32.0以上
                case 9: if (weight>0&&weight<14.0f){level=0; break;}; level = weight>36.0f?2:weight>=14.0f?level: -1 ;break; //女9   失衡  -14.0以下  标准 14.0-36.0  肥胖 36.0以上
                case 10:if (weight>0&&weight<15.0f){level=0; break;}; level = weight>42.0f?2:weight>=15.0f?level: -1 ;break; //女10   失衡  -15.0以下  标准 15.0-42.0 肥胖 42.0以上
                case 11: if (weight>0&&weight<15.0f){level=0; break;}; level = weight>48.0f?2:weight>=15.0f?level: -1 ;break; //女11   失衡  -15.0以下  标准 15.0-48.0  肥胖 48.0以上
                case 12: if (weight>0&&weight<17.0f){level=0; break;}; level = weight>54.0f?2:weight>=17.0f?level: -1 ;break; //女12   失衡  -17.0以下  标准 17.0-54.0  肥胖 54.0以上
                case 13: if (weight>0&&weight<23.0f){level=0; break;}; level = weight>59.0f?2:weight>=23.0f?level: -1 ;break; //女13   失衡  -23.0以下  标准 23.0-59.0  肥胖 59.0以上
                case 14: if (weight>0&&weight<26.0f){level=0; break;}; level = weight>62.0f?2:weight>=26.0f?level: -1 ;break;//女14  失衡  -26.0以下  标准 26.0-62.0  肥胖 62.0以上
                case 15: if (weight>0&&weight<29.0f){level=0; break;}; level = weight>70.0f?2:weight>=29.0f?level: -1 ;break;//女15   失衡  -29.0以下  标准 29.0-70.0  肥胖 70.0以上
                case 16: if (weight>0&&weight<31.0f){level=0; break;}; level = weight>75.0f?2:weight>=31.0f?level: -1 ;break;//女16   失衡  -31.0以下  标准 31.0-75.0  肥胖 75.0以上
                // Every age above 16 uses the adult bounds 32.0 to 80.0; ages 17 and 18 have no
                // cases of their own.
                default: if (age>16){
                    if (weight>0&&weight<32.0f){level=0; break;}; level = weight>80.0f?2:weight>=32.0f?level: -1 ;break;//女16以上(成人)   失衡  -32.0以下  标准 32.0-80.0  肥胖 80.0以上
                }
                return -1 ;
            }
        }else {
            // Any gender code other than "1" or "2" returns -1.
            return -1 ;
        }
        // Reached only through a break out of a switch, so the result is 0, 1, 2 or -1 from a zero
        // or negative weight.
        return level;

    }





    /**
     * BMI 等级  0 正常  1 超重  2 肥胖  3 偏瘦  4 消瘦
     */
    public static int IsOverweight(String age,String gender,String weightKg,String heightCm){

        // All four strings must be non-null and non-empty, or the method returns -1. A
        // whitespace-only string passes this test and then makes parseDouble throw. Age is only
        // parsed in the default branches.
        if (age!=null&&StrUtil.isNotEmpty(age)&&
                weightKg!=null&&StrUtil.isNotEmpty(weightKg) &&
                heightCm!=null&&StrUtil.isNotEmpty(heightCm) &&
                gender!=null&&StrUtil.isNotEmpty(gender)
        ){

            // A non-numeric weight throws NumberFormatException here rather than returning -1.
            double weight = Double.parseDouble(weightKg);
            // Converts centimetres to metres so that weight / (height * height) is the usual kg/m²
            // BMI. Example: 30 kg and 130 cm give 30 / (1.3 * 1.3) ≈ 17.75.
            double height = Double.parseDouble(heightCm) / 100;
            double bmi = weight / ( height * height );

            if ("1".equals(gender)){

                // The age string must equal a label exactly, such as "8.0"; "8" or "8.00" misses
                // every case, reaches default, parses below 18 and returns -1. Within a case the
                // checks run in order: obese 2, overweight 1, severely thin 4, thin 3, else 0.
                // Tracing 17.75 at "8.0": not at least 19.7, not in 17.8 to 19.7, not at most
                // 13.6, not in 13.6 to 14.0, so 0.
                switch (age){
                    case "6.0": if (bmi >= 17.7) return 2;if (bmi >= 16.4&&bmi < 17.7) return 1; if (bmi > 0&&bmi <= 13.2) return 4; if (bmi > 13.2&&bmi <= 13.4) return 3; return 0;
                    case "6.5": if (bmi >= 18.1) return 2;if (bmi >= 16.7&&bmi < 18.1) return 1; if (bmi > 0&&bmi <= 13.4) return 4; if (bmi > 13.4&&bmi <= 13.8) return 3; return 0;
                    case "7.0": if (bmi >= 18.7) return 2;if (bmi >= 17.0&&bmi < 18.7) return 1; if (bmi > 0&&bmi <= 13.5) return 4; if (bmi > 13.5&&bmi <= 13.9) return 3; return 0;
                    case "7.5": if (bmi >= 19.2) return 2;if (bmi >= 17.4&&bmi < 19.2) return 1; if (bmi > 0&&bmi <= 13.5) return 4; if (bmi > 13.5&&bmi <= 13.9) return 3; return 0;
                    case "8.0": if (bmi >= 19.7) return 2;if (bmi >= 17.8&&bmi < 19.7) return 1; if (bmi > 0&&bmi <= 13.6) return 4; if (bmi > 13.6&&bmi <= 14.0) return 3; return 0;
                    case "8.5": if (bmi >= 20.3) return 2;if (bmi >= 18.1&&bmi < 20.3) return 1; if (bmi > 0&&bmi <= 13.6) return 4; if (bmi > 13.6&&bmi <= 14.0) return 3; return 0;
                    case "9.0": if (bmi >= 20.8) return 2;if (bmi >= 18.5&&bmi < 20.8) return 1; if (bmi > 0&&bmi <= 13.7) return 4; if (bmi > 13.7&&bmi <= 14.1) return 3; return 0;
                    case "9.5": if (bmi >= 21.4) return 2;if (bmi > 18.9&&bmi < 21.4) return 1; if (bmi > 0&&bmi <= 13.8) return 4; if (bmi > 13.8&&bmi <= 14.2) return 3; return 0;
                    case "10.0": if (bmi >= 21.9) return 2;if (bmi >= 19.2&&bmi < 21.9) return 1; if (bmi > 0&&bmi <= 13.9) return 4; if (bmi > 13.9&&bmi <= 14.4) return 3; return 0;
                    case "10.5": if (bmi >= 22.5) return 2;if (bmi >= 19.6&&bmi < 22.5) return 1; if (bmi > 0&&bmi <= 14.0) return 4; if (bmi > 14.0&&bmi <= 14.6) return 3; return 0;
                    case "11.0": if (bmi >= 23.0) return 2;if (bmi >= 19.9&&bmi < 23.0) return 1; if (bmi > 0&&bmi <= 14.2) return 4; if (bmi > 14.2&&bmi <= 14.9) return 3; return 0;
                    case "11.5": if (bmi >= 23.6) return 2;if (bmi >= 20.3&&bmi < 23.6) return 1; if (bmi > 0&&bmi <= 14.3) return 4; if (bmi > 14.3&&bmi <= 15.1) return 3; return 0;
                    case "12.0": if (bmi >= 24.1) return 2;if (bmi >= 20.7&&bmi < 24.1) return 1; if (bmi > 0&&bmi <= 14.4) return 4; if (bmi > 14.4&&bmi <= 15.4) return 3; return 0;
                    case "12.5": if (bmi >= 24.7) return 2;if (bmi >= 21.0&&bmi < 24.7) return 1; if (bmi > 0&&bmi <= 14.5) return 4; if (bmi > 14.5&&bmi <= 15.6) return 3; return 0;
                    case "13.0": if (bmi >= 25.2) return 2;if (bmi >= 21.4&&bmi < 25.2) return 1; if (bmi > 0&&bmi <= 14.8) return 4; if (bmi > 14.8&&bmi <= 15.9) return 3; return 0;
                    case "13.5": if (bmi >= 25.7) return 2;if (bmi >= 21.9&&bmi < 25.7) return 1; if (bmi > 0&&bmi <= 15.0) return 4; if (bmi > 15.0&&bmi <= 16.1) return 3; return 0;
                    case "14.0": if (bmi >= 26.1) return 2;if (bmi >= 22.3&&bmi < 26.1) return 1; if (bmi > 0&&bmi <= 15.3) return 4; if (bmi > 15.3&&bmi <= 16.4) return 3; return 0;
                    case "14.5": if (bmi >= 26.4) return 2;if (bmi >= 22.6&&bmi < 26.4) return 1; if (bmi > 0&&bmi <= 15.5) return 4; if (bmi > 15.5&&bmi <= 16.7) return 3; return 0;
                    case "15.0": if (bmi >= 26.6) return 2;if (bmi >= 22.9&&bmi < 26.6) return 1; if (bmi > 0&&bmi <= 15.8) return 4; if (bmi > 15.8&&bmi <= 16.9) return 3; return 0;
                    case "15.5": if (bmi >= 26.9) return 2;if (bmi >= 23.1&&bmi < 26.9) return 1; if (bmi > 0&&bmi <= 16.0) return 4; if (bmi > 16.0&&bmi <= 17.0) return 3; return 0;
                    case "16.0": if (bmi >= 27.1) return 2;if (bmi >= 23.3&&bmi < 27.1) return 1; if (bmi > 0&&bmi <= 16.2) return 4; if (bmi > 16.2&&bmi <= 17.3) return 3; return 0;
                    case "16.5": if (bmi >= 27.4) return 2;if (bmi >= 23.5&&bmi < 27.4) return 1; if (bmi > 0&&bmi <= 16.4) return 4; if (bmi > 16.4&&bmi <= 17.5) return 3; return 0;
                    case "17.0": if (bmi >= 27.6) return 2;if (bmi >= 23.7&&bmi < 27.6) return 1; if (bmi > 0&&bmi <= 16.6) return 4; if (bmi > 16.6&&bmi <= 17.7) return 3; return 0;
                    case "17.5": if (bmi >= 27.8) return 2;if (bmi >= 23.8&&bmi < 27.8) return 1; if (bmi > 0&&bmi <= 16.8) return 4; if (bmi > 16.8&&bmi <= 17.9) return 3; return 0;
                    // An age parsing to 18 or more, "18.0" included, uses the adult cut-offs 28
                    // and 24 and the age-17.5 thin bounds. A label outside the table such as "5.5"
                    // parses below 18 and returns -1, and a non-numeric age throws
                    // NumberFormatException here.
                    default:if (Double.parseDouble(age)>=18){
                        if (bmi >= 28) return 2;if (bmi >= 24&&bmi < 28) return 1; if (bmi > 0&&bmi <= 16.8) return 4; if (bmi > 16.8&&bmi <= 17.9) return 3; return 0;
                    }
                    return -1;
                }

            }else if ("2".equals(gender)){

                // Female labels run from "6.0" to "18.0" with the same check order as the male
                // table. From "18.0" on there are no thin bounds, so only 2, 1 or 0 come back for
                // those ages.
                switch (age){
                    case "6.0": if (bmi >= 17.5) return 2;if (bmi >= 16.2&&bmi < 17.5) return 1; if (bmi > 0&&bmi <= 12.8) return 4; if (bmi > 12.8&&bmi <= 13.1) return 3; return 0;
                    case "6.5": if (bmi >= 18.0) return 2;if (bmi >= 16.5&&bmi < 18.0) return 1; if (bmi > 0&&bmi <= 12.9) return 4; if (bmi > 12.9&&bmi <= 13.3) return 3; return 0;
                    case "7.0": if (bmi >= 18.5) return 2;if (bmi >= 16.8&&bmi < 18.5) return 1; if (bmi > 0&&bmi <= 13.0) return 4; if (bmi > 13.0&&bmi <= 13.4) return 3; return 0;
                    case "7.5": if (bmi >= 19) return 2;if (bmi >= 17.2&&bmi < 19) return 1; if (bmi > 0&&bmi <= 13.0) return 4; if (bmi > 13.0&&bmi <= 13.5) return 3; return 0;
                    case "8.0": if (bmi >= 19.4) return 2;if (bmi >= 17.6&&bmi < 19.4) return 1; if (bmi > 0&&bmi <= 13.1) return 4; if (bmi > 13.1&&bmi <= 13.6) return 3; return 0;
                    case "8.5": if (bmi >= 19.9) return 2;if (bmi >= 18.1&&bmi < 19.9) return 1; if (bmi > 0&&bmi <= 13.1) return 4; if (bmi > 13.1&&bmi <= 13.7) return 3; return 0;
                    case "9.0": if (bmi >= 20.4) return 2;if (bmi >= 18.5&&bmi < 20.4) return 1; if (bmi > 0&&bmi <= 13.2) return 4; if (bmi > 13.2&&bmi <= 13.8) return 3; return 0;
                    case "9.5": if (bmi >= 21) return 2;if (bmi > 19&&bmi < 21) return 1; if (bmi > 0&&bmi <= 13.2) return 4; if (bmi > 13.2&&bmi <= 13.9) return 3; return 0;
                    case "10.0": if (bmi >= 21.5) return 2;if (bmi >= 19.5&&bmi < 21.5) return 1; if (bmi > 0&&bmi <= 13.3) return 4; if (bmi > 13.3&&bmi <= 14.0) return 3; return 0;
                    case "10.5": if (bmi >= 22.1) return 2;if (bmi >= 20.0&&bmi < 22.1) return 1; if (bmi > 0&&bmi <= 13.4) return 4; if (bmi > 13.4&&bmi <= 14.1) return 3; return 0;
                    case "11.0": if (bmi >= 22.7) return 2;if (bmi >= 20.5&&bmi < 22.7) return 1; if (bmi > 0&&bmi <= 13.7) return 4; if (bmi > 13.7&&bmi <= 14.3) return 3; return 0;
                    case "11.5": if (bmi >= 23.3) return 2;if (bmi >= 21.1&&bmi < 23.3) return 1; if (bmi > 0&&bmi <= 13.9) return 4; if (bmi > 13.9&&bmi <= 14.5) return 3; return 0;
                    case "12.0": if (bmi >= 23.9) return 2;if (bmi >= 21.5&&bmi < 23.9) return 1; if (bmi > 0&&bmi <= 14.1) return 4; if (bmi > 14.1&&bmi <= 14.7) return 3; return 0;
                    case "12.5": if (bmi >= 24.5) return 2;if (bmi >= 21.9&&bmi < 24.5) return 1; if (bmi > 0&&bmi <= 14.3) return 4; if (bmi > 14.3&&bmi <= 14.9) return 3; return 0;
                    case "13.0": if (bmi >= 25) return 2;if (bmi >= 22.2&&bmi < 25) return 1; if (bmi > 0&&bmi <= 14.6) return 4; if (bmi > 14.6&&bmi <= 15.3) return 3; return 0;
                    case "13.5": if (bmi >= 25.6) return 2;if (bmi >= 22.6&&bmi < 25.6) return 1; if (bmi > 0&&bmi <= 14.9) return 4; if (bmi > 14.9&&bmi <= 15.6) return 3; return 0;
                    case "14.0": if (bmi >= 25.9) return 2;if (bmi >= 22.8&&bmi < 25.9) return 1; if (bmi > 0&&bmi <= 15.3) return 4; if (bmi > 15.3&&bmi <= 16.0) return 3; return 0;
                    case "14.5": if (bmi >= 26.3) return 2;if (bmi >= 23.0&&bmi < 26.3) return 1; if (bmi > 0&&bmi <= 15.7) return 4; if (bmi > 15.7&&bmi <= 16.3) return 3; return 0;
                    case "15.0": if (bmi >= 26.6) return 2;if (bmi >= 23.2&&bmi < 26.6) return 1; if (bmi > 0&&bmi <= 16.0) return 4; if (bmi > 16.0&&bmi <= 16.6) return 3; return 0;
                    case "15.5": if (bmi >= 26.9) return 2;if (bmi >= 23.4&&bmi < 26.9) return 1; if (bmi > 0&&bmi <= 16.2) return 4; if (bmi > 16.2&&bmi <= 16.8) return 3; return 0;
                    case "16.0": if (bmi >= 27.1) return 2;if (bmi >= 23.6&&bmi < 27.1) return 1; if (bmi > 0&&bmi <= 16.4) return 4; if (bmi > 16.4&&bmi <= 17.0) return 3; return 0;
                    case "16.5": if (bmi >= 27.4) return 2;if (bmi >= 23.7&&bmi < 27.4) return 1; if (bmi > 0&&bmi <= 16.5) return 4; if (bmi > 16.5&&bmi <= 17.1) return 3; return 0;
                    case "17.0": if (bmi >= 27.6) return 2;if (bmi >= 23.8&&bmi < 27.6) return 1; if (bmi > 0&&bmi <= 16.6) return 4; if (bmi > 16.6&&bmi <= 17.2) return 3; return 0;
                    case "17.5": if (bmi >= 27.8) return 2;if (bmi >= 23.9&&bmi < 27.8) return 1; if (bmi > 0&&bmi <= 16.7) return 4; if (bmi > 16.7&&bmi <= 17.3) return 3; return 0;
                    case "18.0": if (bmi >= 28) return 2;if (bmi >= 24&&bmi < 28) return 1; return 0;
                    // Strictly greater than 18, since "18.0" has its own case above; unlisted
                    // labels below 18 return -1 and non-numeric ones throw.
                    default:if (Double.parseDouble(age)>18){
                        if (bmi >= 28) return 2;if (bmi >= 24&&bmi < 28) return 1; return 0;
                    }
                        return -1;
                }

            }else {
                // Any gender other than "1" or "2" returns -1 even though the BMI has already been
                // computed.
                return -1;
            }


        }else {
            // Returned when any of the four arguments is null or empty, before anything is parsed.
            return -1;
        }

    }

}
