/*
 * Opens the Android package installer for an apk given as a URI string.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FileUtils {

    /**
     * 安装下载好的 apk（DownloadManager 给出的本地 uri）
     */
    public static void installApp(Context context, String fileUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context start the installer, and the read grant lets the
        // installer open a content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.parse(fileUri), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
