/*
 * Wraps three private SharedPreferences files, which are opened once when the class loads, so
 * EApplication's context must exist before any method here is first touched. Most reads and every
 * write go to the "lloyd" file: put picks the typed setter from the runtime class of the value,
 * and get picks the typed getter from the runtime class of the default. The "userInfo" file is
 * read only by getUserInfo, and the "data" file only by the enter-type and stick-type getters,
 * each with its own fixed default.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alterex.eye.aayanhushijigouban.EApplication;

public class SPUtil {

    private SPUtil() {
    }

    private static SharedPreferences spf = EApplication.getContext().getSharedPreferences("lloyd", Context.MODE_PRIVATE);
    private static SharedPreferences spEnterType = EApplication.getContext().getSharedPreferences("data", Context.MODE_PRIVATE);
    private static SharedPreferences spfUserInfo = EApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);

    public static String getUserInfo(String key) {

        // An absent key comes back as the literal string "default" rather than null.
        return spfUserInfo.getString(key, "default");
    }

    /**
     * Supported types are String, Long, Integer, Boolean and Float. Any other value, including
     * null or a Double, matches no branch, so apply() saves an empty edit and the key keeps its
     * old value. apply writes to disk asynchronously, unlike the commit used by clearSpf and
     * remove.
     */
    public static void put(String key, Object value) {  //存入数据
        SharedPreferences.Editor edit = spf.edit();
        if (value instanceof String) {
            edit.putString(key, (String) value);  //存入字符串数据
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        } else if (value instanceof Integer) {       //存入 Integer
            edit.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {        //存入 Boolean
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        }
        edit.apply();
    }

    /**
     * 按默认值的类型获取数据
     *
     * @param key           关键字
     * @param defaultObject 默认值
     * @return 对应类型的值
     */
    public static Object get(String key, Object defaultObject) {    //取出数据
        // The boxed type of the default decides the getter: get("k", 0) reaches getInt and
        // get("k", 0L) reaches getLong. Reading a key that was saved under a different type makes
        // SharedPreferences throw ClassCastException.
        if (defaultObject instanceof String) {
            return spf.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Long) {              // 取出 Long
            return spf.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Integer) {           // 取出 Integer
            return spf.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {            // 取出 Boolean
            return spf.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return spf.getFloat(key, (Float) defaultObject);
        }
        // This line is also reached for a null default, because instanceof is false for null.
        return null;         //默认值类型不支持时返回null
    }

    /**
     * 清空SharedPreferences文件内容
     */
    public static void clearSpf() {
        SharedPreferences.Editor edit = spf.edit();
        // commit() writes synchronously on the calling thread and returns a success flag, which is
        // dropped here.
        edit.clear().commit();    //删除文件内容
    }

    /**
     * 删除SharedPreferences文件中某一个key值
     *
     * @param key 关键字
     */
    public static void remove(String key) {
        SharedPreferences.Editor edit = spf.edit();
        edit.remove(key).commit();
    }

    /**
     * 获取String类型数据
     *
     * @param key          获取key值
     * @param defaultValue 默认值
     * @return String类型键值对
     */
    public static String getString(String key, String defaultValue) {
        return spf.getString(key, defaultValue);
    }

    /**
     * 获取进入类型的范围数值，默认值为"5"
     *
     * @param key
     * @return
     */
    public static String getEnterTypeRangeNum(String key) {
        return spEnterType.getString(key, "5");
    }

    /**
     * 获取Int类型数据
     *
     * @param key          获取key值
     * @param defaultValue 默认值
     * @return int类型键值对
     */
    public static int getInt(String key, int defaultValue) {
        return spf.getInt(key, defaultValue);
    }

    /**
     * 获取long类型数据
     *
     * @param key          获取key
     * @param defaultValue 默认值
     * @return long类型键值对
     */
    public static long getLong(String key, long defaultValue) {
        return spf.getLong(key, defaultValue);
    }

    /**
     * 获取float类型数据
     *
     * @param key          获取key
     * @param defaultValue 默认值
     * @return float类型键值
     */
    public static float getFloat(String key, float defaultValue) {
        return spf.getFloat(key, defaultValue);
    }

    /**
     * 获取布尔类型数据
     *
     * @param key          获取key
     * @param defaultValue 默认值
     * @return boolean类型键值
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return spf.getBoolean(key, defaultValue);
    }

    public static String getStickType(String key) {
        return spEnterType.getString(key, "STICK_TYPE");
    }

    /**
     * 获取String键值
     */
    public static String getEnterType(String key) {
        return spEnterType.getString(key, "E");
    }
}
