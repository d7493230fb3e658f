/*
 * Reads text files from assets and turns region JSON into JsonBean lists through GsonTools. It
 * also converts contrast-sensitivity readings into a row number or a column number.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alterex.eye.aayanhushijigouban.model.JsonBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * assets 文件读取与对比敏感度读数转换
 */
public class AssetsUtil {

    private static final String MGD_ROWS = "ABCDE";

    /**
     * 读取 assets 里的文本文件（如省市区 json）
     */
    public static String getJson(String fileName, Context context) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            // Lines are appended without separators, so the file comes back with its line breaks
            // removed; on a read error, whatever was read so far is returned.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 省市区 json 数组转成列表
     */
    public static ArrayList<JsonBean> parseData(String json) {
        ArrayList<JsonBean> list = GsonTools.changeGsonToList(json, JsonBean.class);
        // A null from GsonTools becomes an empty list, so callers can iterate without checking for
        // null.
        return list == null ? new ArrayList<JsonBean>() : list;
    }

    /**
     * 对比敏感度读数（行字母 A-E 加列号，如 "B3"）换成表上的坐标：
     * 只传第一个参数时返回 x（行，A-E 为 1-5），只传第二个参数时返回 y（列号）；读数不合格返回 ""
     */
    public static String getMGDxy(String xReading, String yReading) {
        String reading = xReading != null ? xReading : yReading;
        if (TextUtils.isEmpty(reading) || reading.trim().length() < 2) {
            return "";
        }
        reading = reading.trim().toUpperCase();
        // The row is the first letter's position in "ABCDE". For " b3 ", trimming and toUpperCase
        // give "B3", so row is 1 and column is "3"; the x call returns "2" and the y call returns
        // "3".
        int row = MGD_ROWS.indexOf(reading.charAt(0));
        String column = reading.substring(1);
        if (row < 0 || !TextUtils.isDigitsOnly(column)) {
            return "";
        }
        // When both arguments are given, xReading is parsed and its x value is returned.
        return xReading != null ? String.valueOf(row + 1) : column;
    }
}
