/*
 * Static start and stop hooks taking a Context; both bodies are empty.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;

public class ServiceStartUtil {
    public static void startBackService(Context context) {
    }

    public static void stopBackService(Context context) {
    }
}
