/*
 * Orders strings by their first character only, ignoring case, with A–Z before everything else; an
 * empty string makes charAt(0) throw.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import java.util.Comparator;

/**
 * 字母排序比较
 */
public class ContactComparator implements Comparator<String> {

    @Override
    public int compare(String str1, String str2) {
        str1 = str1.charAt(0) + "";
        str2 = str2.charAt(0) + "";
        str1 = str1.toUpperCase();
        str2 = str2.toUpperCase();

        boolean one_non = !(str1.hashCode() >= "A".hashCode() && str1.hashCode() <= "Z".hashCode());
        boolean two_non = !(str2.hashCode() >= "A".hashCode() && str2.hashCode() <= "Z".hashCode());
        if (one_non && !two_non) {//左边为非字母。右边为字母，则右边应该在前面
            return 1;
        } else if (!one_non && two_non) {  //左边为字母，右边为非字母，则左边在前面
            return -1;
        } else {

            // Here both characters are letters or both are non-letters; a one-character String's
            // hashCode equals its char code, so "A" against "C" gives 65 − 67 = −2.
            return str1.hashCode() - str2.hashCode();
        }
    }
}
