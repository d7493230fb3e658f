/*
 * Maps three device codes to their display names, building the map lazily once under a class lock.
 * It offers the same reverse searches from name to code as the other device maps, scanning every
 * entry of the map passed in.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc: 验光设备名称对应
 */
public class RefractometerMapUtilJDJ {
    public static Map<String, String> map;

    /**
     * The inner null check stops two threads that both saw null from creating and filling the map
     * twice.
     */
    public static Map<String, String> getRefractometerMap() {
        if (map == null) {
            synchronized (RefractometerMapUtilJDJ.class) {
                if (map == null) {
                    map = new HashMap<>();
                    map.put("TOPCON_CL200_TOUCH", "拓普康CL-200");
                    map.put("TOPCON_CL2500", "拓普康CL-2500");
                    map.put("TOPCON_CL2800", "拓普康CL-2800");

                }
            }

        }
        return map;
    }

    /**
     * 通过value值取得对应key值
     *
     * @param map
     * @param value
     * @return
     */
    public static String getKey(Map<String, String> map, String value) {
        String key = null;
        // The three names here are all different, so a search against this class's own map finds
        // at most one code, or returns null when none matches.
        for (String getKey : map.keySet()) {
            if (map.get(getKey).equals(value)) {
                key = getKey;
            }
        }
        return key;
    }

    /**
     * 通过value值取得对应所有key值
     *
     * @param map
     * @param value
     * @return
     */
    public static List<String> getKeyList(HashMap<String, String> map, String value) {
        // Every code whose name equals the value is added, and the result is empty when there is
        // no match.
        List<String> keyList = new ArrayList<>();
        for (String getKey : map.keySet()) {
            if (map.get(getKey).equals(value)) {
                keyList.add(getKey);
            }
        }
        return keyList;
    }
}
