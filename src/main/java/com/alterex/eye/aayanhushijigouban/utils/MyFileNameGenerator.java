/*
 * Names the cache file for each video URL in the video cache library.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

public class MyFileNameGenerator implements FileNameGenerator {
    private static final int MAX_EXTENSION_LENGTH = 4;

    /**
     * 增加视频名称的生成长度
     */
    @Override
    public String generate(String url) {
        String extension = getExtension(url);
        int hou = url.lastIndexOf('.');
        // When the last dot lies past index 18, the name is the 18 characters before that dot plus
        // the rest; a dot at index 40 gives url.substring(22), like abcdefghijklmnopqr.mp4.
        if (url.length()>18 && hou>18){
            return url.substring(hou-18);
        }
        String name = ProxyCacheUtils.computeMD5(url);
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }

    private String getExtension(String url) {
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        // Accepts at most four characters after a dot in the last path segment: for .mp4, dotIndex
        // + 6 exceeds the length; for .mpeg4 it does not, so the result is empty.
        return dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length() ?
                url.substring(dotIndex + 1, url.length()) : "";
    }
}
