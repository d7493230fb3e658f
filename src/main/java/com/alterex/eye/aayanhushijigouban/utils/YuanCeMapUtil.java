/*
 * Supplies a lazily built, shared lookup from storage keys to category display names, plus a
 * reverse lookup from a display name back to its key.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 原测、复测页面左侧分类：保存在 DIFFERENT_DETAIL 里的键与分类显示名称
 */
public class YuanCeMapUtil {

    private static Map<String, String> map;

    /**
     * The map is filled once under the class lock, and the same HashMap is returned on every call.
     * Any change a caller makes is therefore seen by all later callers.
     */
    public static Map<String, String> getYuanCeMap() {
        if (map == null) {
            synchronized (YuanCeMapUtil.class) {
                if (map == null) {
                    map = new HashMap<String, String>();
                    // 体检（原测、复测）
                    map.put("JICHUJIANCHA", "形态指标");
                    map.put("NEIKE", "内科");
                    map.put("WAIKE", "外科");
                    map.put("SHENGZHIKE", "生殖科");
                    map.put("WUGUANKE", "耳鼻喉科");
                    map.put("YANKE", "眼科");
                    map.put("KOUQIANGKE", "口腔科");
                    map.put("JIANYANSHIYAN", "实验室检查");
                    // 常见病复测
                    map.put("JI_BING_SHI", "疾病史");
                    map.put("SHI_LI", "视力");
                    map.put("QU_GUANG", "屈光");
                    map.put("SHEN_GAO", "身高");
                    map.put("TI_ZHONG", "体重");
                    map.put("XUE_YA", "血压");
                    map.put("JI_ZHU_WAN_QU", "脊柱弯曲");
                    map.put("XING_ZHENG", "性征");
                    map.put("QU_CHI", "龋齿");
                }
            }
        }
        return map;
    }

    /**
     * 按显示名称查键，没有时返回 null
     */
    public static String getKey(Map<String, String> map, String value) {
        // Scans every entry, because the map is keyed the other way; for example, "眼科" yields
        // "YANKE". HashMap order is unspecified, so if two keys shared a display name either key
        // could come back; the names filled in here are all distinct.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
