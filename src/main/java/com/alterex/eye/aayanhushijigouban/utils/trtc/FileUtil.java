/*
 * Lists the plain files of one directory, oldest first by modification time. Also measures a file
 * or a whole directory tree and converts the byte total into the requested binary unit.
 */
package com.alterex.eye.aayanhushijigouban.utils.trtc;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 文件列表与大小
 */
public class FileUtil {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * 目录下的文件（不含子目录），按修改时间从旧到新；目录不存在时返回空列表
     */
    public static List<File> listFileSortByModifyTime(String path) {
        List<File> list = new ArrayList<>();
        File[] files = new File(path).listFiles();
        // listFiles yields null when the path is missing or is not a directory, and that case
        // returns an empty list.
        if (files == null) {
            return list;
        }
        for (File file : files) {
            if (file.isFile()) {
                list.add(file);
            }
        }
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        return list;
    }

    /**
     * 文件或目录（含子目录）的大小
     *
     * @param sizeType SIZETYPE_B / KB / MB / GB
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long size = getSize(new File(filePath));
        // Units are powers of 1024: 1536 bytes with SIZETYPE_KB gives 1.5, and any unrecognized
        // type returns the raw byte count.
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024d;
            case SIZETYPE_MB:
                return size / (1024d * 1024d);
            case SIZETYPE_GB:
                return size / (1024d * 1024d * 1024d);
            default:
                return size;
        }
    }

    /**
     * Recursive: a non-directory contributes its length and a directory contributes the sum of all
     * its descendants; a directory whose listing is null counts as 0.
     */
    private static long getSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : Arrays.asList(children)) {
                size += getSize(child);
            }
        }
        return size;
    }
}
