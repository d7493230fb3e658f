/*
 * Picks storage locations for the chat component: it checks whether external storage is mounted
 * and builds the path where a taken photo is saved.
 */
package cn.jmessage.android.uikit.chatting.utils;

import android.os.Environment;

import com.alterex.eye.aayanhushijigouban.EApplication;

import java.io.File;

/**
 * 聊天组件的文件路径
 */
public class FileHelper {

    public static boolean isSdCardExist() {
        // Only the fully mounted state counts, so read-only or unmounted storage both report
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 拍照的保存路径：应用外部图片目录下的 userName（为 null 时用当前时间）.jpg
     */
    public static String createAvatarPath(String userName) {
        File dir = EApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Falls back to internal storage when external storage is unavailable, so the path is
        // never built on a null directory.
        if (dir == null) {
            dir = EApplication.getInstance().getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A given name always maps to the same path, for example "tom" gives .../tom.jpg on every
        // call, while null gives a name from the current millisecond count.
        String name = userName != null ? userName : String.valueOf(System.currentTimeMillis());
        return new File(dir, name + ".jpg").getAbsolutePath();
    }
}
