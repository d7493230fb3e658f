/*
 * Reports whether the display is on and whether the keyguard is out of the way, using system
 * services looked up once when the class loads.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.alterex.eye.aayanhushijigouban.EApplication;

/**
* @desc 获取屏幕状态
*/

public class ScreenStateUtil {
    private static PowerManager pm = (PowerManager) EApplication.getContext().getSystemService(Context.POWER_SERVICE);
    private static KeyguardManager mKeyguardManager = (KeyguardManager)EApplication.getContext(). getSystemService(Context.KEYGUARD_SERVICE);

    //判断屏幕是否亮着
    public static boolean isScreenOn() {
       return  pm.isScreenOn();
    }
    //判断是否解锁
    public static boolean isScreenUnLocked(){
        // True when the keyguard is not showing and is not restricting input.
        return !mKeyguardManager.inKeyguardRestrictedInputMode();
    }
}
