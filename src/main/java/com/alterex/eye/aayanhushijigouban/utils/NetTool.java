package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;

/**
 * 连接页用的局域网扫描：就是 NetTool2SearchWifiIps（找到小盒子后发 USBCONNBOX）
 */
public class NetTool extends NetTool2SearchWifiIps {

    public NetTool(Context context) {
        super(context);
    }
}
