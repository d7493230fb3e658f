/*
 * Keeps one lazily built map from short item keys to the Chinese display names of the checkup
 * items. getDifferentDetailMap builds it on first use inside a lock on the class, then returns the
 * same instance to every caller, so a change made by one caller is seen by all. getKey searches
 * such a map backwards, from a display name to its key.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 体检筛查项目：保存勾选状态用的键与显示名称（ScreenItemChooseActivity 按名称查键保存）
 */
public class TiJianItemsMapUtil {

    /**
     * Null until the first call to getDifferentDetailMap.
     */
    private static Map<String, String> map;

    public static Map<String, String> getDifferentDetailMap() {
        if (map == null) {
            // The second null check inside the lock keeps two threads from both building the map.
            synchronized (TiJianItemsMapUtil.class) {
                if (map == null) {
                    // A HashMap, so iteration in getKey does not follow the order of these puts.
                    map = new HashMap<String, String>();
                    // Body measurements and history. Per the class comment, the keys are what gets
                    // saved, so renaming one separates it from anything stored under the old key.
                    map.put("SG", "身高");
                    map.put("GL", "骨龄");
                    map.put("TZ", "体重");
                    map.put("XIONGWEI", "胸围");
                    map.put("YAOWEI", "腰围");
                    map.put("TUNWEI", "臀围");
                    map.put("JBS", "既往病史");
                    map.put("QTBS", "其他病史");
                    // The entries from here through XBXXJC cover internal medicine items.
                    map.put("CJ", "残疾");
                    map.put("XIN", "心");
                    map.put("FEI", "肺");
                    map.put("GAN", "肝");
                    map.put("PI", "脾");
                    map.put("XY", "血压");
                    map.put("FHL", "肺活量");
                    map.put("MB", "脉搏");
                    map.put("XDT", "心电图");
                    map.put("XLCOUNT", "心率");
                    map.put("XZZY", "心脏杂音");
                    map.put("XLCHOOSE", "心律");
                    map.put("FBLY", "肺部罗音");
                    map.put("JQBSZZ", "近期不适症状");
                    map.put("QTNKJL", "其他内科记录");
                    map.put("XBXXJC", "胸部X线检查");
                    // Surgical items; JZOLD and JZ are separate keys with different names, 脊柱 and
                    // 脊柱弯曲检查.
                    map.put("TB", "头部");
                    map.put("JB", "颈部");
                    map.put("XB", "胸部");
                    map.put("FUBU", "腹部");
                    map.put("ZUBU", "足部");
                    map.put("JZOLD", "脊柱");
                    map.put("JZ", "脊柱弯曲检查");
                    map.put("SZ", "四肢");
                    map.put("PF", "皮肤");
                    map.put("LB", "淋巴结");
                    map.put("QTWKJL", "其他外科记录");
                    // The male and female entries are separate keys, each with its own name.
                    map.put("WSZQM", "外生殖器(男性)");
                    map.put("WSZQ", "外生殖器(女性)");
                    // Ear, nose and throat items.
                    map.put("TL", "听力");
                    map.put("EB", "外耳道与鼓膜");
                    map.put("BB", "外鼻");
                    map.put("XJ", "嗅觉");
                    map.put("HB", "喉部");
                    map.put("BTT", "扁桃体");
                    // Eye items.
                    map.put("YWG", "眼外观");
                    map.put("SL", "远视力");
                    map.put("JZSL", "矫正视力");
                    map.put("JMSXJDS", "角膜塑形镜度数");
                    map.put("QG", "屈光");
                    map.put("YANWEI", "眼位");
                    map.put("SJ", "色觉");
                    map.put("JM", "结膜");
                    map.put("JIAOMO", "角膜");
                    map.put("JT", "晶体");
                    map.put("TK", "瞳孔");
                    map.put("YQYD", "眼球运动");
                    map.put("YCSJXW", "异常视觉行为");
                    map.put("LCYX", "临床印象");
                    map.put("JMQLBJ", "角膜曲率半径");
                    map.put("YZCD", "眼轴长度");
                    // Oral items.
                    map.put("QC", "牙齿");
                    map.put("YZ", "牙周");
                    map.put("CL", "齿列");
                    map.put("QTKQKJL", "其他口腔科记录");
                    // Lab tests.
                    map.put("XCG", "血常规");
                    map.put("XHDB", "血红蛋白");
                    map.put("NCG", "尿常规");
                    map.put("DHS", "胆红素(肝功能TBIL)");
                    map.put("HCL", "蛔虫卵");
                    map.put("FBHBBC", "腹部黑白B超");
                    map.put("BAS", "丙氨酸氨基转移酶(肝功能ALT)");
                    map.put("BJ", "便检");
                    map.put("PPDSY", "结核分枝杆菌感染检测(PPD试验)");
                    map.put("QTHY", "其他化验");
                }
            }
        }
        return map;
    }

    /**
     * 按显示名称查键，没有时返回 null
     */
    public static String getKey(Map<String, String> map, String value) {
        // A linear scan over all entries. Every name in the built map is distinct, so the result
        // there does not depend on iteration order; for example, 脊柱 returns JZOLD and never JZ.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Exact match only: there is no trimming, and a partial name finds nothing.
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        // Null when no entry has this name; callers must handle it.
        return null;
    }
}
