/*
 * Starts system activities for taking a photo, picking an image and cropping it, each with a
 * request code the caller matches in onActivityResult. The camera gets a FileProvider content URI
 * on Android 7.0 and later. The crop output is a file URI, which the crop methods return so the
 * caller can read the result.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 拍照、选图、裁剪
 */
public class TakePhotoUtil {

    /**
     * Must equal the authority of the FileProvider declared in the manifest, or getUriForFile
     * throws.
     */
    private static final String AUTHORITY = "com.alterex.eye.aayanhushijigouban.fileprovider";

    /**
     * 拍照，照片存到外部存储根目录下的 fileName（onActivityResult 里按同一个文件读取）
     */
    public static void takePhoto(Activity activity, int requestCode, String fileName) {
        // The file name is relative to the external storage root, and the same name must be used
        // to read the photo back.
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        // From Android 7.0, handing a file URI to another app throws, so a content URI is used
        // there.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, AUTHORITY, file) : Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write into the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 从相册选图：4.4 及以上用 kitkatRequestCode，以下用 requestCode
     */
    public static void selectImage(Activity activity, int kitkatRequestCode, int requestCode) {
        // Two request codes let onActivityResult tell which intent, and so which form of result,
        // came back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, kitkatRequestCode);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 按 1:1 裁剪，结果存到 outPath
     *
     * @return 裁剪结果文件的 Uri
     */
    public static Uri startPhotoZoom(Activity activity, Uri uri, String outPath, int requestCode) {
        // Zero width and height select the 1:1 case with no fixed output size.
        return startPhotoZoom(activity, 0, 0, uri, outPath, requestCode);
    }

    /**
     * 裁剪成 outputX x outputY（按此比例），结果存到 outPath；宽高为 0 时按 1:1 且不限大小
     *
     * @return 裁剪结果文件的 Uri
     */
    public static Uri startPhotoZoom(Activity activity, int outputX, int outputY, Uri uri, String outPath, int requestCode) {
        // Returned to the caller, which reads the cropped image from this file after the result
        // arrives.
        Uri outUri = Uri.fromFile(new File(outPath));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Lets the crop activity read the source URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // Both sizes must be positive. For example, 300 and 400 give an aspect of 3:4 and a
        // 300×400 output; if either is 0, the crop falls back to 1:1.
        if (outputX > 0 && outputY > 0) {
            intent.putExtra("aspectX", outputX);
            intent.putExtra("aspectY", outputY);
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("scale", true);
        // The image goes to EXTRA_OUTPUT instead of coming back as a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra("outputFormat", "JPEG");
        activity.startActivityForResult(intent, requestCode);
        return outUri;
    }
}
