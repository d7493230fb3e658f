/*
 * Stores a Wi-Fi name and the name and MAC address of two Bluetooth devices, a general one and a
 * refractometer, as strings in one private SharedPreferences file named bluetooth_state. Each
 * value has its own key and a static setter and getter pair. Setters write at once, and getters
 * return an empty string when nothing was stored.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;

public class MacUtil {

    public static void setWifiName(Context context, String name) {
        // commit writes to storage on the calling thread before it returns, so a getter called
        // next sees the new value; the success flag it returns is discarded.
        context.getSharedPreferences("bluetooth_state", Context.MODE_PRIVATE).edit().putString("wifi_name", name).commit();
    }
    public static String getWifiName(Context context) {
        // Returns an empty string, not null, when no Wi-Fi name was stored, so callers should test
        // for emptiness rather than null.
        return context.getSharedPreferences("bluetooth_state", Context.MODE_PRIVATE).getString("wifi_name", "");
    }


    public static  void setBluetoothName(Context context, String name) {
        context.getSharedPreferences("bluetooth_state", Context.MODE_PRIVATE).edit().putString("name", name).commit();
    }
    public static String getBluetoothName(Context context) {
        return context.getSharedPreferences("bluetooth_state", Context.MODE_PRIVATE).getString("name", "");
    }


    public static void setBluetoothMac(Context context, String mac) {
        context.getSharedPreferences("bluetooth_state", Context.MODE_PRIVATE).edit().putString("mac", mac).commit();
    }

    public static String getBluetoothMac(Context context) {
        // The general device and the refractometer use separate keys, mac and refractometerMac, so
        // storing one address never overwrites the other.
        return context.getSharedPreferences("bluetooth_state", Context.MODE_PRIVATE).getString("mac", "");
    }

    public static void setRefractometerBluetoothName(Context context, String name) {
        context.getSharedPreferences("bluetooth_state", Context.MODE_PRIVATE).edit().putString("refractometerName", name).commit();
    }
    public static  String getRefractometerBluetoothName(Context context) {
        return context.getSharedPreferences("bluetooth_state", Context.MODE_PRIVATE).getString("refractometerName", "");
    }


    public static  void setRefractometerBluetoothMac(Context context, String mac) {
        context.getSharedPreferences("bluetooth_state", Context.MODE_PRIVATE).edit().putString("refractometerMac", mac).commit();
    }

    public static  String getRefractometerBluetoothMac(Context context) {
        return context.getSharedPreferences("bluetooth_state", Context.MODE_PRIVATE).getString("refractometerMac", "");
    }



}
