/* Stand-in for RxEasyHttp's HttpParams (com.zhouyou:rxeasyhttp is not served): the key/value and file
   parameters of a request, in insertion order. */
package com.zhouyou.http.model;

import com.zhouyou.http.body.ProgressResponseCallBack;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, FileWrapper> fileParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }

    public HttpParams(String key, String value) {
        put(key, value);
    }

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    /** A list of values goes as a form array: key[0], key[1], ... */
    public void put(String key, List<String> values) {
        for (int i = 0; i < values.size(); i++) {
            urlParamsMap.put(key + "[" + i + "]", values.get(i));
        }
    }

    public void put(HttpParams params) {
        if (params != null) {
            urlParamsMap.putAll(params.urlParamsMap);
            fileParamsMap.putAll(params.fileParamsMap);
        }
    }

    public void put(String key, File file, ProgressResponseCallBack callBack) {
        put(key, file, file.getName(), callBack);
    }

    public void put(String key, File file, String fileName, ProgressResponseCallBack callBack) {
        // A second file under the same key replaces the first here, while the library keeps a list
        // of files for each key.
        fileParamsMap.put(key, new FileWrapper(file, fileName, callBack));
    }

    public static class FileWrapper {
        public final File file;
        public final String fileName;
        public final ProgressResponseCallBack callBack;

        FileWrapper(File file, String fileName, ProgressResponseCallBack callBack) {
            this.file = file;
            this.fileName = fileName;
            this.callBack = callBack;
        }
    }
}
