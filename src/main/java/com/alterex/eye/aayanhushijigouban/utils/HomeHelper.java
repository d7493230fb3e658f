/*
 * Keeps one helper, bound to the first context it is given. It sends the user to
 * LoginPhoneActivity when EApplication has no user, and it starts BlueLightService with an on/off
 * flag read from shared preferences.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.content.Intent;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.service.BlueLightService;
import com.alterex.eye.aayanhushijigouban.ui.activity.LoginPhoneActivity;

/**
 * 首页各种状态的判断类
 */
public class HomeHelper {
    /**
     * Created on the first getHelper call and kept for the life of the process; later calls ignore
     * their context argument.
     */
    private static HomeHelper mHomeHelper;
    private Context mContext;

    private HomeHelper(Context context) {
        this.mContext = context;
    }

    public static synchronized HomeHelper getHelper(Context context) {
        if (mHomeHelper == null) {
            mHomeHelper = new HomeHelper(context);
        }
        return mHomeHelper;
    }

    /**
     * 判断是否登录了
     *
     * @return true 用户没登录 false 用户已经登陆了
     */
    public boolean hasLogin() {
        // A true result means there is no user, and by then the login screen has already been
        // started as a side effect.
        if (EApplication.getInstance().getUser_2() == null) {
            Intent intent = new Intent(mContext, LoginPhoneActivity.class);
            mContext.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 打开蓝光过滤
     */
    public void openBlueLightFilter() {
        LogUtil.e("打开蓝光过滤","----------------");
        boolean val =
                SharedPreferenceUtil.getBoolean(mContext, "isBlueLightFliterOpen", false);
        if (val) {
            changeBlueLight(true);
        } else {
            changeBlueLight(false);
        }
    }

    private void changeBlueLight(boolean isOpen) {
        Intent intent = new Intent(mContext, BlueLightService.class);
        // Both states go through the same startService call; only the boolean "open" extra
        // differs.
        intent.putExtra("open", isOpen);
        mContext.startService(intent);
    }
}
