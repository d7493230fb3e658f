/*
 * Copies one asset to a file path only once. An existing target ends the call early, missing
 * parent folders are created, and the bytes are streamed across in 4 KB chunks.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把 assets 里的文件复制到指定路径（已存在则不再复制），如 Tesseract 字库
 */
public class UtilCopyAssets {

    public static void copyAssets(Context context, String assetName, String targetPath) {
        File target = new File(targetPath);
        // Any existing file counts as already copied, even an empty one, so a failed copy must not
        // leave a file behind.
        if (target.exists()) {
            return;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Deleting the partial file makes the next call retry the copy instead of returning
            // early.
            target.delete();
        }
    }
}
