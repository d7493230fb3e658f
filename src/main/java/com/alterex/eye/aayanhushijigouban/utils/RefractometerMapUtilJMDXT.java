/*
 * Maps fifteen device codes, including a catch-all "others" entry, to display names. Most names
 * are identical to their codes, and only four entries carry a different Chinese name. The map is
 * built lazily once under a class lock, and two reverse searches scan any given map from name back
 * to code.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc: 验光设备名称对应
 */
public class RefractometerMapUtilJMDXT {
    public static Map<String, String> map;

    /**
     * Built on the first call only. The repeated null check inside the lock stops two threads that
     * both saw null from filling the map twice.
     */
    public static Map<String, String> getRefractometerMap() {
        if (map == null) {
            synchronized (RefractometerMapUtilJMDXT.class) {
                if (map == null) {
                    map = new HashMap<>();
                    // Where a code and its name are the same, getKey returns the same text it was
                    // given.
                    map.put("Medmont", "Medmont");
                    map.put("Modi2", "Modi2");
                    map.put("Thondar_MSI_C2008", "Thondar_MSI_C2008");
                    map.put("OPTICS_BRIDGE_OVS_III", "OPTICS_BRIDGE_OVS_III");
                    map.put("Mediworks_S390H", "Mediworks_S390H");
                    map.put("MULE_LEIXIDENG_ML350", "目乐ml_350");
                    map.put("LS_5", "LS_5");
                    map.put("TONGYONG_SUOWEI8800_ADN_SO_ON", "通用眼底_索维8800等");
                    map.put("MULE_CFCX", "目乐CFCX");
                    map.put("SYSEYE_KESTREL3100M", "SYSEYE_KESTREL3100M");
                    map.put("KANGHUA_APS_AER", "康华APS_AER");
                    map.put("Gaush", "Gaush");
                    map.put("Gaush_TLS_5", "Gaush_TLS_5");
                    map.put("Gaush_TNF300", "Gaush_TNF300");
                    map.put("others", "others");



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
        // Scans all entries and keeps the last match, so a name shared by several codes yields
        // whichever one HashMap iterates last. A value that matches nothing gives null.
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
        // Matching codes are appended in iteration order into a new list, which is empty when none
        // match.
        for (String getKey : map.keySet()) {
            if (map.get(getKey).equals(value)) {
                keyList.add(getKey);
            }
        }
        return keyList;
    }
}
