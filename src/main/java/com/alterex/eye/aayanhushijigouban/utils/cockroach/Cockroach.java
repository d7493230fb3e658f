/*
 * Installs a default uncaught-exception handler that reports background-thread crashes and keeps
 * the main thread running. On the first main-thread crash it reports the error, sets the flag and
 * runs Looper.loop() again inside the handler. Every later exception is caught there and the loop
 * restarts. install must run first, because all callbacks go to the ExceptionHandler it stores.
 */
package com.alterex.eye.aayanhushijigouban.utils.cockroach;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

/**
 * 崩溃保护：子线程的未捕获异常交给 ExceptionHandler；主线程崩溃时不退出，进入安全模式，
 * 在原线程上继续 Looper.loop()，之后主线程的异常都被兜住
 */
public final class Cockroach {

    private static final String TAG = "Cockroach";
    private static ExceptionHandler sExceptionHandler;
    private static boolean sIsSafeMode;

    private Cockroach() {
    }

    public static synchronized void install(Context context, ExceptionHandler exceptionHandler) {
        sExceptionHandler = exceptionHandler;
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // Once the flag is set, a main-thread exception that still reaches this handler
                // goes to onUncaughtExceptionHappened instead of starting another loop.
                if (thread == Looper.getMainLooper().getThread() && !sIsSafeMode) {
                    //主线程崩溃：兜住并进入安全模式，继续处理消息
                    bandage(throwable);
                    safeMode();
                } else {
                    try {
                        // Failures inside the callback are logged, so they cannot escape the
                        // handler.
                        sExceptionHandler.onUncaughtExceptionHappened(thread, throwable);
                    } catch (Throwable e) {
                        Log.e(TAG, "onUncaughtExceptionHappened failed", e);
                    }
                }
            }
        });
    }

    private static void safeMode() {
        sIsSafeMode = true;
        try {
            sExceptionHandler.onEnterSafeMode();
        } catch (Throwable e) {
            Log.e(TAG, "onEnterSafeMode failed", e);
        }
        // This loop never returns: each exception thrown while dispatching a message is reported,
        // and the loop resumes with the next message.
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable e) {
                bandage(e);
            }
        }
    }

    private static void bandage(Throwable throwable) {
        try {
            // Choreographer errors come from measuring, layout or drawing, so they are reported
            // separately as a possible blank screen.
            if (isChoreographerException(throwable)) {
                sExceptionHandler.onMayBeBlackScreen(throwable);
            } else {
                sExceptionHandler.onBandageExceptionHappened(throwable);
            }
        } catch (Throwable e) {
            Log.e(TAG, "bandage failed", e);
        }
    }

    /**
     * 异常发生在 Choreographer（测量、布局、绘制）里
     */
    private static boolean isChoreographerException(Throwable e) {
        // Walks the cause chain as well, so a wrapped drawing error is still recognised.
        for (Throwable t = e; t != null; t = t.getCause()) {
            for (StackTraceElement element : t.getStackTrace()) {
                if ("android.view.Choreographer".equals(element.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
