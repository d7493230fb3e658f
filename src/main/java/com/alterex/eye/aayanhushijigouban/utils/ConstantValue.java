/*
 * Holds app-wide constants together with the mutable state that pages and services share. The
 * constants cover preference, Intent and event keys, device type names, screening item ids, BLE
 * UUIDs and push settings. The shared state sits in plain public static fields: connection status,
 * screening results in progress, upload progress, and code-to-text lookup maps. Nothing here is
 * synchronized or reset automatically. A value stays until some class overwrites it, and all of it
 * is lost when the process ends.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import com.alterex.eye.aayanhushijigouban.model.BtEyesightChart;
import com.alterex.eye.aayanhushijigouban.model.BtPcOptometry;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 全局常量和各页面共用的运行状态
 */
public class ConstantValue {

    //-------------------------------------SharedPreferences 的键、Intent 和 EventBus 的标识-------------------------------------

    /** 区域（决定 AppNetConfig 用哪套服务器），未保存时按 NATION */
    public static final String REGION = "REGION";
    /**
     * These are the two values stored under REGION; they are plain strings, so compare them with
     * equals.
     */
    public static final String NATION = "nation";
    public static final String HUAXIASHIGUANG = "huaxiashiguang";
    /** 厂商推送的 token / regId；EventBus 发出的是这个前缀加 token */
    public static final String PUSH_TOKEN = "PUSH_TOKEN";
    /** 视力表指示方式：FINGER 或 STICK_TYPE */
    public static final String ZHI_ZHEN_LEI_XING = "ZHI_ZHEN_LEI_XING";
    /**
     * Each of these preference keys equals its constant name.
     */
    public static final String NOTIFICATION_SENDER = "NOTIFICATION_SENDER";
    public static final String INIT_UPLOAD_OFFLINE_PUSH = "INIT_UPLOAD_OFFLINE_PUSH";
    /** 初测 / 复测：Intent 里的键和两个取值 */
    public static final String CHANG_YUAN_CE_FU_CE = "CHANG_YUAN_CE_FU_CE";
    /**
     * These are the values carried under CHANG_YUAN_CE_FU_CE; a receiver compares the extra with
     * them using equals.
     */
    public static final String CHANG_YUAN_CE = "CHANG_YUAN_CE";
    public static final String CHANG_FU_CE = "CHANG_FU_CE";

    //-------------------------------------设备类型（pcType 里存的值就是设备名）-------------------------------------

    public static final String FA_6500 = "FA_6500";
    /**
     * pcType stores these strings as they are, so changing a value would stop records already
     * stored from matching.
     */
    public static final String VISINIX_VX120 = "VISINIX_VX120";
    public static final String SUPER_VISION_RM_160 = "SUPER_VISION_RM_160";
    public static final String Justice_AR_800A = "Justice_AR_800A";
    public static final String Justice_AR_810A = "Justice_AR_810A";
    public static final String SH_E10 = "SH_E10";

    //-------------------------------------单项筛查的项目 id（0 表示未选）-------------------------------------

    public static final Integer ID_SHILI = 1;
    /**
     * These ids are boxed Integer. Using == between two Integer objects works for 1 to 24 only
     * because Integer.valueOf caches small values, so use equals or intValue to compare.
     */
    public static final Integer ID_QUGUANG = 2;
    public static final Integer ID_QUGUANG_STH = 3;
    public static final Integer ID_SHENGAO = 4;
    public static final Integer ID_YAOWEI = 5;
    public static final Integer ID_TIZHONG = 6;
    public static final Integer ID_JIZHUWANQU = 7;
    public static final Integer ID_XUEYA = 8;
    public static final Integer ID_QUCHI = 9;
    public static final Integer ID_JIBINGSHI = 10;
    public static final Integer ID_XINGZHENG = 11;
    public static final Integer ID_YANWEI = 12;
    public static final Integer ID_YANQIUYUNDONG = 13;
    public static final Integer ID_LITISHIJUE = 14;
    public static final Integer ID_SERUOSEMANG = 15;
    public static final Integer ID_OTHERS = 16;
    public static final Integer ID_JICHUJIANCHA = 17;
    public static final Integer ID_NEIKE = 18;
    public static final Integer ID_WAIKE = 19;
    public static final Integer ID_SHENGZHIKE = 20;
    public static final Integer ID_WUGUANKE = 21;
    public static final Integer ID_YANKE = 22;
    public static final Integer ID_KOUQIANGKE = 23;
    public static final Integer ID_JIANYANSHIYAN = 24;

    //-------------------------------------蓝牙设备的服务和特征 UUID-------------------------------------
    // 厂商的 UUID 代码里没有给出，这里是占位值（设备替身用同一组常量）

    public static final UUID SW800_SERVICE_UUID = UUID.fromString("0000a011-0000-1000-8000-00805f9b34fb");
    /**
     * Grouped by device family, each with a service UUID and one or more characteristic UUIDs; a
     * device is reached only if both values match its own GATT table.
     */
    public static final UUID SW800_READ_UUID = UUID.fromString("0000a012-0000-1000-8000-00805f9b34fb");
    public static final UUID SW800_WRITE_UUID = UUID.fromString("0000a013-0000-1000-8000-00805f9b34fb");
    public static final UUID ANSHIKANG_SERVICE_UUID = UUID.fromString("0000a021-0000-1000-8000-00805f9b34fb");
    public static final UUID ANSHIKANG_READ_UUID = UUID.fromString("0000a022-0000-1000-8000-00805f9b34fb");
    public static final UUID F_SERVICE_UUID = UUID.fromString("0000a031-0000-1000-8000-00805f9b34fb");
    public static final UUID F_READ_UUID = UUID.fromString("0000a032-0000-1000-8000-00805f9b34fb");
    public static final UUID F_CHRECTER_UUID = UUID.fromString("0000a033-0000-1000-8000-00805f9b34fb");
    public static final UUID WEIQING_SERVICE_UUID = UUID.fromString("0000a041-0000-1000-8000-00805f9b34fb");
    public static final UUID WEIQING_READ_UUID = UUID.fromString("0000a042-0000-1000-8000-00805f9b34fb");
    public static final UUID WEIQING_WRITE_UUID = UUID.fromString("0000a043-0000-1000-8000-00805f9b34fb");
    public static final UUID HUIMOU_SERVICE_UUID = UUID.fromString("0000a051-0000-1000-8000-00805f9b34fb");
    public static final UUID HUIMOU_READ_UUID = UUID.fromString("0000a052-0000-1000-8000-00805f9b34fb");
    public static final UUID LSJ_SERVICE_UUID = UUID.fromString("0000a061-0000-1000-8000-00805f9b34fb");
    public static final UUID LSJ_READ_UUID = UUID.fromString("0000a062-0000-1000-8000-00805f9b34fb");
    public static final UUID BLEV2_SERVICE_UUID = UUID.fromString("0000a071-0000-1000-8000-00805f9b34fb");
    public static final UUID BLEV2_READ_UUID = UUID.fromString("0000a072-0000-1000-8000-00805f9b34fb");
    /**
     * BleHelper uses this pair for both notifications from the vision chart and writes to it.
     */
    public static final UUID VISION_SERVICE_UUID = UUID.fromString("0000a081-0000-1000-8000-00805f9b34fb");
    public static final UUID VISION_CHRECTER_UUID = UUID.fromString("0000a083-0000-1000-8000-00805f9b34fb");

    //-------------------------------------厂商推送（应用的 id 和 key 要在各推送平台申请，这里是占位）-------------------------------------

    public static final String xiaomiPushAppId = "YOUR_XIAOMI_PUSH_APP_ID";
    /**
     * App ids, keys and secrets for the vendor push services, grouped by service.
     */
    public static final String xiaomiPushAppKey = "YOUR_XIAOMI_PUSH_APP_KEY";
    public static final String meizuPushAppId = "YOUR_MEIZU_PUSH_APP_ID";
    public static final String meizuPushAppKey = "YOUR_MEIZU_PUSH_APP_KEY";
    public static final String oppoPushAppKey = "YOUR_OPPO_PUSH_APP_KEY";
    public static final String oppoPushAppSecret = "YOUR_OPPO_PUSH_APP_SECRET";
    /**
     * On platform versions with notification channels, a notification posted to a channel id that
     * was never created is not shown.
     */
    public static final String OPPO_CHANNEL_ID = "oppo_offline_push";
    /** 华为角标要的启动类名 */
    public static final String huaweiBadgeClassName = "com.alterex.eye.aayanhushijigouban.ui.activity.LauncherActivity";

    //-------------------------------------蓝牙和设备连接状态-------------------------------------

    public static String bluetoothAddress = "";
    /**
     * Connection status starts empty or false at process start, and any page can overwrite
     * bluetoothAddress and BLUETOOTH_STATE.
     */
    public static String BLUETOOTH_STATE = "";
    public static boolean DISCONNECT_SILENCE = false;
    public static boolean DISCONNECT_REFRACTOMETER_IS_OVER = false;
    public static boolean IS_DISCONNECT_VISION_CHART_BY_USER = false;
    /**
     * These are created eagerly, so they start non-null; a class that replaces one replaces it for
     * every reader.
     */
    public static BtEyesightChart sBtEyesightChart = new BtEyesightChart();
    public static BtPcOptometry sBtPcOptometry = new BtPcOptometry();
    /**
     * Null until some class assigns a thread, so check for null before using it.
     */
    public static Thread weilun2Thread;
    /** 数据看门狗，读到数据后重置为 10 */
    public static int WifiDataWatchDog = 0;
    public static String CONNECTING_WIFI_NAME = "-1";
    /**
     * The path starts and ends with a slash, so a file name appended to it needs no separator.
     */
    public static String SMB_FILE_NAME_CANBEUSE = "/share/";
    /** 多光谱客户端的 IP，"0" 表示还没有收到 */
    public static String DUO_GUANG_PU_KE_HU_DUAN_IP = "0";
    /**
     * Starts false, so code that reads it before any class sets it treats the network as offline.
     */
    public static boolean IS_NET_ONLINE = false;

    //-------------------------------------筛查中的临时数据-------------------------------------

    public static boolean is_qu_guang_live = false;
    /**
     * Screening results held between pages; they start empty and keep the previous values until
     * overwritten.
     */
    public static boolean EYE_NUM_SHOW_FROM_SCREEN = false;
    public static String leftVision = "";
    public static String rightVision = "";
    public static String leftVisionWithGlass = "";
    public static String rightVisionWithGlass = "";
    public static String LEFT_EYE_NO_GLASS = "";
    public static String RIGHT_EYE_NO_GLASS = "";
    public static String LEFT_EYE_GLASS = "";
    public static String RIGHT_EYE_GLASS = "";
    /** 色觉、散光、主导眼的结果，"0" 为未测 */
    public static String sejueResult = "0";
    public static String amusileLeft = "0";
    public static String amusileRight = "0";
    public static String zhudaoyan = "0";
    /**
     * Null until some class assigns a file.
     */
    public static File HEAD_IMG_FILE;
    /** 15 省筛查图片地址的前缀，由 AppNetConfig 按区域设置 */
    public static String CHECK_EYE_15_SHENG_PREFIX = "";

    //-------------------------------------上传-------------------------------------

    public static boolean is_uploading = false;
    /**
     * The upload flags start false and the counters start at 0, and nothing in this class resets
     * them when an upload ends.
     */
    public static boolean IS_UPLOADING_SHOW_SCHOOL = false;
    public static boolean BACK_SERVICE_IS_UPLOADING_SCHOOL = false;
    public static boolean IS_NEED_UPLOAD_AUTO = false;
    public static int BACK_SERVICE_FILE_STEP = 0;
    public static int NOW_WEI_SHANG_CHUAN_REN_SHU = 0;
    public static int NOW_WEI_SHANG_CHUAN_REN_SHU2 = 0;

    //-------------------------------------检查结果的代码和显示文字（Utils 里填）-------------------------------------

    public static Map<String, Boolean> booleanMap = new HashMap<>();
    /**
     * HashMap.get returns null for a code not loaded yet, so display code must handle null. For
     * booleanMap, assigning a missing entry to a primitive boolean throws NullPointerException.
     */
    public static Map<String, String> thoraciclMap = new HashMap<>();
    public static Map<String, String> thoracicwaistlMap = new HashMap<>();
    public static Map<String, String> waistlMap = new HashMap<>();
    /**
     * Each spine table is a separate map, so its codes never clash with those of another table.
     */
    public static Map<String, String> spinebendslMap = new HashMap<>();
    public static Map<String, String> spineChestBend = new HashMap<>();
    public static Map<String, String> spineChestWaistBend = new HashMap<>();
    public static Map<String, String> spineWaistBend = new HashMap<>();
    public static Map<String, String> spineBackAndForthBend = new HashMap<>();
    public static Map<String, String> spineMap = new HashMap<>();
    public static Map<String, String> chestMap = new HashMap<>();
    /**
     * One map per history item, so each item's codes are looked up in their own table.
     */
    public static Map<String, String> bloodTypeMap = new HashMap<>();
    public static Map<String, String> hepatitisMap = new HashMap<>();
    public static Map<String, String> nephritisMap = new HashMap<>();
    public static Map<String, String> heartdiseaseMap = new HashMap<>();
    public static Map<String, String> hypertensionMap = new HashMap<>();
    public static Map<String, String> anemiaMap = new HashMap<>();
    public static Map<String, String> diabetesMap = new HashMap<>();
    public static Map<String, String> allergicasthmaMap = new HashMap<>();
    public static Map<String, String> disabledMap = new HashMap<>();
    public static Map<String, String> emissionMap = new HashMap<>();
    /**
     * Dental tables are kept apart from the others for the same reason.
     */
    public static Map<String, String> cariesMap = new HashMap<>();
    public static Map<String, String> decayedToothMap = new HashMap<>();
    public static Map<String, String> periodontalMap = new HashMap<>();
    /**
     * Organ findings each have their own map, so the same code can carry different text per organ.
     */
    public static Map<String, String> heartMap = new HashMap<>();
    public static Map<String, String> heartSouffleMap = new HashMap<>();
    public static Map<String, String> liverMap = new HashMap<>();
    public static Map<String, String> spleenMap = new HashMap<>();
    public static Map<String, String> lungMap = new HashMap<>();
    public static Map<String, String> lungGongSoundsMap = new HashMap<>();
    public static Map<String, String> lungBreathSoundsMap = new HashMap<>();
    /**
     * Left and right sides have separate maps, so the same code can carry different text for each
     * side.
     */
    public static Map<String, String> leftEarMap = new HashMap<>();
    public static Map<String, String> rightEarMap = new HashMap<>();
    public static Map<String, String> leftNoseMap = new HashMap<>();
    public static Map<String, String> rightNoseMap = new HashMap<>();
    public static Map<String, String> tonsilMap = new HashMap<>();
    public static Map<String, String> headMap = new HashMap<>();
    public static Map<String, String> neckMap = new HashMap<>();
    public static Map<String, String> limbsMap = new HashMap<>();
    public static Map<String, String> skinMap = new HashMap<>();
    public static Map<String, String> lymphNodesMap = new HashMap<>();
    /**
     * Eye findings follow the same left and right split where a side is recorded, and use one map
     * otherwise.
     */
    public static Map<String, String> colorVisionLeftMap = new HashMap<>();
    public static Map<String, String> colorVisionRightMap = new HashMap<>();
    public static Map<String, String> eyePositionLeftMap = new HashMap<>();
    public static Map<String, String> eyePositionRightMap = new HashMap<>();
    public static Map<String, String> eyeballMovementMap = new HashMap<>();
    public static Map<String, String> conjunctivaMap = new HashMap<>();
    public static Map<String, String> corneaMap = new HashMap<>();
    public static Map<String, String> crystalMap = new HashMap<>();
    public static Map<String, String> pupilMap = new HashMap<>();
    public static Map<String, String> abnormalVisionBehaviourMap = new HashMap<>();
    public static Map<String, String> clinicalImpressionMap = new HashMap<>();
}
