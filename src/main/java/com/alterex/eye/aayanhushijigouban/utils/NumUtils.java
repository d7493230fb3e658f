/*
 * Static helpers for phone-number input, one-decimal rounding and a SpannableString that gives
 * digits and other characters different text sizes.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumUtils {
    /**
     * 手机号码验证
     * @param number    待验证的手机号码
     * @return PASS    true  FAIL    false
     */
    public static boolean verifyPhoneNum(String number){
        if (TextUtils.isEmpty(number)) {
            return false;
        } else {
            // matches() needs the whole string to match: a 1 followed by exactly ten digits, so
            // "12345678901" passes and "+12345678901" fails.
            return number.matches("[1]\\d{10}");
        }
    }
    /**
     * 保留一位数小数点
     * @param value
     * @return
     */
    public static double oneAfterPoint(double value){
        // DecimalFormat rounds HALF_EVEN, so 0.25 becomes 0.2 and 0.35 becomes 0.4. It uses a
        // '.' decimal separator, whatever the default locale, before parsing back.
        return Double.parseDouble(new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(value));
    }

    /**
     * 数字大 汉字小
     */
    public static SpannableString numBigTextSmall(String str,int size,int textSize){
        // Each character gets its own one-character span, using size for digits and textSize for
        // everything else; both are pixels, since AbsoluteSizeSpan(int) takes px.
        SpannableString spanText = new SpannableString(str);
        for(int i = 0; i < str.length(); i++){
            if(isNumeric(String.valueOf(spanText.charAt(i)))) {
                spanText.setSpan(new AbsoluteSizeSpan(size), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spanText.setSpan(new AbsoluteSizeSpan(textSize), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spanText;
    }

    /**
     * 判断是否是数字
     */
    public static boolean isNumeric(String content){
        // With matches() the whole input must be one digit, optionally signed, so "5" and "-5"
        // pass and "12" fails. For the single characters numBigTextSmall passes, this means 0–9
        // only.
        Pattern pattern = Pattern.compile("^[-+]?[0-9]");
        Matcher isNum = pattern.matcher(content);
        if(!isNum.matches()){
            return false;
        }
        return true;
    }
}
