/*
 * Keeps a shared, static list of open pages so that a multi-step flow can close all of them at
 * once. Pages register themselves through addActivity, and finishActivity finishes the ones still
 * open and then empties the list.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 多步流程（医生认证、问诊填写、预约等）中打开的页面先登记在这里，流程完成后 finishActivity 一并关闭
 */
public class CacheActivity {

    private static final List<Activity> activityList = new LinkedList<>();

    private CacheActivity() {
    }

    public static void addActivity(Activity activity) {
        // The contains check stops a page that registers twice from being listed twice.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 关闭登记过且还未关闭的页面，并清空登记
     */
    public static void finishActivity() {
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is cleared even for pages that were already finishing, so the next flow starts
        // with an empty list.
        activityList.clear();
    }
}
