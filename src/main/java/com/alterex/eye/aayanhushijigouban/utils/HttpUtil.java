/*
 * Helpers that need the network or storage: a connectivity check, a blocking HTTP GET that writes
 * the response body to a file under external storage, and a file-creation helper. downloadFile
 * does its network work on the calling thread, so it has to run off the main thread, where Android
 * forbids network access.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 需要网络的操作
 */
public class HttpUtil {

    public static boolean isConnect(Context context){
        // Starts false, so any exception while asking the system service also reports no
        // connection.
        boolean result = false;
        try{
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if(cm != null){
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if(networkInfo!=null && networkInfo.isConnected())
                {
                    // Both isConnected() and the CONNECTED state must hold before true is
                    // returned.
                    if(networkInfo.getState()== NetworkInfo.State.CONNECTED){
                        result = true;
                    }
                }
            }

        }catch(Exception e){
            Log.v("error",e.toString());
        }
        return result;
    }
    /**
     * 下载文件（根据网络地址来下载文件）
     *
     * @param dirName
     * @param fileName
     * @param url
     */
    public static int downloadFile(String dirName, String fileName, String url) {

        File dir = null;
        boolean SDCardExist = Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
        // When external storage is not mounted, a toast is shown and dir stays null, so the file
        // below is built from fileName alone.
        if (SDCardExist) {
            String path = Environment.getExternalStorageDirectory().getPath()
                    + "/" + dirName;
            dir = new File(path);
            if (!dir.exists()) {
                // mkdirs also creates any missing parent folders.
                dir.mkdirs();
            }
        } else {
            ToastUtil.show(EApplication.getStringRes(R.string.error));

        }
        File file = new File(dir, fileName);
        // 判断文件是否存在

        if (!file.exists()) {
            try {
                // Creates an empty file up front; a failure here is only printed, and the download
                // still runs.
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

        }

        try {
            URL url1 = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) url1
                    .openConnection();
            conn.setRequestMethod("GET");
            // The 6000 ms limit covers connecting only; no read timeout is set, so a stalled
            // transfer can block.
            conn.setConnectTimeout(6000);
            LogUtil.e("ssssssssss", "responseCode"
                    + conn.getResponseCode());
            InputStream ins = null;
            OutputStream os = null;

            // For any code other than 200, ins and os stay null, the flush below throws, and the
            // catch returns 0 with nothing written.
            if (conn.getResponseCode() == 200) {

                ins = conn.getInputStream();
                os = new FileOutputStream(file);
                // Copies the body in 1024-byte chunks until read returns -1 at the end of the
                // stream.
                byte[] buffer = new byte[1024];
                int len;
                while ((len = ins.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }

            }
            os.flush();
            ins.close();
            os.close();

        } catch (Exception e) {
            LogUtil.e("ssssssssss", "ssssssssss" + e.toString());
            e.printStackTrace();
            return 0;
        }
        // The return value is 1 only when the download completed without an exception.
        return 1;

    }

    /**
     * 创建文件（在指定路径上面创建文件）
     *
     * @param path
     * @return
     */
    public static File createFile(String path) {
        File file = new File(path);
        try {
            // createNewFile leaves an existing file untouched, and a failure is only printed, so
            // the returned File may or may not exist on disk.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }


}
