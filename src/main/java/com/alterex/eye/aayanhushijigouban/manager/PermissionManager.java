/*
 * Shows one non-cancelable dialog listing denied permissions by readable name. The positive button
 * opens this app's permission settings through AndPermission, and the negative button only closes
 * the dialog. Callers reach it through a lazily created shared instance.
 */
package com.alterex.eye.aayanhushijigouban.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * 权限被永久拒绝后，提示用户去系统设置里打开
 */
public class PermissionManager {

    /**
     * Passed as the request code when the permission settings screen is started.
     */
    private static final int REQUEST_CODE_SETTING = 1;
    private static PermissionManager instance;

    private PermissionManager() {
    }

    /**
     * synchronized so that two threads calling at the same time still share a single instance.
     */
    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * 列出被拒绝的权限名称，点“去设置”打开本应用的权限设置页
     */
    public void showSettingDialog(final Context context, List<String> permissions) {
        // AndPermission turns the raw permission strings into names the user can read, which are
        // then joined one per line.
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = "请在设置中打开以下权限，否则无法使用该功能：\n\n" + TextUtils.join("\n", permissionNames);
        // Not cancelable, so back presses and outside taps are ignored; only one of the two
        // buttons can close it.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("权限提示")
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AndPermission.with(context).runtime().setting().start(REQUEST_CODE_SETTING);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
