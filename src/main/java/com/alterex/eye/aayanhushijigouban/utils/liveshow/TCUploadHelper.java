/*
 * uploadPic posts a local image as a form through HttpManager and reports one result to
 * OnUploadListener: code 0 with a full image address, or another code with a message. A missing
 * file, a request error and an unreadable reply each map to -1.
 */
package com.alterex.eye.aayanhushijigouban.utils.liveshow;

import android.content.Context;

import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 直播封面上传到应用服务器，结果码 0 时 desc 为图片地址
 */
public class TCUploadHelper {
    private final Context mContext;
    private final OnUploadListener mListener;

    public TCUploadHelper(Context context, OnUploadListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void uploadPic(String path) {
        File file = new File(path);
        // A missing file fails at once with -1, without sending a request.
        if (!file.exists()) {
            mListener.onUploadResult(-1, "file not found");
            return;
        }
        // The size limit sent is the file's own length, e.g. 204800 for a 200 KB picture.
        PostRequest request = HttpManager.post(AppNetConfig.UPLOAD_IMAGE).params("cp", "img")
                .params("fileCommon.fileLimitSize", String.valueOf(file.length()))
                .params("fileCommon.fileSource", "eYenurs/cover")
                .params("files.files", file, null);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                mListener.onUploadResult(-1, e.getMessage());
            }

            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    // 服务器以 error == -1 表示成功，filepath 是相对路径
                    if (json.optInt("error") == -1) {
                        // The relative path is joined to the domain with a slash, e.g. filepath
                        // cover/a.jpg becomes domainName/cover/a.jpg.
                        mListener.onUploadResult(0, AppNetConfig.domainName + "/" + json.optString("filepath"));
                    } else {
                        // Any other error value is passed on as the code, with msg as the text.
                        mListener.onUploadResult(json.optInt("error"), json.optString("msg"));
                    }
                } catch (JSONException e) {
                    // A reply that is not a JSON object is reported as -1 with the parse message.
                    mListener.onUploadResult(-1, e.getMessage());
                }
            }
        });
    }

    public interface OnUploadListener {
        void onUploadResult(int code, String desc);
    }
}
