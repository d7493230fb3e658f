/*
 * Provides the same lazily built code-to-display-name table and reverse lookups as the sibling
 * utility, holding three device entries instead of twelve.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefractometerMapUtilZHYG {

    public static Map<String, String> map;

    /**
     * The check outside the lock skips synchronization once the map exists; the second check
     * inside stops two threads that both saw null from building it twice.
     */
    public static Map<String, String> getRefractometerMap() {
        if (map == null) {
            synchronized (RefractometerMapUtilZHYG.class) {
                if (map == null) {
                    map = new HashMap<>();
                    map.put("NIDEKE_3100", "尼德克_3100");
                    map.put("NIDEKE_5100", "尼德克_5100");
                    map.put("TIANLE_TCS_680", "天乐TCS_680");
                }
            }
        }
        return map;
    }

    /**
     * Returns the last matching key in HashMap iteration order, or null when none matches; an
     * entry with a null value throws NullPointerException.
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
     * Collects every key whose value equals the argument; an empty list means no match.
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
