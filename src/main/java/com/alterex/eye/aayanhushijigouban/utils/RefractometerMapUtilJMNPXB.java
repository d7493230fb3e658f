/*
 * Maps two device codes to their display names, creating the map on first request under a class
 * lock. It also provides reverse searches that find the code or codes stored for a given name.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc: 验光设备名称对应
 */
public class RefractometerMapUtilJMNPXB {
    public static Map<String, String> map;

    public static Map<String, String> getRefractometerMap() {
        if (map == null) {
            synchronized (RefractometerMapUtilJMNPXB.class) {
                if (map == null) {
                    map = new HashMap<>();
                    // The second name differs from the first only by a _2 suffix, so each name
                    // maps back to exactly one code.
                    map.put("SUOWEI7000", "索维7000");
                    map.put("SUOWEI7000_2", "索维7000_2");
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
        // A value that is not in the map, or a null value, leaves key null.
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
        List<String> keyList = new ArrayList<>();
        // Each match is added to a new list, which is empty when no name equals the value.
        for (String getKey : map.keySet()) {
            if (map.get(getKey).equals(value)) {
                keyList.add(getKey);
            }
        }
        return keyList;
    }
}
