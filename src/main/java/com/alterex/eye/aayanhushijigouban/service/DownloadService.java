/*
 * Downloads an update APK over HTTP as soon as a client binds, reports progress to one listener
 * and passes the saved file to the installer. onBind reads the URL extra, starts the OkHttp file
 * download into the app's private files directory and returns a binder through which the caller
 * reaches the service to set its listener or cancel. A DownloadManager-based path shares that
 * listener: a completion receiver, a content observer and a two-second polling executor that feeds
 * downLoadHandler. onDestroy, or an earlier destroy() call, unregisters the receiver and observer.
 */
package com.alterex.eye.aayanhushijigouban.service;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.alterex.eye.aayanhushijigouban.manager.AppVersionManager;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

/**
 * 按该类按照功能主要分为5块： 1. 服务绑定 2. 下载相关 3. 广播相关 4. ContentObserver相关 5. 进度更新相关
 */

public class DownloadService extends Service {
    private static final String TAG = "downloadservice";
    public static final int HANDLE_DOWNLOAD = 1;
    public static final float UNBIND_SERVICE = 2.0F;

    @Override
    public IBinder onBind(Intent intent) {

        // Binding is what starts the download, so the binding intent must carry the URL under
        // BUNDLE_KEY_DOWNLOAD_URL.
        downloadUrl = intent.getStringExtra(DownloadService.BUNDLE_KEY_DOWNLOAD_URL);
        Log.d("download-onBind", downloadUrl);
        Log.i(TAG, "Apk下载路径传递成功：" + downloadUrl);
        downloadApk(downloadUrl);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new DownloadBinder();
    }


    /**
     * 1. 服务绑定
     */
    public static final String BUNDLE_KEY_DOWNLOAD_URL = "download_url";

    /**
     * Lets a bound client call getService and then use setOnProgressListener, cancel or destroy on
     * this same instance.
     */
    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }


    /**
     * 2. 下载器相关
     */
    private String downloadUrl;
    private DownloadManager downloadManager;
    private long downloadId;

    private DownloadBinder binder;

    Handler handler = new Handler();


    /**
     * Last progress fraction passed to the listener; inProgress uses it to thin out updates.
     */
    private float lastProgress = 0;

    private void downloadApk(String url) {
        registerContentObserver();
        Log.e("test", downloadUrl);
        // The request is tagged with this service so cancel() can abort it; it gives up after 5000
        // ms without a connection or 10000 ms without data.
        OkHttpUtils.get().url(downloadUrl).tag(this).build().connTimeOut(5000).readTimeOut(10000)
                .execute(new FileCallBack(getFilesDir().getAbsolutePath(), "EyeNurse_" + AppVersionManager.mVersion + ".apk") {

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        Log.e("看看这个下载进度", progress + "");
                        // Forwards only when progress has grown by more than 0.01 since the last
                        // forwarded value: with lastProgress 0.30, a callback at 0.305 is dropped,
                        // and one at 0.311 is sent and becomes the new lastProgress.
                        if ((progress - lastProgress) > 0.01f) {
                            lastProgress = progress;
                            onProgressListener.onProgress(progress, total);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("更新下载安装包出错，错误是：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        Utils.installApkFile(DownloadService.this, file.getAbsolutePath());
                    }
                });
        // The OkHttp call above runs asynchronously, so the completion receiver is registered
        // right after the request is queued.
        registerBroadcast();
    }


    /**
     * Created with the service thread's looper, so listener calls from here run on that thread; in
     * this path percent is a byte count, not a fraction.
     */
    public Handler downLoadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only HANDLE_DOWNLOAD messages are handled, only while a listener is set, and only
            // when bytes are known and the total is positive, which filters out the -1 pair that
            // getBytesAndStatus returns when no row matches.
            if (onProgressListener != null && HANDLE_DOWNLOAD == msg.what) {
                // 更新进度数据
                if (msg.arg1 >= 0 && msg.arg2 > 0) {
                    onProgressListener.onProgress(msg.arg1, msg.arg2);
                }
            }
        }
    };

    public void cancel() {
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * 3. 下载进度广播相关操作
     */

    private BroadcastReceiver downLoadBroadcast;

    // 下载完成广播接收器
    private class DownLoadBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            long extraDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            switch (intent.getAction()) {
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    // Reacts only to the completion of this service's own downloadId, and only
                    // while a DownloadManager is held.
                    if (downloadId == extraDownloadId && extraDownloadId != -1 && downloadManager != null) {
                        // 下载完成，关闭进度监听
                        close();
                        if (Build.VERSION.SDK_INT < 26) {// 8.0 不调用
                            APPUtil.installApk(context, downloadId);
                        }

                        // 回调监听器，通知下载完成
                        if (onProgressListener != null) {
                            // Reports completion as (2, 2); a percent of 2 is above any fraction
                            // from the OkHttp path and equals UNBIND_SERVICE.
                            onProgressListener.onProgress(2, 2);
                        }
                    }

                    break;

                default:
                    break;
            }
        }
    }

    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        downLoadBroadcast = new DownLoadBroadcast();
        registerReceiver(downLoadBroadcast, filter);
    }

    public void unregisterBroadcast() {
        // Clearing the field makes a second call a no-op, so destroy() and onDestroy can both run
        // without unregistering twice.
        if (downLoadBroadcast != null) {
            unregisterReceiver(downLoadBroadcast);
            downLoadBroadcast = null;
        }
    }

    /**
     * 4. 下载进度监听
     */
    private DownloadChangeObserver downloadObserver;
    private Activity activity;
    private ScheduledExecutorService scheduledExecutorService;

    private void registerContentObserver() {
        // Registers only when downloadObserver exists; with notifyForDescendants false, only
        // changes to this exact URI are reported.
        if (downloadObserver != null) {
            getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), false,
                    downloadObserver);

        }
    }

    private void unregisterContentObserver() {
        if (downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);

        }
    }

    /**
     * shutdown lets a running poll finish but starts no new ones, and clearing the handler's queue
     * drops progress messages already posted, so none arrive after the (2, 2) report.
     */
    private void close() {
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
        }

        if (downLoadHandler != null) {
            downLoadHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 5. 下载进度更新
     */
    public interface OnProgressListener {
        /**
         * percent is a fraction from the OkHttp path, a byte count from downLoadHandler, or 2 on
         * completion; the second argument is a total size or 2, not an id.
         */
        void onProgress(float percent, long downloadId);
    }

    private DownloadService.OnProgressListener onProgressListener;

    // 更新进度：查询下载状态并发送给Handler
    private void updateProgress() {
        // Passes bytes so far as arg1, the total as arg2 and the status as obj, from the executor
        // thread to the handler's thread.
        int[] bytesAndStatus = getBytesAndStatus(downloadId);
        downLoadHandler.sendMessage(
                downLoadHandler.obtainMessage(HANDLE_DOWNLOAD, bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));
    }

    private Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            updateProgress();
        }
    };

    private int[] getBytesAndStatus(long downloadId) {
        // The order is bytes so far, total bytes, status; the -1 defaults remain when the query
        // finds no row.
        int[] bytesAndStatus = new int[]{-1, -1, 0};

        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                // 已经下载的字节数
                bytesAndStatus[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // 总需下载的字节数
                bytesAndStatus[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // 下载状态
                bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bytesAndStatus;
    }


    /**
     * Its callbacks are delivered on downLoadHandler, and each one schedules progressRunnable on
     * the executor every two seconds, starting at once.
     */
    private class DownloadChangeObserver extends ContentObserver {

        public DownloadChangeObserver() {
            super(downLoadHandler);
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }

        public void onChange(boolean selfChange) {
            // Every call adds another fixed-rate task; all of them stop together when close()
            // shuts the executor down.
            scheduledExecutorService.scheduleAtFixedRate(progressRunnable, 0, 2, TimeUnit.SECONDS);
        }
    }

    public void setTargetActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    public void destroy() {

        unregisterBroadcast();
        unregisterContentObserver();
        Log.i(TAG, "下载任务服务销毁");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroy();
    }
}
