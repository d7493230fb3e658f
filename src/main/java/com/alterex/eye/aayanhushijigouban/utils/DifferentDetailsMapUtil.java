/*
 * Translates stored check and screening codes into their Chinese display labels, and searches a
 * map in reverse from a label back to its codes. getDifferentDetailMap builds one shared static
 * table on first use. getKey and getKeyList scan the entries of any map they are given.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转换储存值为显示文字
 */
public class DifferentDetailsMapUtil {
    public static Map<String, String> map;

    /**
     * The first caller fills the table while holding the class lock; every later caller receives
     * the same map object.
     */
    public static Map getDifferentDetailMap() {
        if (map == null) {
            synchronized (DifferentDetailsMapUtil.class) {
                if (map == null) {
                    map = new HashMap<String, String>();
                    // 检查信息
                    map.put("JI_BING_SHI", "疾病史");
                    map.put("SHI_LI", "视力");
                    map.put("QU_GUANG", "屈光");
                    map.put("SHEN_GAO_TI_ZHONG", "身高体重");
                    map.put("XUE_YA", "血压");
                    map.put("JI_ZHU_CE_WAN", "脊柱侧弯");
                    map.put("XING_ZHENG", "性征");
                    map.put("QU_CHI", "龋齿");
                    // 特殊检查
                    map.put(ConstantValue.ID_YANWEI + "", "眼位");
                    map.put(ConstantValue.ID_YANQIUYUNDONG + "", "眼球运动");
                    map.put(ConstantValue.ID_LITISHIJUE + "", "立体视觉");
                    map.put(ConstantValue.ID_SERUOSEMANG + "", "色弱/色盲");
                    // 筛查信息
                    map.put("SHI_LI_SHAI_CHA", "视力筛查");
                    map.put("QU_GUANG_SHAI_CHA", "屈光筛查");
                    map.put("YAN_YA_JI_SHAI_CHA", "眼压计筛查");
                    map.put("SHI_YE_JIAN_CHA", "视野相关");
                    map.put("YAN_DI_XIANG_SHAI_CHA", "眼底相筛查");
                }
            }
        }
        return map;
    }

    /**
     * Scans every entry and keeps overwriting the result, so when several keys share the value,
     * the last one in HashMap iteration order is returned. null is returned when nothing matches.
     */
    public static String getKey(Map<String, String> map, String value) {
        String key = null;
        // Map,HashMap并没有实现Iteratable接口.不能用于增强for循环.
        for (String getKey : map.keySet()) {
            if (map.get(getKey).equals(value)) {
                key = getKey;
            }
        }
        return key;
    }

    /**
     * Works like getKey but collects every matching key. An empty list means no entry has the
     * value.
     */
    public static List<String> getKeyList(HashMap<String, String> map, String value) {
        List<String> list = new ArrayList<>();
        for (String getKey : map.keySet()) {
            if (map.get(getKey).equals(value)) {
                list.add(getKey);
            }
        }
        return list;
    }
}
