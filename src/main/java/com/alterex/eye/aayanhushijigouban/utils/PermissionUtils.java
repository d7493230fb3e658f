/*
 * Checks runtime permissions and device capabilities, and sends the user to system settings
 * screens when something is missing. The check... methods test permissions with
 * checkSelfPermission on API 23 and above. When one is missing they show a yes/no DialogManager
 * dialog whose confirm action requests it through FucUtil or RxPermissions, and they return the
 * state as it was at call time, so a grant made later only shows on the next call. On Android 11
 * and above the storage checks first open the all-files-access screen and return false if that
 * access is missing. checkCamera, checkWriteSetting, isPermissionGranted and checkFloatPermission
 * only report state and show no dialog.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PermissionUtils {


    /**
     * 判断相机是否可用
     */
    public static boolean checkCamera() {
        // Opens the default camera and sets back its own parameters. Any exception on the way
        // yields false, including the one from a null camera when Camera.open finds no back-facing
        // camera and the failure to connect when the camera is busy or not permitted.
        boolean isCanUse = true;

        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        // The camera is released whatever the result, so it is not left held. A failed release
        // still returns the result found above.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;

    }


    /**
     * On API 23 and above returns whether this app may modify system settings; below 23 it returns
     * true without checking.
     */
    public static boolean checkWriteSetting(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.System.canWrite(context);
        } else {
            return true;
        }
    }


    /**
     * 跳转当前 APP 的权限设置界面
     */
    public static void openPermissionPage(Context context) {
        Intent localIntent = new Intent();
        // NEW_TASK lets this start from a context that is not an Activity.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(localIntent);
    }

    /**
     * 判断权限是否被授予
     */
    public static boolean isPermissionGranted(String permission) {

        // Asks the application's PackageManager about the package name written here, not the
        // caller's own package. checkPermission returns denied for a package that is not
        // installed.
        return (PackageManager.PERMISSION_GRANTED == EApplication.getInstance().getPackageManager().checkPermission(permission, "com.alterex.eye.eyenurse"));
    }


    /**
     * 检查悬浮窗权限
     */
    public static boolean checkFloatPermission(Context context) {
        // Below API 19 it returns true without checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }

        // API 19 to 22: AppOpsManager.checkOp is reached by reflection, using the op code written
        // below. Any reflection or invocation failure returns false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                Class cls = Class.forName("android.content.Context");
                Field appOpsServiceField = cls.getDeclaredField("APP_OPS_SERVICE");
                appOpsServiceField.setAccessible(true);
                Object obj = appOpsServiceField.get(cls);
                // The field value is passed on as a service name, so anything other than a String
                // gives false.
                if (!(obj instanceof String)) {
                    return false;
                }
                String appOpsServiceName = (String) obj;
                obj = cls.getMethod("getSystemService", String.class).invoke(context, appOpsServiceName);
                cls = Class.forName("android.app.AppOpsManager");
                Field modeAllowedField = cls.getDeclaredField("MODE_ALLOWED");
                modeAllowedField.setAccessible(true);
                Method checkOp = cls.getMethod("checkOp", int.class, int.class, String.class);
                int result = (Integer) checkOp.invoke(obj, 24, Binder.getCallingUid(), context.getPackageName());
                // Compares against MODE_ALLOWED as read from AppOpsManager at runtime.
                return result == modeAllowedField.getInt(cls);
            } catch (Exception e) {
                return false;
            }
        } else {
            // API 26 and above reads the op by its string name through checkOpNoThrow.
            // MODE_IGNORED counts as granted as well as MODE_ALLOWED; a missing AppOpsManager
            // gives false.
            if (Build.VERSION.SDK_INT >= 26) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOpsManager == null) {
                    return false;
                } else {
                    int mode = appOpsManager.checkOpNoThrow("android:system_alert_window", android.os.Process.myUid(),
                            context.getPackageName());
                    return mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_IGNORED;
                }
            } else {
                // API 23 to 25 rely on Settings.canDrawOverlays.
                return Settings.canDrawOverlays(context);
            }
        }
    }


    /**
     * 打开悬浮窗权限设置
     */
    public static void toOpenFloatViewPermission(Context context) {
        // API 26 and above opens the overlay settings list without naming a package. The result
        // comes back to the Activity's onActivityResult with request code 1, and context must be
        // an Activity or the cast throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            ((Activity) context).startActivityForResult(intent, 1);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API 23 to 25 add a package: uri so the screen opens on this app's entry. Below 23
            // the method does nothing.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            ((Activity) context).startActivityForResult(intent, 1);
        }
    }


    /**
     * 检查SD卡读写权限
     */
    public static boolean checkHasStoragePermissions(Context context, String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {  // 安卓11及以上特殊处理
            if (!Environment.isExternalStorageManager()) { //是否有管理所有文件的权限
                // Opens the all-files-access screen for this package and returns false at once.
                // The read/write checks below are skipped, and the user's choice is seen only on a
                // later call.
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:" + context.getPackageName());
                intent.setData(uri);
                context.startActivity(intent);
                return false;
            }
        }
        boolean flag = true;

        // Below API 23 flag stays true. On 23 and above, missing either read or write storage
        // makes it false.
        if (Build.VERSION.SDK_INT >= 23 && (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED || context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                .PERMISSION_GRANTED)) {
            flag = false;
        }
        if (!flag) {
            // The dialog only explains; the request itself happens in FucUtil.permissionStorage
            // when the user confirms. context must be an Activity or the cast throws
            // ClassCastException.
            Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft((Activity) context, new DialogManager.ConfirmListener() {
                                                                              @Override
                                                                              public void onConfirm() {
                                                                                  FucUtil.permissionStorage(context);
                                                                              }
                                                                          }, "温馨提示", message, "确认", "取消"

            );
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        // Returns the state before the dialog; a grant made through it is not reflected here.
        return flag;
    }


    /**
     * 检查拨打电话权限
     */
    public static boolean checkHasCallPhonePermissions(Context context, String message) {
        // Same pattern as the storage check for CALL_PHONE, with no Android 11 branch. Confirming
        // calls FucUtil.permissionInitCall.
        boolean flag = true;

        if (Build.VERSION.SDK_INT >= 23 && (context.checkSelfPermission(Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED)) {
            flag = false;
        }
        if (!flag) {
            Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft((Activity) context, new DialogManager.ConfirmListener() {
                                                                              @Override
                                                                              public void onConfirm() {
                                                                                  FucUtil.permissionInitCall(context);
                                                                              }
                                                                          }, "温馨提示", message, "确认", "取消"

            );
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        return flag;
    }

    /**
     * 检查拍照使用的sd卡权限和相机权限
     */
    public static boolean checkHasCameraStoragePermissions(Context context, String message) {
        // Same all-files-access step as checkHasStoragePermissions, taken before the camera
        // permission is looked at.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {  // 安卓11及以上特殊处理
            if (!Environment.isExternalStorageManager()) { //是否有管理所有文件的权限
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:" + context.getPackageName());
                intent.setData(uri);
                context.startActivity(intent);
                return false;
            }
        }
        boolean flag = true;
        // All three (read storage, write storage and camera) must be granted. Missing any one
        // shows the dialog, whose confirm action calls FucUtil.permissionInitCamera.
        if (Build.VERSION.SDK_INT >= 23 && (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED || context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                .PERMISSION_GRANTED || context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager
                .PERMISSION_GRANTED)) {
            flag = false;
        }
        if (!flag) {
            Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft((Activity) context, new DialogManager.ConfirmListener() {
                                                                              @Override
                                                                              public void onConfirm() {
                                                                                  FucUtil.permissionInitCamera(context);
                                                                              }
                                                                          }, "温馨提示", message, "确认", "取消"

            );
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        return flag;
    }

    /**
     * 检查位置权限
     */
    public static boolean checkHasLocationPermissions(Context context, String message) {

        // Only coarse location decides the result, but confirming requests both coarse and fine.
        // The grant outcome is only logged, and the caller must call again to see it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean flag = true;
            if ((context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED)) {
                flag = false;
            }
            if (!flag) {
                Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft((Activity) context, new DialogManager.ConfirmListener() {
                                                                                  @Override
                                                                                  public void onConfirm() {
                                                                                      new RxPermissions((Activity) context).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission
                                                                                              .ACCESS_FINE_LOCATION)
                                                                                              .subscribe(aBoolean -> {
                                                                                                  Log.e("testaaaa", "权限进来设置完了");

                                                                                              });
                                                                                  }
                                                                              }, "温馨提示", message, "确认", "取消"

                );
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
            return flag;
        } else {
            // Below API 23 it shows a long toast and still returns true.
            ToastUtil.showLong("当前手机版本低需要手动开启权限才能使用");
            return true;
        }

    }

    /**
     * 检查录音权限
     */
    public static boolean checkHasRecordAudioPermissions(Context context, String message) {

        // Same pattern as the location check for RECORD_AUDIO: it requests through RxPermissions
        // on confirm and only logs the outcome.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean flag = true;
            if ((context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) !=
                    PackageManager.PERMISSION_GRANTED)) {
                flag = false;
            }
            if (!flag) {
                Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft((Activity) context, new DialogManager.ConfirmListener() {
                                                                                  @Override
                                                                                  public void onConfirm() {
                                                                                      new RxPermissions((Activity) context).request(Manifest.permission.RECORD_AUDIO)
                                                                                              .subscribe(aBoolean -> {
                                                                                                  Log.e("testaaaa", "权限进来设置完了");

                                                                                              });
                                                                                  }
                                                                              }, "温馨提示", message, "确认", "取消"

                );
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
            return flag;
        } else {
            // Below API 23 it shows the same toast as the location check and returns true.
            ToastUtil.showLong("当前手机版本低需要手动开启权限才能使用");
            return true;
        }

    }

    /**
     * 检查相机
     */
    public static boolean checkHasCameraPermissions(Context context, String message) {
        // Camera only. Below API 23 it returns true with no toast, unlike the location and audio
        // checks; the request on confirm goes through RxPermissions.
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= 23 && (context.checkSelfPermission(Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED)) {
            flag = false;
        }
        if (!flag) {
            Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft((Activity) context, new DialogManager.ConfirmListener() {
                                                                              @Override
                                                                              public void onConfirm() {
                                                                                  new RxPermissions((Activity) context).request(Manifest.permission.CAMERA)
                                                                                          .subscribe(aBoolean -> {
                                                                                              Log.e("testaaaa", "权限进来设置完了");

                                                                                          });
                                                                              }
                                                                          }, "温馨提示", message, "确认", "取消"

            );
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        return flag;
    }



}
