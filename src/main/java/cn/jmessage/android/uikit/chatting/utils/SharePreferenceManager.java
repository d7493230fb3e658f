/*
 * Keeps two values in a private preferences file: the last stored soft keyboard height, and a flag
 * saying whether that height may still be written.
 */
package cn.jmessage.android.uikit.chatting.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alterex.eye.aayanhushijigouban.EApplication;

/**
 * 聊天组件的本地设置：第一次弹出键盘时记下键盘高度，之后“更多”面板用同样的高度
 */
public class SharePreferenceManager {
    private static final String NAME = "JChat_configs";
    private static final String KEY_KEYBOARD_HEIGHT = "SoftKeyboardHeight";
    private static final String KEY_WRITABLE = "WritableFlag";

    /**
     * The store is looked up by name through the application instance on every call, so any screen
     * reads and writes the same file.
     */
    private static SharedPreferences preferences() {
        return EApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setCachedKeyboardHeight(int height) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // following get already sees the new height.
        preferences().edit().putInt(KEY_KEYBOARD_HEIGHT, height).apply();
    }

    public static int getCachedKeyboardHeight() {
        // Reads 0 until a height has been stored.
        return preferences().getInt(KEY_KEYBOARD_HEIGHT, 0);
    }

    /**
     * 还没有记下键盘高度时为 true
     */
    public static boolean getCachedWritableFlag() {
        return preferences().getBoolean(KEY_WRITABLE, true);
    }

    public static void setCachedWritableFlag(boolean writable) {
        preferences().edit().putBoolean(KEY_WRITABLE, writable).apply();
    }
}
