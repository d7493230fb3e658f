/* Stand-in for RxEasyHttp's PostRequest (com.zhouyou:rxeasyhttp is not served): a POST whose body is the JSON
   given to upJson (the parameters then go in the query), a multipart form when files are given (with upload
   progress), else a url-encoded form. */
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class PostRequest extends BaseRequest<PostRequest> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest params(String key, File file, ProgressResponseCallBack callBack) {
        params.put(key, file, callBack);
        return this;
    }

    public PostRequest params(String key, File file, String fileName, ProgressResponseCallBack callBack) {
        params.put(key, file, fileName, callBack);
        return this;
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected Request buildRequest(HttpUrl.Builder url, Request.Builder builder) {
        RequestBody body;
        if (json != null) {
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
            body = RequestBody.create(json, MediaType.get("application/json; charset=utf-8"));
        } else if (!params.fileParamsMap.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                if (e.getValue() != null) multipart.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, HttpParams.FileWrapper> e : params.fileParamsMap.entrySet()) {
                HttpParams.FileWrapper f = e.getValue();
                multipart.addFormDataPart(e.getKey(), f.fileName, new FileBody(f.file, f.callBack));
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                if (e.getValue() != null) form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        }
        return builder.url(url.build()).post(body).build();
    }

    /** A file part that reports the bytes written to its ProgressResponseCallBack on the main thread. */
    private static class FileBody extends RequestBody {
        private final File file;
        private final ProgressResponseCallBack callBack;

        FileBody(File file, ProgressResponseCallBack callBack) {
            this.file = file;
            this.callBack = callBack;
        }

        @Override
        public MediaType contentType() {
            return MediaType.get("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            long written = 0;
            try (Source source = Okio.source(file)) {
                long read;
                while ((read = source.read(sink.getBuffer(), 8192)) != -1) {
                    sink.flush();
                    written += read;
                    if (callBack != null) {
                        final long w = written;
                        MAIN.post(() -> callBack.onResponseProgress(w, total, w == total));
                    }
                }
            }
        }
    }
}
