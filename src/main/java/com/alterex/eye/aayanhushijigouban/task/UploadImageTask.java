/*
 * Uploads images, plus a request that carries image URLs. The three bitmap uploaders each write
 * the bitmap as a quality-100 JPEG to a new file in the external storage root. If the write fails
 * they report it through UploadPicListener.onError and stop; otherwise they post the file as a
 * multipart upload to AppNetConfig.UPLOAD_IMAGE, tagged with a source path that tells the uploads
 * apart. upLoadRequestImage instead posts a list of image URL strings with a reason and type.
 * Listeners receive server responses as raw, unparsed strings.
 */
package com.alterex.eye.aayanhushijigouban.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class UploadImageTask {
    /**
     * 上传图片
     */
    public static void uploadImg(final Context context,Bitmap bitmap,final UploadPicListener listener){
        // Named after the current time in milliseconds, as "<millis>.jpg", so two calls in the
        // same millisecond resolve to the same path. A failed createNewFile is only printed, and
        // FileOutputStream below creates or truncates the file anyway.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // compress returns false when the bitmap cannot be encoded; the file is then removed
            // and onError reports it before any upload.
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
            bos.flush();
            bos.close();
            if (!saved) {
                file.delete();
                listener.onError("Failed to save image");
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            listener.onError(e.getMessage());
            return;
        }
        // The upload runs only if the file exists. If saving failed, the listener gets onError.
        if (file.exists()) {
            uploadImageQuestion(context,file,listener);
        }
    }

    private static void uploadImageQuestion(final Context context,File file,final UploadPicListener listener){
        // fileLimitSize carries the file length in bytes as a decimal string, for example "20480"
        // for a 20 KB file. fileSource "eYenurs/inquiry" marks this as an inquiry image, and the
        // file itself goes in the "files.files" part.
        HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                .params("cp", "img")
                .params("fileCommon.fileLimitSize", String.valueOf(file.length()))
                .params("fileCommon.fileSource", "eYenurs/inquiry")
                .params("files.files", file, null)
                .execute(new SimpleCallBack<String>() {
                    // The listener hears of the error before the toast is shown; the toast needs a
                    // Context that can display UI.
                    @Override
                    public void onError(ApiException e) {
                        listener.onError(e.getMessage());
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        listener.onSuccess(response);
                        LogUtil.e("",response);
                    }
                });
    }
    /**
     * Callback for the bitmap uploaders: onSuccess gets the raw response body, and onError gets a
     * message string, which is null when the exception had no message.
     */
    public interface UploadPicListener{
        void onSuccess(String data);
        void onError(String error);
    }

    /**上传请求图片
     */
    public static void upLoadRequestImage(final Context context,String reason,String title,String type,ArrayList<String> imgurls,final UploadRequestImgListener uploadRequestImgListener){
        // Only title is optional and is left out when null or empty; reason, type and imgurls are
        // always added as given.
        HttpParams params = new HttpParams();
        params.put("reason",reason);
        if (!TextUtils.isEmpty(title)){
            params.put("title",title);
        }
        params.put("type",type);
        params.put("imgurls",imgurls);
        // Goes through HttpManager.eyePost with a full address rather than an AppNetConfig
        // constant. Errors and responses are handed to the listener unparsed.
        HttpManager.eyePost("https://api.service.example/wxaward/eye/index.php?r=Inquiry/AddAskApi")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        uploadRequestImgListener.onRequestError(e.getMessage());
                        Log.e("RequestImg111111111", e.toString());
                    }

                    @Override
                    public void onSuccess(String response) {
                        uploadRequestImgListener.onRequestSuccess(response);
                        Log.e("RequestImg-----", response);
                    }
                });
    }
    /**上传请求网络结果监听
     */
    public interface UploadRequestImgListener{
        void onRequestSuccess(String resultMessgae);//请求成功
        void onRequestError(String resultMessage);//请求失败
    }

    /**
     * -------------------------------------------用眼上传图片
     */

    public static void uploadEyeImg(final Context context,Bitmap bitmap,final UploadPicListener listener){
        // Same save-then-upload sequence as uploadImg, written out inline, with fileSource
        // "eYenurs/eyesight".
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
            bos.flush();
            bos.close();
            if (!saved) {
                file.delete();
                listener.onError("Failed to save image");
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            listener.onError(e.getMessage());
            return;
        }
        if (file.exists()) {
            HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                    .params("cp", "img")
                    .params("fileCommon.fileLimitSize", String.valueOf(file.length()))
                    .params("fileCommon.fileSource", "eYenurs/eyesight")
                    .params("files.files", file, null)
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            listener.onError(e.getMessage());
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onSuccess(String response) {
                            listener.onSuccess(response);
                            LogUtil.e("",response);
                        }
                    });
        }
    }

    /**
     * -------------------------------------------上传面部训练照片
     */

    public static void uploadFaceImg(final Context context, Bitmap bitmap, final UploadPicListener listener,String url){
        // Same sequence again, with the source path built from the url argument: a url of "face"
        // gives "eYenurs/face". Errors are shown through ToastUtil rather than Toast.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
            bos.flush();
            bos.close();
            if (!saved) {
                file.delete();
                listener.onError("Failed to save image");
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            listener.onError(e.getMessage());
            return;
        }
        if (file.exists()) {
            HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                    .params("cp", "img")
                    .params("fileCommon.fileLimitSize", String.valueOf(file.length()))
                    .params("fileCommon.fileSource", "eYenurs/"+url)
                    .params("files.files", file, null)
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            listener.onError(e.getMessage());
                            ToastUtil.show(context,e.getMessage());
                        }

                        @Override
                        public void onSuccess(String response) {
                            listener.onSuccess(response);
                            LogUtil.e("",response);
                        }
                    });
        }
    }
}
