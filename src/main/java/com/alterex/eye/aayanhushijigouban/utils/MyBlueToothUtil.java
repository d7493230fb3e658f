/*
 * Hands out one shared BluetoothClient, built from the application context on the first call and
 * returned unchanged on later calls.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.inuker.bluetooth.library.BluetoothClient;

public class MyBlueToothUtil {

    private static  BluetoothClient client ;
    private MyBlueToothUtil(){}

    public static  BluetoothClient getInstance(){
        if (null == client){
            client = new BluetoothClient(EApplication.getInstance());
        }
        return client;
    }

}
