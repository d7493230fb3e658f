/*
 * Shows only an AlertDialog over an otherwise empty activity, and closes the activity as soon as
 * the dialog goes away.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * 首次进入首页时的自启动提示：护眼提醒、蓝光过滤等需在后台运行，引导用户到本应用的系统设置里允许自启动
 */
public class SelfStartDialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either button, back, or a tap outside the dialog dismisses it, and the dismiss listener
        // then finishes the activity. The positive button first opens this app's details page in
        // system settings.
        new AlertDialog.Builder(this)
                .setTitle("开启自启动")
                .setMessage("为保证护眼提醒、蓝光过滤等功能在后台正常运行，请在系统设置中允许本应用自启动")
                .setPositiveButton("去设置", (dialog, which) -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null))))
                .setNegativeButton("以后再说", null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
