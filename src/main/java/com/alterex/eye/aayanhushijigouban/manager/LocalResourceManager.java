/*
 * Serves bundled raw resources to a WebView in place of remote files. The last path segment of a
 * URL is looked up in a static map from file name to raw resource id. On a hit, the raw stream is
 * wrapped in a WebResourceResponse whose MIME type comes from the file extension.
 */
package com.alterex.eye.aayanhushijigouban.manager;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import java.io.InputStream;
import java.util.HashMap;

/**
 * 本地文件资源
 */
public class LocalResourceManager {

    private static HashMap<String, Integer> fileName2RawId = new HashMap<>();

    public static WebResourceResponse getLocalResource(String url, Context context) {
        if (!TextUtils.isEmpty(url)) {

            // Everything after the last slash, query string included, becomes the key; for a URL
            // ending in "/img/logo.png" the key is "logo.png".
            String fileName = url.substring(url.lastIndexOf('/') + 1, url.length());

            Integer id = fileName2RawId.get(fileName);

            if (id != null) {

                InputStream is = context.getResources().openRawResource(id);

                String extension = fileName.substring(fileName.lastIndexOf('.') + 1, fileName.length());
                String mime = "";

                // Any extension other than these five, or a name with no dot (where the whole name
                // is taken), leaves the MIME type empty.
                switch (extension) {
                    case "png":
                        mime = "image/png";
                        break;
                    case "jpg":
                        mime = "image/jpeg";
                        break;
                    case "css":
                        mime = "text/css";
                        break;
                    case "js":
                        mime = "text/javascript";
                        break;
                    case "mp3":
                        mime = "audio/mpeg3";
                        break;
                }
                return new WebResourceResponse(mime, "utf-8", is);
            }
        }
        return null;
    }
}
