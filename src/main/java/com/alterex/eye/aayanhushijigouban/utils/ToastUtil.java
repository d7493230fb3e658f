/*
 * Shows toasts from any thread. Every public method funnels into the private show, which runs
 * directly on the main thread or posts there, cancels the toast still showing and keeps the new
 * one in the shared mToast. The overloads without a Context use the LitePal application context.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import org.litepal.LitePalApplication;

/**
 * 全局提示：可在任意线程调用，统一切到主线程弹出；新的提示替换还在显示的旧提示
 */
public class ToastUtil {

    /**
     * Bound to the main looper so toasts from background callers run on the UI thread.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The last toast shown; it is read and written only inside the runnable, which always runs on
     * the main thread.
     */
    private static Toast mToast;

    private ToastUtil() {
    }

    public static void show(CharSequence msg) {
        show(LitePalApplication.getContext(), msg, Toast.LENGTH_SHORT, false);
    }

    public static void show(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT, false);
    }

    public static void showLong(CharSequence msg) {
        show(LitePalApplication.getContext(), msg, Toast.LENGTH_LONG, false);
    }

    /**
     * 屏幕中间显示
     */
    public static void showInCenter(CharSequence msg) {
        show(LitePalApplication.getContext(), msg, Toast.LENGTH_LONG, true);
    }

    private static void show(final Context context, final CharSequence msg, final int duration, final boolean center) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    // Cancelling the previous toast makes rapid calls replace each other instead
                    // of queueing.
                    mToast.cancel();
                }
                //用Application的context，避免持有已关闭的Activity
                mToast = Toast.makeText(context.getApplicationContext(), msg, duration);
                if (center) {
                    // Center placement is applied only for showInCenter.
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                }
                mToast.show();
            }
        };
        // On the main thread the toast shows at once; from other threads it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }
}
