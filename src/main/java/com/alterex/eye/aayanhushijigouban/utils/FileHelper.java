/*
 * Works out fixed photo paths under the app's picture directory and does small file tasks: making
 * the parent directory, copying, saving a JPEG, and appending or reading lines of text. Every
 * writer calls checkOrCreateDirectory before opening its stream. Errors are printed and come back
 * as false or as a partial result; none of these methods throws.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import org.litepal.LitePalApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 拍照、选图的临时文件和简单的文本文件读写
 */
public class FileHelper {

    private static String getPictureDir() {
        File dir = LitePalApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable, so the app's
        // internal files directory is used instead.
        if (dir == null) {
            dir = new File(LitePalApplication.getContext().getFilesDir(), "pictures");
        }
        return dir.getAbsolutePath();
    }

    /**
     * 选图（裁剪）结果的保存路径
     */
    public static String getPictureChooseFilePath() {
        // The name is fixed, so each new choice overwrites the previous file.
        return getPictureDir() + File.separator + "choose_picture.jpg";
    }

    /**
     * 拍照的保存路径
     */
    public static String getCameraSaveFilePath() {
        return getPictureDir() + File.separator + "camera_picture.jpg";
    }

    /**
     * 确保文件所在目录存在
     */
    public static void checkOrCreateDirectory(String filePath) {
        File parent = new File(filePath).getParentFile();
        // A bare file name has no parent, and nothing is created for it; the result of mkdirs is
        // not checked.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // A missing file gives false, just like a failed delete.
        return file.exists() && file.delete();
    }

    /**
     * 图片以 jpg 存到 filePath
     *
     * @return 是否保存成功
     */
    public static boolean saveBitmapToFile(String filePath, Bitmap bitmap) {
        checkOrCreateDirectory(filePath);
        // try-with-resources closes the stream even when compress throws; quality 100 is the
        // largest JPEG quality.
        try (OutputStream out = new FileOutputStream(filePath)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 复制文件，注意第一个参数是目标路径
     */
    public static boolean copyFile(String destFilePath, String srcFilePath) {
        checkOrCreateDirectory(destFilePath);
        // The source is opened first, so a missing source fails before the destination is created
        // or truncated; an existing destination is overwritten, not appended to.
        try (InputStream in = new FileInputStream(srcFilePath); OutputStream out = new FileOutputStream(destFilePath)) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 在文本文件末尾追加一行
     */
    public static void writeFileToString(String filePath, String line) {
        checkOrCreateDirectory(filePath);
        // Append mode, so the file is created if missing and existing lines are kept.
        try (FileWriter writer = new FileWriter(filePath, true)) {
            writer.write(line);
            writer.write("\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按行读出文本文件（空行跳过），文件不存在时为空列表
     */
    public static ArrayList<String> readFileToString(String filePath) {
        ArrayList<String> lines = new ArrayList<>();
        File file = new File(filePath);
        if (!file.exists()) {
            return lines;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are trimmed before they are stored, so whitespace-only lines are dropped
                // as well. A read error returns the lines read so far.
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lines;
    }
}
