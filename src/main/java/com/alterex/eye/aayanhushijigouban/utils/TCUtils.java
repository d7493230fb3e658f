/*
 * Static helpers for the live streaming screens. They cover circular avatar loading through Glide
 * with a fallback image, string truncation and MD5 hex digests. They also provide a connectivity
 * check, runtime checks that send the user to the system prompts for overlay and record
 * permissions, an HH:mm:ss formatter and a kick-out dialog that closes the page. The methods share
 * no state apart from the permission request code.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alterex.eye.aayanhushijigouban.R;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 直播相关的小工具
 */
public class TCUtils {
    /**
     * Request code for the record permission prompt; the activity's permission result callback
     * must check for 100.
     */
    private static final int REQUEST_RECORD_PERMISSION = 100;

    /**
     * 圆形头像，url 为空或加载失败时显示 defResId
     */
    public static void showPicWithUrl(Context context, ImageView imageView, String url, int defResId) {
        if (context == null || imageView == null) {
            return;
        }
        // A closing activity gets no image load.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // An empty or null url shows the default image directly, without Glide.
            imageView.setImageResource(defResId);
            return;
        }
        // defResId is shown while loading and again if the load fails; circleCrop makes the image
        // round.
        Glide.with(context).load(url).placeholder(defResId).error(defResId).circleCrop().into(imageView);
    }

    /**
     * 超过 maxLength 个字符时截断并加 "..."
     */
    public static String getLimitString(String source, int maxLength) {
        if (source == null) {
            return "";
        }
        // Example: "abcdef" with maxLength 4 gives "abcd..."; a string of exactly maxLength is
        // returned unchanged.
        return source.length() > maxLength ? source.substring(0, maxLength) + "..." : source;
    }

    public static String md5(String text) {
        try {
            // Uses the platform default charset for the bytes; a null text throws
            // NullPointerException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff treats each byte as unsigned, so every byte becomes two
                // lowercase hex digits and the result is 32 characters.
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Returns an empty string if MD5 is not available.
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // info is null when there is no active network; a network that is only connecting counts
        // as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * 录屏直播需要悬浮窗权限，没有时打开系统的授权页
     */
    public static void checkFloatWindowPermission(Activity activity) throws IOException {
        // Below Android 6.0 the overlay permission needs no runtime grant, so nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            // The package URI opens this app's own settings entry; the result is not awaited, so
            // the caller has to check again later.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        }
    }

    /**
     * 推流需要摄像头、麦克风和存储权限；缺少时去申请（请求码 100）并返回 false
     */
    public static boolean checkRecordPermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            // Only permissions not yet granted are collected and requested.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_RECORD_PERMISSION);
        // False means the prompt is now showing and the answer arrives later in the permission
        // callback.
        return false;
    }

    /**
     * 秒数显示为 HH:mm:ss
     */
    public static String formattedTime(long second) {
        // Example: 3725 seconds gives 01:02:05; hours above 99 just print more digits.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
    }

    /**
     * 账号在别的设备登录，提示后关闭当前界面
     */
    public static void showKickOut(final Activity activity) {
        // No dialog is shown on a page that is already closing.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.tc_kick_out)
                .setCancelable(false)
                .setPositiveButton(R.string.trtc_security_tips_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .show();
    }
}
