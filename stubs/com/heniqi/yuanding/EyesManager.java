/* Stand-in for the heniqi (园丁) vision screener SDK's EyesManager (vendor SDK, no registry serves it). The
   screener is reached over its own Wi-Fi hotspot with the vendor's protocol, which this stand-in does not
   have: it finds no device, so isDeviceConnected() is false, startCheck() refuses (false) without sending
   anything, no result ever reaches the handler, and stop / shut down / close have nothing open. */
package com.heniqi.yuanding;

import android.content.Context;
import android.os.Handler;

public class EyesManager {

    private static final EyesManager INSTANCE = new EyesManager();

    public static EyesManager getInstance() {
        return INSTANCE;
    }

    /** 测量结果、电量等消息发往的 Handler；本替身连不上设备，不会发消息 */
    public void setHandler(Handler handler) {
    }

    public boolean isDeviceConnected(Context context) {
        return false;
    }

    /** 开始测量；没连上设备时返回 false */
    public boolean startCheck(Context context) {
        return isDeviceConnected(context);
    }

    public void stopCheck() {
    }

    public void shutDownDevice(Context context) {
    }

    public void closeSocket() {
    }
}
