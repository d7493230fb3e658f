/*
 * Builds a lookup table from device codes to display names, filled once on first request, and
 * offers reverse lookups from a display name back to its code. getRefractometerMap fills the
 * shared static map inside a class-level lock so the twelve entries are added only once. getKey
 * and getKeyList scan whatever map they are given, so they work on this table or on any other
 * String-to-String map.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefractometerMapUtilSWCLY {

    public static Map<String, String> map;

    public static Map<String, String> getRefractometerMap() {
        if (map == null) {
            synchronized (RefractometerMapUtilSWCLY.class) {
                if (map == null) {
                    map = new HashMap<>();
                    map.put("IOLMASTER500", "Master500");
                    map.put("IOLMASTER500V2", "Master500新版");
                    map.put("IOLMASTER700", "Master700");
                    map.put("SUOWEI9000", "索维9000(V1版)");
                    map.put("SUOWEI9000V2", "索维9000(V2版)");
                    map.put("NIDEK_AL_SCAN", "尼德克AL-Scan");
                    map.put("NIDEK_AL_SCANPC", "尼德克AL-Scan-PC版");
                    map.put("MOPTIM_ColomboIOL", "MOPTIM_ColomboIOL");
                    map.put("essilorsw9000ark", "essilorsw9000ark");
                    map.put("stareyes900", "万灵STAREYES-900");
                    map.put("syseyeIOL", "新视野SYSEYE");
                    map.put("LUS_1000", "LUS_1000");
                }
            }
        }
        return map;
    }

    /**
     * Keeps overwriting key on every match, so when several keys share a value the result is the
     * last one in HashMap iteration order. It is null when nothing matches or value is null, and a
     * null value stored in the map throws NullPointerException at the equals call.
     */
    public static String getKey(Map<String, String> map, String value) {
        String key = null;
        //Map,HashMap并没有实现Iteratable接口.不能用于增强for循环.
        for (String getKey : map.keySet()) {
            if (map.get(getKey).equals(value)) {
                key = getKey;
            }
        }
        return key;
    }

    /**
     * Same scan as getKey, but it collects every matching key, so no match gives an empty list
     * rather than null.
     */
    public static List<String> getKeyList(HashMap<String, String> map, String value) {
        List<String> keyList = new ArrayList<>();
        for (String getKey : map.keySet()) {
            if (map.get(getKey).equals(value)) {
                keyList.add(getKey);
            }
        }
        return keyList;
    }

}
