/*
 * File and image helpers: recursive delete, saving a bitmap as JPEG to a directory or to the
 * gallery, reading a whole file into memory, and decoding an image downsampled to a target size.
 * saveImageToGallery builds on saveImageToGalleryAndPath, registers the saved file with
 * MediaStore, asks the media scanner to index it, and shows a toast for the result.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 文件工具
 */
public class FileUtil {

    public static void deleteFile(String filePath) {
        deleteFile(new File(filePath));
    }

    /**
     * 删除文件，是文件夹时连同其中内容一起删除
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Children go first because File.delete cannot remove a directory that still
                    // has entries; listFiles may return null on an I/O error, so that case is
                    // skipped.
                    deleteFile(f);
                }
            }
        }
        file.delete();
    }

    /**
     * 保存图片到相册（Pictures 目录并通知图库），并提示结果
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        File appDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "eye");
        // The current time in milliseconds names the file, so repeated saves don't overwrite each
        // other.
        String fileName = System.currentTimeMillis() + ".jpg";
        if (!saveImageToGalleryAndPath(bitmap, appDir.getAbsolutePath(), fileName)) {
            ToastUtil.show("保存失败");
            return;
        }
        File file = new File(appDir, fileName);
        try {
            // A MediaStore failure is only logged; the scan broadcast and the success toast still
            // follow.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastUtil.show("保存成功");
    }

    /**
     * 把图片以 jpg 保存到指定目录，目录不存在时创建
     *
     * @return 是否保存成功
     */
    public static boolean saveImageToGalleryAndPath(Bitmap bitmap, String dirPath, String fileName) {
        File dir = new File(dirPath);
        // A failed mkdirs is reported as a failed save.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream fos = new FileOutputStream(new File(dir, fileName))) {
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 读取文件全部内容
     */
    public static byte[] reaFileFromSDcard(String filePath) {
        // Reads the whole file into memory and returns null on any error, so callers must check
        // for null.
        try (InputStream in = new FileInputStream(filePath); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 拍照识别时图片的保存位置（应用私有目录）
     */
    public static File getSaveFile(Context context, String fileName) {
        // Only builds the path; neither the file nor a directory is created.
        return new File(context.getFilesDir(), fileName);
    }

    /**
     * 按宽高缩小采样读取图片，读出的图片不大于 ww x hh 的整数倍采样
     */
    public static Bitmap compressImageFromFile(String srcPath, float ww, float hh) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass with inJustDecodeBounds reads only the size, without allocating pixels.
        BitmapFactory.decodeFile(srcPath, options);
        int w = options.outWidth;
        int h = options.outHeight;
        int sampleSize = 1;
        // The longer side picks the limit: landscape against ww, portrait or square against hh.
        // Example: 4000x3000 with ww 800 gives sampleSize 5.
        if (w > h && w > ww) {
            sampleSize = (int) (w / ww);
        } else if (w <= h && h > hh) {
            sampleSize = (int) (h / hh);
        }
        options.inJustDecodeBounds = false;
        // The max guards against 0 from the int cast when the side is less than twice the limit.
        options.inSampleSize = Math.max(sampleSize, 1);
        return BitmapFactory.decodeFile(srcPath, options);
    }
}
