/*
 * Static helpers for student examination records, Bluetooth GATT names and small text conversions.
 * The GATT lookups read four maps that the static initializer fills. Combined flag values are
 * split into single bits by getHashMapValue and getElement. The StudentMessageBean helpers read
 * groups of string fields: the update*State methods set a completion flag on the bean, and the
 * panDuan* methods return "0" or "BU_QUE_XIANG". initCommonDiseasesHashMap fills the code-to-label
 * maps held in ConstantValue, and getKey searches such a map in reverse. checkTimeGap keeps a
 * record id and its start time in static fields mirrored to SPUtil, so every caller in the process
 * shares that state.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.alterex.eye.aayanhushijigouban.bean.GradeClassBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperExternalItemsBean;
import com.socks.library.KLog;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * All members are static. The four GATT maps are filled when the class loads and only read
 * afterwards.
 */
public class Utils {
    /**
     * Maps a characteristic property bit value to its name, with one entry per single bit.
     */
    private static HashMap<Integer, String> charProperties;
    /**
     * Holds the same keys and names as charPermissions, also drawn from the
     * BluetoothGattCharacteristic permission constants.
     */
    private static HashMap<Integer, String> descPermissions;
    /**
     * Keyed by the two BluetoothGattService type values. getServiceType reads it directly, so any
     * other key gives null.
     */
    private static HashMap<Integer, String> serviceTypes;
    /**
     * Maps a permission bit to its name, plus 0 mapped to UNKNOW.
     */
    private static HashMap<Integer, String> charPermissions;
    static {
        // No code in this class writes to these maps after this block, so every lookup sees the
        // same entries.
        serviceTypes = new HashMap();
        serviceTypes.put(BluetoothGattService.SERVICE_TYPE_PRIMARY, "PRIMARY");   //0
        serviceTypes.put(BluetoothGattService.SERVICE_TYPE_SECONDARY, "SECONDARY"); //1

        //特征值权限
        charPermissions = new HashMap();
        // Because 0 has its own name, getHashMapValue returns "UNKNOW" for a zero mask instead of
        // decoding it into an empty list.
        charPermissions.put(0, "UNKNOW"); //0
        charPermissions.put(BluetoothGattCharacteristic.PERMISSION_READ, "READ"); //1
        charPermissions.put(BluetoothGattCharacteristic.PERMISSION_READ_ENCRYPTED, "READ_ENCRYPTED"); //2
        charPermissions.put(BluetoothGattCharacteristic.PERMISSION_READ_ENCRYPTED_MITM, "READ_ENCRYPTED_MITM");//4
        charPermissions.put(BluetoothGattCharacteristic.PERMISSION_WRITE, "WRITE");//16
        charPermissions.put(BluetoothGattCharacteristic.PERMISSION_WRITE_ENCRYPTED, "WRITE_ENCRYPTED");//32
        charPermissions.put(BluetoothGattCharacteristic.PERMISSION_WRITE_ENCRYPTED_MITM, "WRITE_ENCRYPTED_MITM");//64
        charPermissions.put(BluetoothGattCharacteristic.PERMISSION_WRITE_SIGNED, "WRITE_SIGNED");//128
        charPermissions.put(BluetoothGattCharacteristic.PERMISSION_WRITE_SIGNED_MITM, "WRITE_SIGNED_MITM");//256

        //特征值的属性
        charProperties = new HashMap();
        // There is no entry for 0 here, so getCharPropertie(0) finds nothing, decodes no bits and
        // returns "".
        charProperties.put(BluetoothGattCharacteristic.PROPERTY_BROADCAST, "BROADCAST");
        charProperties.put(BluetoothGattCharacteristic.PROPERTY_EXTENDED_PROPS, "EXTENDED_PROPS");
        charProperties.put(BluetoothGattCharacteristic.PROPERTY_INDICATE, "INDICATE");
        charProperties.put(BluetoothGattCharacteristic.PROPERTY_NOTIFY, "NOTIFY");
        charProperties.put(BluetoothGattCharacteristic.PROPERTY_READ, "READ");
        charProperties.put(BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE, "SIGNED_WRITE");
        charProperties.put(BluetoothGattCharacteristic.PROPERTY_WRITE, "WRITE");
        charProperties.put(BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, "WRITE_NO_RESPONSE");

        descPermissions = new HashMap();
        descPermissions.put(0, "UNKNOW");
        descPermissions.put(BluetoothGattCharacteristic.PERMISSION_READ, "READ");
        descPermissions.put(BluetoothGattCharacteristic.PERMISSION_READ_ENCRYPTED, "READ_ENCRYPTED");
        descPermissions.put(BluetoothGattCharacteristic.PERMISSION_READ_ENCRYPTED_MITM, "READ_ENCRYPTED_MITM");
        descPermissions.put(BluetoothGattCharacteristic.PERMISSION_WRITE, "WRITE");
        descPermissions.put(BluetoothGattCharacteristic.PERMISSION_WRITE_ENCRYPTED, "WRITE_ENCRYPTED");
        descPermissions.put(BluetoothGattCharacteristic.PERMISSION_WRITE_ENCRYPTED_MITM, "WRITE_ENCRYPTED_MITM");
        descPermissions.put(BluetoothGattCharacteristic.PERMISSION_WRITE_SIGNED, "WRITE_SIGNED");
        descPermissions.put(BluetoothGattCharacteristic.PERMISSION_WRITE_SIGNED_MITM, "WRITE_SIGNED_MITM");


    }

    /**
     * This is a direct get with no bit decoding, unlike the other three lookups: 0 gives PRIMARY,
     * 1 gives SECONDARY and anything else gives null.
     */
    public static String getServiceType(int key) {
        return serviceTypes.get(key);
    }
    /**
     * Empties the given list and refills it from a HashSet copy, so duplicates are removed but the
     * original order is not kept. It then drops the string "0", which occurs at most once after
     * deduplication. The caller's list is changed in place and returned; for example
     * ["3","0","3","0"] ends as ["3"].
     */
    public static List removeDuplicateDby(List list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);

        list.remove("0");

        return list;
    }

    /**
     * Decodes a characteristic permission value through getHashMapValue: 16 gives "WRITE", and 17
     * (1|16) has no direct entry, so it gives "READ|WRITE|".
     */
    public static String getCharPermission(int key) {
        return getHashMapValue(charPermissions, key);
    }

    /**
     * Returns null when no file exists at the path, otherwise the bytes decoded as UTF-8. The
     * buffer is sized from available() and filled by a single read(). I/O errors propagate to the
     * caller as the declared Exception.
     */
    public static String readFile2String(final String filePath) throws Exception{
        File f = new File(filePath);
        if (!f.exists()) {
            return null;
        }
        FileInputStream fis = new FileInputStream(f);
        byte[] buffer = new byte[fis.available()];
        fis.read(buffer);
        fis.close();
        return new String(buffer, StandardCharsets.UTF_8);
    }

    /**
     * Builds a half-year label from the current month. Months 06 to 12 give the four-digit year
     * followed by 年下半年, and months 01 to 05 give the year followed by 年上半年, so June already counts
     * as the later half.
     */
    public static String getCwjPlanStrByCalendar()
    {
        String strResult="";
        Date dt=new Date();
        // The "yyyy-MM" pattern yields two dash-separated parts with a zero-padded month, which
        // Integer.valueOf turns into 1 to 12. If the split did not give two parts, the guard below
        // would leave the result as "".
        String str=new SimpleDateFormat("yyyy-MM").format(dt);
        String[] timeArray=str.split("-");

        if(timeArray.length==2)
        {
            if(Integer.valueOf(timeArray[1])>=6)
                strResult=timeArray[0]+"年下半年";
            else
                strResult=timeArray[0]+"年上半年";
        }

        return strResult;

    }
    /**
     * Appends each UTF-16 char's code as lowercase hex with no padding or separator, so the digit
     * count per char varies: "Ab" gives "4162", a tab gives "9", and empty input gives "".
     */
    public static String stringToHexString(String strPart) {

        String hexString = "";

        for (int i = 0; i < strPart.length(); i++) {

            int ch = (int) strPart.charAt(i);

            String strHex = Integer.toHexString(ch);

            hexString = hexString + strHex;

        }

        return hexString;

    }
    /**
     * Returns "" for null or empty input. Otherwise it makes one left-to-right pass replacing each
     * "--" with "-", so runs of three or more dashes are only shortened: "a---b" becomes "a--b".
     */
    public static String  quDiaoChongFuFuHao(String str){
        String reStr;
        if(str==null||str.equals("")){
            return "";
        }
        reStr = str.replace("--","-");

        return reStr;
    }
    /**
     * Hides everything but the first and last character behind 16 asterisks whatever the input
     * length, so a masked result is always 18 characters. Null or empty input returns the fixed
     * error text instead.
     */
    public static String JiaMiShenFenZhengHao(String code)
    {
        String reStr="身份证号异常，请核对";

        if(code==null||code.length()<1)
        {
            return  reStr;
        }

        String first=code.substring(0,1);
        // For a one-character code, both first and last are that same character, so it appears at
        // both ends.
        String last=code.substring(code.length()-1);

        reStr=first+"****************"+last;
        return reStr;
    }

    /**
     * Keeps only the ASCII digits 0 to 9, in order, and drops everything else: "a1b-2" gives "12"
     * and an all-letter string gives "". str must not be null, since length() is called on it.
     */
    public static String quDiaoFeiShuZi(String str)
    {
        String reStr="";
        for(int i=0;i<str.length();i++){
            if(( ""+str.charAt(i)).equals("0")||
                    ( ""+str.charAt(i)).equals("1")||
                    ( ""+str.charAt(i)).equals("2")||
                    ( ""+str.charAt(i)).equals("3")||
                    ( ""+str.charAt(i)).equals("4")||
                    ( ""+str.charAt(i)).equals("5")||
                    ( ""+str.charAt(i)).equals("6")||
                    ( ""+str.charAt(i)).equals("7")||
                    ( ""+str.charAt(i)).equals("8")||
                    ( ""+str.charAt(i)).equals("9")){
                reStr+=str.charAt(i);
            }

        }
        return  reStr;

    }
    /**
     * Decodes a characteristic property mask. For example PROPERTY_READ (2) plus PROPERTY_NOTIFY
     * (16) is 18, which has no direct entry and yields "READ|NOTIFY|".
     */
    public static String getCharPropertie(int key) {
        return getHashMapValue(charProperties, key);
    }

    /**
     * Uses the same decoding as getCharPermission, over descPermissions, whose entries match
     * charPermissions.
     */
    public static String getDescPermission(int key) {
        return getHashMapValue(descPermissions, key);
    }

    /**
     * Tries the whole value as a single key first. Only when that gives null or empty does it
     * split the key into set bits with getElement and join each bit's name, each followed by "|".
     * A single-bit value, or 0 where the map has it, thus returns a bare name, and a combined
     * value returns a pipe-terminated list in ascending bit order.
     */
    private static String getHashMapValue(HashMap<Integer, String> hashMap, int key) {
        String pros = hashMap.get(key);

        if (TextUtils.isEmpty(pros)) {
            List<Integer> items = getElement(key);

            //通过位与运算，取出包含的所有权限
            pros = "";
            for (int i = 0; i < items.size(); i++) {
                pros += hashMap.get(items.get(i)) + "|";
            }
        }

        return pros;
    }

    public static void installApkFile(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0及以上需通过FileProvider授予读取权限
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, "com.alterex.eye.aayanhushijigouban.fileprovider",
                    new File(filePath));
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, such
            // as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * Returns the power-of-two values set in key, lowest first, by testing 1 << i for i from 0
     * upward: key 18 gives [2, 16] and key 0 gives an empty list.
     */
    private static List<Integer> getElement(int key) {
        List<Integer> elements = new ArrayList<Integer>();
        int i = 0;
        while (i < 32) {
            int j = 1 << i;
            // For 18 (binary 10010) this test passes at i = 1 and i = 4, adding 2 and 16.
            if ((key & j) > 0) {
                elements.add(j);
            }
            i++;
        }
        return elements;
    }
    /**
     * 将字节数组转换为十六进制字符串
     **/
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input returns null, not an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF maps a negative byte into 0 to 255, so (byte)0xFF becomes "ff"
            // rather than the sign-extended "ffffffff".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Pads single-digit values so every byte takes exactly two characters: {0x0A,
            // (byte)0xFF} gives "0aff".
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }

        return stringBuilder.toString();
    }
    /**
     * Removes duplicates in place through a LinkedHashSet, keeping each value at its first
     * occurrence in order: ["b","a","b"] becomes ["b","a"]. Unlike removeDuplicateDby, it keeps
     * "0" and the original order.
     */
    public static List<String> removeDuplicate(List<String> list) {
        Set set = new LinkedHashSet<String>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }
    /**
     * Start of the current record window, in epoch milliseconds. 0 means it has not yet been
     * loaded from the SPUtil key START_TIME in this process.
     */
    private static long start_time = 0;
    /**
     * The record id currently in use. It is written to the SPUtil key SHI_SHI_RECORD_ID, but this
     * class never reads that key back, so after a process restart it starts empty and takes the
     * next id passed to checkTimeGap.
     */
    public static String RECORED_ID = "";
    /**
     * Window length: 1000 * 60 * 60 = 3,600,000 ms, one hour. The field is public and non-final,
     * so other code can change the window.
     */
    public static long GAP = 1000 * 60 * 60;
    /**
     * Returns the record id to use, keeping it until more than GAP milliseconds pass from
     * start_time. operate 12 clears the stored values and returns "". Other values load or start
     * the window and adopt id when no record id is held. Once the gap has passed, 10 clears the id
     * and restarts the window at now, while 11 adopts id but keeps the old start time.
     */
    public static String checkTimeGap(String id, int operate) {
        // A null id is treated as empty, so the equals check and the SPUtil writes below always
        // get a string.
        if (id == null) {
            id = "";
        }
        // A full reset: START_TIME is stored as 0, so the next call loads 0 and starts a fresh
        // window at that moment.
        if (operate == 12) {
            start_time = 0;
            SPUtil.put("START_TIME", start_time);
            SPUtil.put("SHI_SHI_RECORD_ID", "");
            RECORED_ID = "";
            return RECORED_ID;
        }
        long now_time = System.currentTimeMillis();
        // The in-memory value wins once set; SPUtil is consulted only while it is still 0.
        if (start_time == 0) {
            start_time = SPUtil.getLong("START_TIME", 0L);
        }
        // Still 0 means nothing was stored either, so the window begins now with the given id.
        if (start_time == 0) {
            start_time = now_time;
            SPUtil.put("START_TIME", start_time);
            SPUtil.put("SHI_SHI_RECORD_ID", id);
            //这是获取 恢复ID 记录ID 内存值
            RECORED_ID = id;
        }
        // Fills an empty id from this call's argument. This happens after operate 10 has cleared
        // it or after a restart, when start_time came from SPUtil but the id did not.
        if (RECORED_ID.equals("")) {
            RECORED_ID = id;
            SPUtil.put("SHI_SHI_RECORD_ID", RECORED_ID);
        }
        // Trace with operate 10: a first call with "A" sets the start to now and returns "A". A
        // call with "B" more than an hour later returns "" and restarts the window. The following
        // call with "C" finds the id empty and returns "C".
        if ((now_time - start_time) > GAP) {
            if (operate == 10) {
                //自动生成一个id 记录
                RECORED_ID = "";
                start_time = now_time;
                SPUtil.put("START_TIME", start_time);
                SPUtil.put("SHI_SHI_RECORD_ID", "");
            } else if (operate == 11) {
                //恢复一个id 记录
                RECORED_ID = id;
                // start_time is written back unchanged, so the elapsed time stays above GAP and a
                // later 10 or 11 call acts again.
                SPUtil.put("START_TIME", start_time);
                SPUtil.put("SHI_SHI_RECORD_ID", id);
            }
        }
        return RECORED_ID;
    }

    /**
     * Turns the code "0" into "" for each listed field, so those fields then count as unfilled in
     * the isEmpty checks of the update*State methods. Fields not listed here, such as
     * getHeartRate, getBloodSugar and getJiaoMo, keep a "0". Every getter used must return
     * non-null, since equals is called on its result.
     */
    public static void deleteCommonDiseasesZero(StudentMessageBean studentMessageBean) {
        if (studentMessageBean.getEmission().equals("0"))
            studentMessageBean.setEmission("");
        if (studentMessageBean.getHeart().equals("0"))
            studentMessageBean.setHeart("");
        if (studentMessageBean.getHeart_souffle().equals("0"))
            studentMessageBean.setHeart_souffle("");
        if (studentMessageBean.getBloodType().equals("0"))
            studentMessageBean.setBloodType("");
        if (studentMessageBean.getLung().equals("0"))
            studentMessageBean.setLung("");
        if (studentMessageBean.getLiver().equals("0"))
            studentMessageBean.setLiver("");
        if (studentMessageBean.getSpleen().equals("0"))
            studentMessageBean.setSpleen("");
        if (studentMessageBean.getBreathsound().equals("0"))
            studentMessageBean.setBreathsound("");
        if (studentMessageBean.getIs_gongyin().equals("0"))
            studentMessageBean.setIs_gongyin("");
        if (studentMessageBean.getEarLeft().equals("0"))
            studentMessageBean.setEarLeft("");
        if (studentMessageBean.getEarRight().equals("0"))
            studentMessageBean.setEarRight("");
        if (studentMessageBean.getNoseLeft().equals("0"))
            studentMessageBean.setNoseLeft("");
        if (studentMessageBean.getNoseRight().equals("0"))
            studentMessageBean.setNoseRight("");
        if (studentMessageBean.getTonsil().equals("0"))
            studentMessageBean.setTonsil("");
        if (studentMessageBean.getDecayedTooth().equals("0"))
            studentMessageBean.setDecayedTooth("");
        if (studentMessageBean.getPeriodontal().equals("0"))
            studentMessageBean.setPeriodontal("");
        if (studentMessageBean.getHead().equals("0"))
            studentMessageBean.setHead("");
        if (studentMessageBean.getNeck().equals("0"))
            studentMessageBean.setNeck("");
        if (studentMessageBean.getChest().equals("0"))
            studentMessageBean.setChest("");
        if (studentMessageBean.getSpine().equals("0"))
            studentMessageBean.setSpine("");
        if (studentMessageBean.getLimbs().equals("0"))
            studentMessageBean.setLimbs("");
        if (studentMessageBean.getSkin().equals("0"))
            studentMessageBean.setSkin("");
        if (studentMessageBean.getLinba().equals("0"))
            studentMessageBean.setLinba("");
        if (studentMessageBean.getSejueLeft().equals("0"))
            studentMessageBean.setSejueLeft("");
        if (studentMessageBean.getSejueRight().equals("0"))
            studentMessageBean.setSejueRight("");
        if (studentMessageBean.getYanweiLeft().equals("0"))
            studentMessageBean.setYanweiLeft("");
        if (studentMessageBean.getYanweiRight().equals("0"))
            studentMessageBean.setYanweiRight("");
        if (studentMessageBean.getJieMo().equals("0"))
            studentMessageBean.setJieMo("");
        if (studentMessageBean.getJingTi().equals("0"))
            studentMessageBean.setJingTi("");
        if (studentMessageBean.getTongKong().equals("0"))
            studentMessageBean.setTongKong("");
        if (studentMessageBean.getYanQiuYunDong().equals("0"))
            studentMessageBean.setYanQiuYunDong("");
        if (studentMessageBean.getYiChangShiJueXingWei().equals("0"))
            studentMessageBean.setYiChangShiJueXingWei("");
        if (studentMessageBean.getLinChuangYinXiang().equals("0"))
            studentMessageBean.setLinChuangYinXiang("");
    }

    /**
     * Sets the internal-medicine flag from ten fields: "2" when all are empty (their concatenation
     * is ""), "0" when every one is non-empty, and "1" for a mix. For example, heart "1" with the
     * other nine empty gives "1". A null student is logged and ignored. A null field would
     * concatenate as the text "null" and then throw on isEmpty().
     */
    public static void updateInternalClinicState(StudentMessageBean student) {
        if (student == null) {
            KLog.i("update", "update student is null");
            return;
        }
        String isChecked = student.getHeart() + student.getHeart_souffle() + student.getBloodType() +
                student.getHeartRate() + student.getLung() + student.getLiver() + student.getSpleen() + student.getBloodSugar() +
                student.getBreathsound() + student.getIs_gongyin();
        if (isChecked.isEmpty()) {
            //未完善
            student.setIsInternalMedicineChecked("2");
        } else {
            if (!student.getHeart().isEmpty() && !student.getHeart_souffle().isEmpty()&& !student.getHeartRate().isEmpty() &&
                    !student.getBloodType().isEmpty() &&!student.getLung().isEmpty()&&
                    !student.getLiver().isEmpty() &&!student.getSpleen().isEmpty() &&
                    !student.getBloodSugar().isEmpty() &&! student.getBreathsound().isEmpty() &&
                    !student.getIs_gongyin().isEmpty()) {
                student.setIsInternalMedicineChecked("0");
            } else {
                student.setIsInternalMedicineChecked("1");
            }
        }
    }
    /**
     * Applies the same three-way rule over seven fields, from getEarLeft to getPeriodontal: "2"
     * when all are empty, "0" when all are filled, "1" otherwise.
     */
    public static void updateFacialFeaturesState(StudentMessageBean student) {
        if (student == null) {
            KLog.i("update", "update student is null");
            return;
        }
        String isChecked = student.getEarLeft() + student.getEarRight() + student.getNoseLeft() + student.getNoseRight() +
                student.getTonsil() + student.getDecayedTooth() + student.getPeriodontal();
        if (isChecked.isEmpty()) {
            //未完善
            student.setIsFacialFeaturesChecked("2");
        } else {
            if (!student.getEarLeft().isEmpty() && !student.getEarRight().isEmpty()&& !student.getNoseLeft().isEmpty() &&
                    !student.getNoseRight().isEmpty() && !student.getTonsil().isEmpty() && !student.getDecayedTooth().isEmpty()
                    && !student.getPeriodontal().isEmpty()) {
                student.setIsFacialFeaturesChecked("0");
            } else {
                student.setIsFacialFeaturesChecked("1");
            }
        }
    }

    /**
     * Applies the same three-way rule over sixteen fields, including getJiaoMo and
     * getQuGuangjiezhiCanshu, which deleteCommonDiseasesZero does not clear. With fifteen filled
     * and one empty, the flag is "1".
     */
    public static void updateOphthalmologyState(StudentMessageBean student) {
        if (student == null) {
            KLog.i("update", "update student is null");
            return;
        }
        String isChecked = student.getSejueLeft() + student.getSejueRight() + student.getYanweiLeft() +
                student.getYanweiRight() + student.getJieMo() + student.getJiaoMo() + student.getJingTi() +
                student.getTongKong() + student.getYanQiuYunDong() + student.getYiChangShiJueXingWei() +
                student.getYanzhouLeft() + student.getYanzhouRight() + student.getJiaomeLeft() +
                student.getJiaomoRight() + student.getQuGuangjiezhiCanshu() + student.getLinChuangYinXiang();
        if (isChecked.isEmpty()) {
            //未完善
            student.setIsOphthalmologyChecked("2");
        } else {
            if (!student.getSejueLeft().isEmpty() && !student.getSejueRight().isEmpty() && !student.getYanweiLeft().isEmpty() &&
                    !student.getYanweiRight().isEmpty()&& !student.getJieMo().isEmpty() && !student.getJiaoMo().isEmpty() &&
                    !student.getJingTi().isEmpty() && !student.getTongKong().isEmpty()&& !student.getYanQiuYunDong().isEmpty() &&
                    !student.getYiChangShiJueXingWei().isEmpty()&& !student.getYanzhouLeft().isEmpty() &&
                    !student.getYanzhouRight().isEmpty()&& !student.getJiaomeLeft().isEmpty() && !student.getJiaomoRight().isEmpty()&&
                    !student.getQuGuangjiezhiCanshu().isEmpty() && !student.getLinChuangYinXiang().isEmpty()) {
                student.setIsOphthalmologyChecked("0");
            } else {
                student.setIsOphthalmologyChecked("1");
            }
        }
    }

    /**
     * Sets the new-common-disease flag from eight disease fields, eleven further bean fields from
     * getHeightl to getCaries, and two values from the bean parsed out of
     * getSuperExternalJsonItems. "2" means all 21 values are empty. A null student is logged and
     * ignored.
     */
    public static void updateNewCommonDiseaseState(StudentMessageBean student) {
        if (student == null) {
            KLog.i("update", "update student is null");
            return;
        }

        String jsonstr = student.getSuperExternalJsonItems();
        AsuperExternalItemsBean asuperExternalItemsBean = new AsuperExternalItemsBean();
        // Parsing is skipped for null or empty JSON, leaving the default-constructed bean, whose
        // two getters the checks below still call.
        if (jsonstr != null && !"".equals(jsonstr)) {
            asuperExternalItemsBean = GsonTools.changeGsonToBean(jsonstr, AsuperExternalItemsBean.class);
        }
        if (student.getHepatitis().equals("") && student.getNephritis().equals("") && student.getHeartdisease().equals("") &&
                student.getHypertension().equals("") && student.getAnemia().equals("") && student.getDiabetes().equals("") &&
                student.getAllergicasthma().equals("") && student.getDisabled().equals("") && student.getHeightl().equals("") &&
                student.getWeightl().equals("") && student.getThoracicl().equals("") && student.getThoracicwaistl().equals("") &&
                student.getWaistl().equals("") && student.getSpinebendsl().equals("") && student.getSystolicpressurel().equals("") &&
                student.getDiastolicpressurel().equals("") && student.getEmission().equals("") && student.getAgeoffirstemission().equals("") &&
                student.getCaries().equals("") && asuperExternalItemsBean.getShengao_re().equals("") && asuperExternalItemsBean.getTizhong_re().equals("")) {
            //未完善
            student.setNewCommonState("2");
        } else {
            // && binds tighter than ||, so this reads as (all eight disease fields empty) ||
            // heightl empty || ... || tizhong_re empty. The flag is "0" only when at least one
            // disease field is filled and all thirteen other values are filled. For example, every
            // disease field empty but every other value filled still gives "1".
            if (student.getHepatitis().equals("") && student.getNephritis().equals("") && student.getHeartdisease().equals("") &&
                    student.getHypertension().equals("") && student.getAnemia().equals("") && student.getDiabetes().equals("") &&
                    student.getAllergicasthma().equals("") && student.getDisabled().equals("") || student.getHeightl().equals("") ||
                    student.getWeightl().equals("") || student.getThoracicl().equals("") || student.getThoracicwaistl().equals("") ||
                    student.getWaistl().equals("") || student.getSpinebendsl().equals("") || student.getSystolicpressurel().equals("") ||
                    student.getDiastolicpressurel().equals("") || student.getEmission().equals("") || student.getAgeoffirstemission().equals("") ||
                    student.getCaries().equals("") || asuperExternalItemsBean.getShengao_re().equals("") || asuperExternalItemsBean.getTizhong_re().equals("")) {
                student.setNewCommonState("1");
            } else
                student.setNewCommonState("0");
        }
    }

    /**
     * Counts the entries for each grade name, then removes the single entry of every grade that
     * appears exactly once, changing gradeList in place. For example, grades [G1, G1, G2] give
     * counts G1=2 and G2=1, and the list ends with the two G1 entries. A grade with two or more
     * entries is kept whole.
     */
    public static void deleteGradeWhoDoesnotHaveClass(List<GradeClassBean> gradeList) {
        //去除无班级年级
        Map<String, Integer> map = new HashMap<>();
        for (GradeClassBean g : gradeList) {
            // A missing key means this grade is seen for the first time, so it starts at 1.
            if (map.get(g.getGrade()) == null) {//这个key值不存在向map中添加数据
                map.put(g.getGrade(), 1);
            } else {//这个key存在，使其value自增1，即统计key值出现次数自增1
                int empCount = Integer.parseInt(String.valueOf(map.get(g.getGrade())));
                empCount++;
                map.put(g.getGrade(), empCount);
            }
        }
        Iterator<Map.Entry<String, Integer>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            if (entry.getValue() == 1) {//但只有一个就应该删除
                gradeList.remove(entry.getKey());
                //循环删除
                for (int i = 0; i < gradeList.size(); i++) {
                    if (gradeList.get(i).getGrade().equals(entry.getKey())) {
                        gradeList.remove(i);
                        break;
                    }
                }

            }
        }

        if (gradeList.size() < 1) {
        }
    }

    /**
     * Returns "" for a null bean, "0" when all eight vision fields are empty, and "BU_QUE_XIANG"
     * as soon as any one holds text. Here "0" means nothing entered, the reverse of the
     * update*State flags, where "0" means complete. The test is on the concatenation, so a null
     * field adds "null" and counts as filled.
     */
    public static String panDuanShiLi(StudentMessageBean studentMessageBean ) {
        String checkAll = "";
        if (null == studentMessageBean) {
            return checkAll;
        }
        String st_sl = studentMessageBean.getEyeLeft() + studentMessageBean.getEyeRight() +
                studentMessageBean.getEyeLeftYes() + studentMessageBean.getEyeRightYes() +
                studentMessageBean.getLy_left2() + studentMessageBean.getLy_right2() +
                studentMessageBean.getDj_left2() + studentMessageBean.getDj_right2();
        return st_sl.equals("") ? "0" : "BU_QUE_XIANG";
    }

    /**
     * Applies the same empty-concatenation test over twelve fields: for example, only
     * getZhouLeft() holding "90" gives "BU_QUE_XIANG".
     */
    public static String panDuanQuGuang(StudentMessageBean studentMessageBean ) {
        String checkAll = "";
        if (null == studentMessageBean) {
            return checkAll;
        }
        String ysql_youshi_qg_zuoyan = studentMessageBean.getQiuLeft() +
                studentMessageBean.getQiuRight() +
                studentMessageBean.getZhuLeft() +
                studentMessageBean.getZhuRight() +
                studentMessageBean.getZhouLeft() +
                studentMessageBean.getZhouRight() +
                studentMessageBean.getQj_l2() +
                studentMessageBean.getQj_r2() +
                studentMessageBean.getZj_l2() +
                studentMessageBean.getZj_r2() +
                studentMessageBean.getZw_l2() +
                studentMessageBean.getZw_r2();
        return ysql_youshi_qg_zuoyan.equals("") ? "0" : "BU_QUE_XIANG";
    }

    /**
     * Applies the same test over the eight disease fields that updateNewCommonDiseaseState also
     * reads.
     */
    public static String panDuanJiBingShi(StudentMessageBean studentMessageBean ) {
        String checkAll = "";
        if (null == studentMessageBean) {
            return checkAll;
        }
        String ysql_jibingshi = studentMessageBean.getHepatitis() +
                studentMessageBean.getNephritis() +
                studentMessageBean.getHeartdisease() +
                studentMessageBean.getHypertension() +
                studentMessageBean.getAnemia() +
                studentMessageBean.getDiabetes() +
                studentMessageBean.getAllergicasthma() +
                studentMessageBean.getDisabled();

        return ysql_jibingshi.equals("") ? "0" : "BU_QUE_XIANG";
    }

    /**
     * Applies the same test over getHeightl and getWeightl only; either one non-empty gives
     * "BU_QUE_XIANG".
     */
    public static String panDuanShenGaoTiZhong(StudentMessageBean studentMessageBean) {
        String checkAll = "";
        if (null == studentMessageBean) {
            return checkAll;
        }
        String ysql_shengaoTizhong = studentMessageBean.getHeightl() +
                studentMessageBean.getWeightl();
        return ysql_shengaoTizhong.equals("") ? "0" : "BU_QUE_XIANG";
    }

    /**
     * Applies the same test over the two pressure fields.
     */
    public static String panDuanXueYa(StudentMessageBean studentMessageBean ) {
        String checkAll = "";
        if (null == studentMessageBean) {
            return checkAll;
        }
        String ysql_Xueya = studentMessageBean.getDiastolicpressurel() +
                studentMessageBean.getSystolicpressurel();
        return ysql_Xueya.equals("") ? "0" : "BU_QUE_XIANG";
    }

    /**
     * Applies the same test over the four fields that also key thoraciclMap, thoracicwaistlMap,
     * waistlMap and spinebendslMap.
     */
    public static String panDuanJiZhu(StudentMessageBean studentMessageBean) {
        String checkAll = "";
        if (null == studentMessageBean) {
            return checkAll;
        }
        String ysql_JiZhu = studentMessageBean.getThoracicl() +
                studentMessageBean.getThoracicwaistl() +
                studentMessageBean.getWaistl() +
                studentMessageBean.getSpinebendsl();

        return ysql_JiZhu.equals("") ? "0" : "BU_QUE_XIANG";
    }

    /**
     * Applies the same test over getEmission and getAgeoffirstemission.
     */
    public static String panDuanXingZheng(StudentMessageBean studentMessageBean ) {
        String checkAll = "";
        if (null == studentMessageBean) {
            return checkAll;
        }
        String ysql_XingZheng = studentMessageBean.getEmission() +
                studentMessageBean.getAgeoffirstemission();
        return ysql_XingZheng.equals("") ? "0" : "BU_QUE_XIANG";
    }
    /**
     * The + "" forces string concatenation from the first operand onward, whatever types these
     * getters return. The result is "0" only when all six parts print as empty.
     */
    public static String panDuanQuChi(StudentMessageBean studentMessageBean ) {
        String checkAll = "";
        if (null == studentMessageBean) {
            return checkAll;
        }
        String ysql_QuChi = studentMessageBean.getPermanent_D() +"" +
                studentMessageBean.getPermanent_M() +
                studentMessageBean.getPermanent_F() +
                studentMessageBean.getDeciduous_d() +
                studentMessageBean.getDeciduous_m() +
                studentMessageBean.getDeciduous_f();
        return ysql_QuChi.equals("") ? "0" : "BU_QUE_XIANG";
    }
    /**
     * Fills the shared code-to-label maps in ConstantValue with put, so calling it again just
     * overwrites the same entries. Most maps map "" to "", so an unset code shows an empty label.
     * headMap, neckMap, chestMap, spineMap, limbsMap, skinMap, lymphNodesMap and booleanMap get no
     * "" entry, so get("") on them returns null.
     */
    public static void initCommonDiseasesHashMap() {
        ConstantValue.booleanMap.put("1", true);
        ConstantValue.booleanMap.put("0", false);

        ConstantValue.hepatitisMap.put("", "");
        ConstantValue.nephritisMap.put("", "");
        ConstantValue.heartdiseaseMap.put("", "");
        ConstantValue.hypertensionMap.put("", "");
        ConstantValue.anemiaMap.put("", "");
        ConstantValue.diabetesMap.put("", "");
        ConstantValue.allergicasthmaMap.put("", "");
        ConstantValue.disabledMap.put("", "");

        ConstantValue.hepatitisMap.put("1", "是");
        ConstantValue.nephritisMap.put("1", "是");
        ConstantValue.heartdiseaseMap.put("1", "是");
        ConstantValue.hypertensionMap.put("1", "是");
        ConstantValue.anemiaMap.put("1", "是");
        ConstantValue.diabetesMap.put("1", "是");
        ConstantValue.allergicasthmaMap.put("1", "是");
        ConstantValue.disabledMap.put("1", "是");

        ConstantValue.hepatitisMap.put("2", "否");
        ConstantValue.nephritisMap.put("2", "否");
        ConstantValue.heartdiseaseMap.put("2", "否");
        ConstantValue.hypertensionMap.put("2", "否");
        ConstantValue.anemiaMap.put("2", "否");
        ConstantValue.diabetesMap.put("2", "否");
        ConstantValue.allergicasthmaMap.put("2", "否");
        ConstantValue.disabledMap.put("2", "否");

        ConstantValue.thoraciclMap.put("", "");
        ConstantValue.thoracicwaistlMap.put("", "");
        ConstantValue.waistlMap.put("", "");
        ConstantValue.spinebendslMap.put("", "");
        //三合一弯曲公用
        ConstantValue.thoraciclMap.put("0", "无侧弯");
        ConstantValue.thoracicwaistlMap.put("0", "无侧弯");
        ConstantValue.waistlMap.put("0", "无侧弯");
        ConstantValue.spinebendslMap.put("0", "无前后弯曲异常");

        ConstantValue.thoraciclMap.put("11", "右低左高\u0399");
        ConstantValue.thoracicwaistlMap.put("11", "右低左高\u0399");
        ConstantValue.waistlMap.put("11", "右低左高\u0399");
        ConstantValue.spinebendslMap.put("11", "前凸异常\u0399");
        ConstantValue.thoraciclMap.put("12", "右低左高\u0399\u0399");
        ConstantValue.thoracicwaistlMap.put("12", "右低左高\u0399\u0399");
        ConstantValue.waistlMap.put("12", "右低左高\u0399\u0399");
        ConstantValue.spinebendslMap.put("12", "前凸异常\u0399\u0399");
        ConstantValue.thoraciclMap.put("13", "右低左高\u0399\u0399\u0399");
        ConstantValue.thoracicwaistlMap.put("13", "右低左高\u0399\u0399\u0399");
        ConstantValue.waistlMap.put("13", "右低左高\u0399\u0399\u0399");
        ConstantValue.spinebendslMap.put("13", "前凸异常\u0399\u0399\u0399");

        ConstantValue.thoraciclMap.put("21", "左低右高\u0399");
        ConstantValue.thoracicwaistlMap.put("21", "左低右高\u0399");
        ConstantValue.waistlMap.put("21", "左低右高\u0399");
        ConstantValue.spinebendslMap.put("21", "后凸异常\u0399");
        ConstantValue.thoraciclMap.put("22", "左低右高\u0399\u0399");
        ConstantValue.thoracicwaistlMap.put("22", "左低右高\u0399\u0399");
        ConstantValue.waistlMap.put("22", "左低右高\u0399\u0399");
        ConstantValue.spinebendslMap.put("22", "后凸异常\u0399\u0399");
        ConstantValue.thoraciclMap.put("23", "左低右高\u0399\u0399\u0399");
        ConstantValue.thoracicwaistlMap.put("23", "左低右高\u0399\u0399\u0399");
        ConstantValue.waistlMap.put("23", "左低右高\u0399\u0399\u0399");
        ConstantValue.spinebendslMap.put("23", "后凸异常\u0399\u0399\u0399");

        // cariesMap uses "0" for its second value, while emissionMap uses "2".
        // deleteCommonDiseasesZero clears a "0" emission but leaves caries alone.
        ConstantValue.emissionMap.put("1", "是");
        ConstantValue.emissionMap.put("2", "否");
        ConstantValue.emissionMap.put("", "");

        ConstantValue.cariesMap.put("1", "是");
        ConstantValue.cariesMap.put("0", "无");
        ConstantValue.cariesMap.put("", "");

        ConstantValue.heartMap.put("", "");
        ConstantValue.heartSouffleMap.put("", "");
        ConstantValue.bloodTypeMap.put("", "");
        ConstantValue.lungMap.put("", "");
        ConstantValue.liverMap.put("", "");
        ConstantValue.spleenMap.put("", "");
        ConstantValue.lungBreathSoundsMap.put("", "");
        ConstantValue.lungGongSoundsMap.put("", "");

        ConstantValue.heartMap.put("1", "齐");
        ConstantValue.heartMap.put("2", "不齐");
        ConstantValue.heartMap.put("3", "绝对不齐");
        ConstantValue.heartSouffleMap.put("1", "没有");
        ConstantValue.heartSouffleMap.put("2", "有");
        ConstantValue.bloodTypeMap.put("1", "A");
        ConstantValue.bloodTypeMap.put("2", "B");
        ConstantValue.bloodTypeMap.put("3", "AB");
        ConstantValue.bloodTypeMap.put("4", "O");

        ConstantValue.lungMap.put("1", "是");
        ConstantValue.lungMap.put("2", "否");
        ConstantValue.liverMap.put("1", "正常");
        ConstantValue.liverMap.put("2", "异常");
        ConstantValue.liverMap.put("3", "肿大");
        ConstantValue.spleenMap.put("1", "正常");
        ConstantValue.spleenMap.put("2", "异常");
        ConstantValue.spleenMap.put("3", "肿大");
        ConstantValue.lungBreathSoundsMap.put("1", "正常");
        ConstantValue.lungBreathSoundsMap.put("2", "异常");
        ConstantValue.lungGongSoundsMap.put("1", "无");
        ConstantValue.lungGongSoundsMap.put("2", "干罗音");
        ConstantValue.lungGongSoundsMap.put("3", "湿罗音");

        ConstantValue.leftEarMap.put("", "");
        ConstantValue.rightEarMap.put("", "");
        ConstantValue.leftNoseMap.put("", "");
        ConstantValue.rightNoseMap.put("", "");
        ConstantValue.tonsilMap.put("", "");
        ConstantValue.decayedToothMap.put("", "");
        ConstantValue.periodontalMap.put("", "");

        ConstantValue.leftEarMap.put("1", "正常");
        ConstantValue.leftEarMap.put("2", "其它");
        ConstantValue.rightEarMap.put("1", "正常");
        ConstantValue.rightEarMap.put("2", "其它");
        ConstantValue.leftNoseMap.put("1", "正常");
        ConstantValue.leftNoseMap.put("2", "其它");
        ConstantValue.rightNoseMap.put("1", "正常");
        ConstantValue.rightNoseMap.put("2", "其它");
        ConstantValue.tonsilMap.put("1", "正常");
        ConstantValue.tonsilMap.put("2", "其它");
        ConstantValue.decayedToothMap.put("1", "有");
        ConstantValue.decayedToothMap.put("2", "无");
        ConstantValue.periodontalMap.put("1", "正常");
        ConstantValue.periodontalMap.put("2", "其它");


        ConstantValue.headMap.put("1", "正常");
        ConstantValue.headMap.put("2", "其它");
        ConstantValue.neckMap.put("1", "正常");
        ConstantValue.neckMap.put("2", "其它");
        ConstantValue.chestMap.put("1", "正常");
        ConstantValue.chestMap.put("2", "鸡胸");
        ConstantValue.chestMap.put("3", "漏斗胸");
        ConstantValue.chestMap.put("4", "扁平胸");
        ConstantValue.chestMap.put("5", "其它");
        // spineChestBend, spineChestWaistBend and spineWaistBend repeat thoraciclMap's entries,
        // and spineBackAndForthBend repeats spinebendslMap's, so each pair must be edited together
        // to stay in step.
        ConstantValue.spineChestBend.put("", "");
        ConstantValue.spineChestBend.put("0", "无侧弯");
        ConstantValue.spineChestBend.put("11", "右低左高\u0399");
        ConstantValue.spineChestBend.put("12", "右低左高\u0399\u0399");
        ConstantValue.spineChestBend.put("13", "右低左高\u0399\u0399\u0399");
        ConstantValue.spineChestBend.put("21", "左低右高\u0399");
        ConstantValue.spineChestBend.put("22", "左低右高\u0399\u0399");
        ConstantValue.spineChestBend.put("23", "左低右高\u0399\u0399\u0399");

        ConstantValue.spineChestWaistBend.put("", "");
        ConstantValue.spineChestWaistBend.put("0", "无侧弯");
        ConstantValue.spineChestWaistBend.put("11", "右低左高\u0399");
        ConstantValue.spineChestWaistBend.put("12", "右低左高\u0399\u0399");
        ConstantValue.spineChestWaistBend.put("13", "右低左高\u0399\u0399\u0399");
        ConstantValue.spineChestWaistBend.put("21", "左低右高\u0399");
        ConstantValue.spineChestWaistBend.put("22", "左低右高\u0399\u0399");
        ConstantValue.spineChestWaistBend.put("23", "左低右高\u0399\u0399\u0399");

        ConstantValue.spineWaistBend.put("", "");
        ConstantValue.spineWaistBend.put("0", "无侧弯");
        ConstantValue.spineWaistBend.put("11", "右低左高\u0399");
        ConstantValue.spineWaistBend.put("12", "右低左高\u0399\u0399");
        ConstantValue.spineWaistBend.put("13", "右低左高\u0399\u0399\u0399");
        ConstantValue.spineWaistBend.put("21", "左低右高\u0399");
        ConstantValue.spineWaistBend.put("22", "左低右高\u0399\u0399");
        ConstantValue.spineWaistBend.put("23", "左低右高\u0399\u0399\u0399");

        ConstantValue.spineBackAndForthBend.put("", "");
        ConstantValue.spineBackAndForthBend.put("0", "无前后弯曲异常");
        ConstantValue.spineBackAndForthBend.put("11", "前凸异常\u0399");
        ConstantValue.spineBackAndForthBend.put("12", "前凸异常\u0399\u0399");
        ConstantValue.spineBackAndForthBend.put("13", "前凸异常\u0399\u0399\u0399");
        ConstantValue.spineBackAndForthBend.put("21", "后凸异常\u0399");
        ConstantValue.spineBackAndForthBend.put("22", "后凸异常\u0399\u0399");
        ConstantValue.spineBackAndForthBend.put("23", "后凸异常\u0399\u0399\u0399");


        // spineMap uses single-digit codes 1 to 5, a separate scheme from the two-digit bend codes
        // above.
        ConstantValue.spineMap.put("1", "无侧弯");
        ConstantValue.spineMap.put("2", "侧弯l度");
        ConstantValue.spineMap.put("3", "侧弯ll度");
        ConstantValue.spineMap.put("4", "侧弯lll度");
        ConstantValue.spineMap.put("5", "其它");

        ConstantValue.limbsMap.put("1", "正常");
        ConstantValue.limbsMap.put("2", "其它");

        ConstantValue.skinMap.put("1", "正常");
        ConstantValue.skinMap.put("2", "胎记");
        ConstantValue.skinMap.put("3", "其它");

        ConstantValue.lymphNodesMap.put("1", "正常");
        ConstantValue.lymphNodesMap.put("2", "其它");

        ConstantValue.colorVisionLeftMap.put("", "");
        ConstantValue.colorVisionRightMap.put("", "");
        ConstantValue.eyePositionLeftMap.put("", "");
        ConstantValue.eyePositionRightMap.put("", "");
        ConstantValue.conjunctivaMap.put("", "");
        ConstantValue.corneaMap.put("", "");
        ConstantValue.crystalMap.put("", "");
        ConstantValue.pupilMap.put("", "");
        ConstantValue.eyeballMovementMap.put("", "");
        ConstantValue.abnormalVisionBehaviourMap.put("", "");
        ConstantValue.clinicalImpressionMap.put("", "");

        ConstantValue.colorVisionLeftMap.put("1", "正常");
        ConstantValue.colorVisionLeftMap.put("2", "异常");
        ConstantValue.colorVisionRightMap.put("1", "正常");
        ConstantValue.colorVisionRightMap.put("2", "异常");
        ConstantValue.eyePositionLeftMap.put("1", "正常");
        ConstantValue.eyePositionLeftMap.put("2", "异常");
        ConstantValue.eyePositionRightMap.put("1", "正常");
        ConstantValue.eyePositionRightMap.put("2", "异常");
        ConstantValue.conjunctivaMap.put("1", "正常");
        ConstantValue.conjunctivaMap.put("2", "异常");
        ConstantValue.corneaMap.put("1", "正常");
        ConstantValue.corneaMap.put("2", "异常");
        ConstantValue.crystalMap.put("1", "正常");
        ConstantValue.crystalMap.put("2", "异常");
        ConstantValue.pupilMap.put("1", "正常");
        ConstantValue.pupilMap.put("2", "异常");
        ConstantValue.eyeballMovementMap.put("1", "未见异常");
        ConstantValue.eyeballMovementMap.put("2", "异常");
        ConstantValue.abnormalVisionBehaviourMap.put("1", "无");
        ConstantValue.abnormalVisionBehaviourMap.put("2", "畏光");
        ConstantValue.abnormalVisionBehaviourMap.put("3", "眯眼");
        ConstantValue.abnormalVisionBehaviourMap.put("4", "歪头");
        ConstantValue.abnormalVisionBehaviourMap.put("5", "其它");
        ConstantValue.clinicalImpressionMap.put("1", "未见异常");
        ConstantValue.clinicalImpressionMap.put("2", "斜视");
        ConstantValue.clinicalImpressionMap.put("3", "沙眼");
        ConstantValue.clinicalImpressionMap.put("4", "结膜炎");
        ConstantValue.clinicalImpressionMap.put("5", "其它");

    }

    /**
     * Reverse lookup: scans the entries and returns the first key whose value equals value, or ""
     * when none matches. The cast is unchecked, so entries must hold non-null String values and
     * String keys. In each map filled above, labels are unique within the map, so the match does
     * not depend on HashMap iteration order.
     */
    public static String getKey(Map map, String value) {
        Set set = map.entrySet();
        Iterator iterator = set.iterator();
        String result = "";
        while (iterator.hasNext()) {
            Map.Entry<String, String> mentry = (Map.Entry<String, String>) iterator.next();
            if (mentry.getValue().equals(value)) {
                return mentry.getKey();
            }
        }
        return result;
    }

    /**
     * Converts each character in U+4E00 to U+9FA5 to lowercase pinyin without tone marks, writing
     * ü as v, and copies every other character unchanged after trimming the input. For a character
     * with several readings, only the first one returned (temp[0]) is used. Any exception ends the
     * loop, and the text built so far is returned. The input and each lookup are logged through
     * KLog.
     */
    public static String getPingYin(String inputStr) {
        KLog.i("inputString", inputStr);
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        String output = "";
        char[] input = inputStr.trim().toCharArray();
        try {
            for (char curchar : input) {
                // The one-character regex limits the pinyin lookup to that range, so digits,
                // spaces and Latin letters pass through: "A1" comes back as "A1".
                if (java.lang.Character.toString(curchar)
                        .matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(
                            curchar, format);
                    KLog.i("inputString", Arrays.toString(temp));

                    output += temp[0];
                } else
                    output += java.lang.Character.toString(curchar);
            }
        } catch (Exception e) {
            e.printStackTrace();

            KLog.i("inputString", e.getMessage());
        }
        return output;
    }
    /**
     * Keeps the first two and last two characters around 14 asterisks, again 18 characters in all.
     * The guard rejects only null and empty input, so code needs at least two characters for
     * substring(0, 2) to succeed.
     */
    public static String JiaMiShenFenZhengHao22(String code) {
        String reStr = "身份证号异常，请核对";

        if (code == null || code.length() < 1) {
            return reStr;
        }

        String first = code.substring(0, 2);
        String last = code.substring(code.length() - 2);

        reStr = first + "**************" + last;
        return reStr;
    }

    /**
     * Maps d, f and m, in either case, to one fixed character each, and anything else to "". A
     * switch on a null String throws NullPointerException, so str must be non-null.
     */
    public static String convert2HanZi(String str) {
        String reStr = "";

        switch (str) {
            case "d":
                reStr = "\u9f8b";
                break;
            case "D":
                reStr = "\u9f8b";
                break;
            case "f":
                reStr = "补";
                break;
            case "F":
                reStr = "补";
                break;
            case "m":
                reStr = "失";
                break;
            case "M":
                reStr = "失";
                break;
            default:
                reStr = "";
                break;
        }
        return reStr;
    }

    /**
     * Reads fixed positions of an 18-character ID number: the year at index 6–9, the month and
     * day at 10–13 and the sex digit at 16. A shorter or non-numeric code throws
     * StringIndexOutOfBoundsException or NumberFormatException.
     */
    public static Map<String, Object> getCarInfo(String code) throws Exception {
        Map<String, Object> map = new HashMap<>();
        // substring(6) followed by substring(0, 4) is the same as substring(6, 10).
        String year = code.substring(6).substring(0, 4);//得到年份

        // yue holds month and day as four digits, such as "0307", which parses to 307 for the
        // birthday comparison below.
        String yue = code.substring(10).substring(0, 4);//得到出生月日
        String sex;

        int sign = Integer.parseInt(code.substring(16).substring(0, 1));
        // Even sex digits, including 0, give 女, and odd ones give 男. A non-digit at that position
        // throws NumberFormatException from parseInt first.
        if (sign % 2 == 0) {//性别
            sex = "女";
        } else {
            sex = "男";
        }

        Date date = new Date();

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        String year1 = sdf2.format(date).substring(0, 4);//得到年份
        // In "yyyy-MM-dd", characters 5 to 9 are "MM-dd". Removing the dash gives a four-digit
        // MMdd such as "0501", which parses to 501 to compare with yue.
        String month_ci = sdf2.format(date).substring(5, 10).replace("-", "");//得到月日
        int age;
        // The year difference counts once the birthday (month and day) has come this year, else
        // one less. For example, born 2010-03-07 and checked on 2024-05-01 gives 2024 - 2010 = 14;
        // born 2010-08-07 gives 13.
        if (Integer.parseInt(yue) <= Integer.parseInt(month_ci)) { //已过生日
            age = Integer.parseInt(year1) - Integer.parseInt(year);
        } else {
            age = Integer.parseInt(year1) - Integer.parseInt(year) - 1;
        }
        // sex is stored as a String and age as an Integer under a shared Object type, so readers
        // must cast by key.
        map.put("sex", sex);
        map.put("age", age);
        return map;
    }

}
