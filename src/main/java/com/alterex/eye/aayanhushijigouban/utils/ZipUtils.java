/*
 * Writes the given files into a new zip at zipFilePath. Each file becomes a root-level entry named
 * after the file, and its contents are copied in 4 KB chunks.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * 把选中的文件打成一个 zip（文件放在 zip 根目录，按原文件名）
     */
    public static void createZipByChoosedFiles(String zipFilePath, List<File> files) throws IOException {
        // An existing file at zipFilePath is overwritten.
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFilePath))) {
            byte[] buffer = new byte[4096];
            for (File file : files) {
                // Two files with the same name produce the same entry name, which makes
                // ZipOutputStream throw a ZipException. Any IOException propagates to the caller
                // and leaves a partly written zip.
                zos.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        zos.write(buffer, 0, len);
                    }
                }
                zos.closeEntry();
            }
        }
    }
}
