/*
 * Holds the lookup from device type codes to the names shown for them, built once on first
 * request, and also searches back from a name to its codes. Callers read the map through
 * getRefractometerMap, because the public field stays null until that first call. The reverse
 * searches scan every entry of whatever map is passed in, not only this one, so their cost grows
 * with the map's size.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc: 验光设备名称对应
 */
public class RefractometerMapUtil {
    /**
     * A shared mutable map: any caller that writes to it changes what every later lookup sees.
     */
    public static HashMap<String, String> map;

    /**
     * Double-checked creation. The null test outside the lock skips locking once the map exists,
     * and the repeated test inside the lock keeps two first callers from both filling it.
     */
    public static HashMap<String, String> getRefractometerMap() {
        if (map == null) {
            synchronized (RefractometerMapUtil.class) {
                if (map == null) {
                    map = new HashMap<>();
                    // Keys are the device codes and values are the display names. Some codes are
                    // bare numbers such as "1", and some keys are equal to their names.
                    map.put("TPK_KR_800WIFI", "拓普康KR800(小盒子)");
                    map.put("TPK_KR_800", "拓普康KR800(数传模块)");
                    map.put("SH_E10", "SH_E10");
                    map.put("1", "法里奥");
                    map.put("2", "雄博");
                    map.put("3", "海威驰");
                    map.put("4", "佳乐普");
                    map.put("5", "天乐");
                    map.put("6", "拓普康RM-800");
                    map.put("7", "伟伦");
                    map.put("8", "索维");
                    map.put("9", "拓普康RM-1");
                    map.put("20", "伟伦VS100");
                    map.put("WEILUN300407", "伟伦VS100新版");
                    map.put("WEILUN300407V2", "伟伦VS100新版V2");
                    map.put("12", "尼德克AR-1");
                    map.put("NIDEK_ARK_510A", "尼德克-ARK-510A");
                    map.put("尼德克310A", "尼德克310A");
                    map.put("ML_CVSX", "目乐-CVSX");
                    map.put("MULE_DINGZHI_A", "目乐-CVSX-V2");
                    map.put("WL_SL_100", "万灵-SL-100");
                    map.put("wanlingsl100", "万灵SL100WIFI");
                    map.put("wanlingsl100ble", "万灵SL100蓝牙");
                    map.put("HAI_WEI_CHI_HRK_7000A", "海威驰-HRK-7000A");
                    map.put("WEI_QIN_VS_PLUS", "微清-VS-Plus");
                    // These keys are ConstantValue constants, and their names are fixed text. A
                    // later put with a key equal to an existing one replaces that entry's name.
                    map.put(ConstantValue.Justice_AR_810A, "Justice_AR_810A");
                    map.put(ConstantValue.SUPER_VISION_RM_160, "SUPER_VISION_RM_160");
                    map.put(ConstantValue.Justice_AR_800A, "Justice_AR_800A");
                    map.put(ConstantValue.FA_6500, "FA_6500");
                    map.put(ConstantValue.VISINIX_VX120, "VISINIX_VX120");
                    map.put("新缘FA-6100K", "新缘FA-6100K");
                    map.put("TOPCON_CT800", "拓普康CT800");
                    map.put("TOPCON_CT1P", "拓普康CT1P");
                    map.put("NIDEKE_NT510", "尼德克NT510");
                    map.put("NIDEKE_NT530P", "尼德克NT530P");
                    map.put("SUOER_SW_5000", "SUOER_SW_5000");
                    map.put("NIDEKE_ARK_1", "尼德克-ARK-1");
                    map.put("SUOWEI_800", "索维800(WIFI)");
                    map.put("SUOWEI_BLEV2", "索维800(蓝牙V2版)");
                    map.put("SUOWEI_800BLE_V1", "索维800(蓝牙V1版)");
                    map.put("MEIWO_V100", "美沃V100");
                    map.put("huimouVS666", "辉眸VS666");
                    map.put("weiqingVST", "微清VS-T");
                    map.put("eyerobo-W100S-R", "eyerobo-W100S-R");
                    map.put("TOPCON-8900", "TOPCON-8900");
                    map.put("NIDEKHANDYREFK", "尼德克HandyRef-K");
                    map.put("FA_710", "法里奥710");
                    map.put("MOPTIM_easyRefLite", "MOPTIM_easyRefLite");
                    map.put("LSJ_IVAC_6000", "亮视嘉LSJ_IVAC_6000");
                    map.put("AN_SHI_KANG", "安视康");
                    map.put("NIDEK_ALL_BLE","尼德克(数传模块)");
                    map.put("xinyuanfa100k","新缘FA-100K(蓝牙)");
                    map.put("weizhenwz981","维真WZ-981");
                    map.put("XUEYAJI1","血压计1");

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
        // The loop does not stop at a match. When several codes share a name, the one returned is
        // the last in HashMap iteration order, which need not match insertion order. A name that
        // matches nothing, including null, gives null, and a null value stored in the map would
        // throw NullPointerException here.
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
        // Gathers every code whose name equals the given value, in HashMap iteration order. The
        // list is new on each call and empty when nothing matches.
        for (String getKey : map.keySet()) {
            if (map.get(getKey).equals(value)) {
                keyList.add(getKey);
            }
        }
        return keyList;
    }
}
