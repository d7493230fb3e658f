/*
 * Reads and writes typed values in one private preferences file named "config". The handle is
 * cached in static sp on first use, and every accessor calls getSharedPreference first, so once sp
 * is set the Context passed later is ignored.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {
    /**
     * Stays null until the first accessor call.
     */
    public static SharedPreferences sp;

    public static void getSharedPreference(Context context){
        if (sp == null) {
            sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
    }
    //读取 boolean值
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        getSharedPreference(context);
        return sp.getBoolean(key, defValue);
    }
    //保存 boolean值
    public static void putBoolean(Context context, String key, boolean value) {
        getSharedPreference(context);
        // commit() writes synchronously on the calling thread; its success result is discarded.
        sp.edit().putBoolean(key, value).commit();
    }

    //读取 string值
    public static String getString(Context context, String key, String defValue) {
        getSharedPreference(context);
        return sp.getString(key, defValue);
    }
    //保存 string值
    public static void putString(Context context, String key, String value) {
        getSharedPreference(context);
        sp.edit().putString(key, value).commit();
    }


    //保存浮点值
    public static void putFloat(Context context, String key, Float value) {
        getSharedPreference(context);
        // value is unboxed, so a null Float throws NullPointerException.
        sp.edit().putFloat(key, value).commit();
    }
    //读取浮点值
    public static Float getFloat(Context context, String key, Float defValue) {
        getSharedPreference(context);
        // A null defValue is unboxed and throws NullPointerException; reading a key stored with
        // another type throws ClassCastException.
        return sp.getFloat(key, defValue);
    }



    //读取 int值
    public static int getInt(Context context, String key, int defValue) {
        getSharedPreference(context);
        return sp.getInt(key, defValue);
    }
    //保存 int值
    public static void putInt(Context context, String key, int value) {
        getSharedPreference(context);
        sp.edit().putInt(key, value).commit();
    }

    //读取 long值
    public static long getLong(Context context, String key, long defValue) {
        getSharedPreference(context);
        return sp.getLong(key, defValue);
    }
    //保存 long值
    public static void putLong(Context context, String key, long value) {
        getSharedPreference(context);
        sp.edit().putLong(key, value).commit();
    }




}
