/*
 * Sorts student beans by the first character of Utils.getPingYin applied to each name, ignoring
 * case, and places A–Z before any other leading character; beans with the same first letter
 * compare as equal.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import com.alterex.eye.aayanhushijigouban.model.ZhiJianKaoHeDanGeXueShengBean;

import java.util.Comparator;

/**
 * 字母排序比较
 */
public class ContactComparatorAllStudent implements Comparator<ZhiJianKaoHeDanGeXueShengBean.DataBean> {

    @Override
    public int compare(ZhiJianKaoHeDanGeXueShengBean.DataBean bean1, ZhiJianKaoHeDanGeXueShengBean.DataBean bean2) {
        String s1 = Utils.getPingYin(bean1.getName());
        String s2 = Utils.getPingYin(bean2.getName());
        s1 = s1.charAt(0) + "";
        s2 = s2.charAt(0) + "";
        s1 = s1.toUpperCase();
        s2 = s2.toUpperCase();

        boolean one_non = !(s1.hashCode() >= "A".hashCode() && s1.hashCode() <= "Z".hashCode());
        boolean two_non = !(s2.hashCode() >= "A".hashCode() && s2.hashCode() <= "Z".hashCode());
        if (one_non && !two_non) {//左边为非字母。右边为字母，则右边应该在前面
            return 1;
        } else if (!one_non && two_non) {  //左边为字母，右边为非字母，则左边在前面
            return -1;
        } else {

            // A one-character String's hashCode is its char code, so "Z" (90) against "B" (66)
            // returns 24 and the first bean sorts after the second.
            return s1.hashCode() - s2.hashCode();
        }
    }
}
