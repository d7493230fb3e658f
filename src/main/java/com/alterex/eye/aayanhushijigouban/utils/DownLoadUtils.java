/*
 * Runs the app-update download. start shows an UpdateDialog. When the user confirms, the APK whose
 * path is stored in preferences is deleted, DownloadService is bound with the URL, and a
 * DownLoadingDialog shows progress. On connection, a progress listener is registered that feeds
 * the dialog and unbinds when the download ends or the network drops. The state lives in one
 * shared instance obtained from build, which must be called before start. isBindService keeps this
 * instance to at most one binding at a time.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.service.DownloadService;
import com.alterex.eye.aayanhushijigouban.ui.dialog.DownLoadingDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.UpdateDialog;

import java.io.File;

public class DownLoadUtils {
    public static final String TAG = "DownLoadUtils";
    private static Context mContext;
    public static DownLoadUtils downLoadUtils;
    private String path;
    private DownLoadingDialog dialog;
    private DownloadService downloadService;
    private boolean isBindService = false;
    /**
     * Connection callbacks for DownloadService: once bound, the service's progress updates are
     * relayed to the progress dialog.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DownloadService.DownloadBinder downloadBinder = (DownloadService.DownloadBinder) service;
            downloadService = downloadBinder.getService();
            downloadService.setOnProgressListener(new DownloadService.OnProgressListener() {
                @Override
                public void onProgress(float fraction, long size) {
                    // Every progress update first checks the network. When offline, it cancels
                    // through the same callback the dialog's cancel button uses, closes the dialog
                    // and shows the network error toast.
                    if (!NetConnectTools.isNetworkAvailable(mContext)) {
                        if (cancelDownload != null) {
                            cancelDownload.cancelDownload();
                        }
                        dialog.dismiss();
                        ToastUtil.show(EApplication.getStringRes(R.string.net_error));
                        return;
                    }
                    Log.i(TAG, "下载进度：" + fraction);
                    dialog.updateProgress(fraction, size);
                    // There are two end conditions: fraction exactly 2, or fraction within 0.015
                    // of 1 (0.99 gives 0.01 and ends; 0.98 gives 0.02 and does not). Both unbind,
                    // clear the flag, push the last value and close the dialog. The flag check
                    // makes sure the unbind happens only once.
                    if (fraction == 2 && isBindService) {
                        mContext.getApplicationContext().unbindService(conn);
                        isBindService = false;
                        dialog.updateProgress(fraction, size);
                        dialog.dismiss();
                    } else if (Math.abs(fraction - 1) < 0.015 && isBindService) {
                        mContext.getApplicationContext().unbindService(conn);
                        isBindService = false;
                        dialog.updateProgress(fraction, size);
                        dialog.dismiss();
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(TAG, "zoule");
        }
    };

    private DownLoadUtils() {
    }

    /**
     * Each call stores the given context in the static field, replacing the previous one. The
     * shared instance is created only on the first call.
     */
    public static DownLoadUtils build(Context context) {
        mContext = context;
        if (downLoadUtils == null) {
            downLoadUtils = new DownLoadUtils();
        }
        return downLoadUtils;
    }

    /**
     * Cancel handler for the progress dialog. It stops the service's download if the service is
     * connected, and unbinds only while the flag says a binding exists.
     */
    private DownLoadingDialog.CancelDownload cancelDownload = new DownLoadingDialog.CancelDownload() {
        @Override
        public void cancelDownload() {
            if (downloadService != null) {
                downloadService.cancel();
            }
            if (isBindService) {
                mContext.getApplicationContext().unbindService(conn);
                isBindService = false;
            }
        }
    };
    /**
     * If a download is already bound, the user only gets a toast instead of a second download.
     * Otherwise the old APK is removed, the service is bound with the URL saved by start, and the
     * progress dialog is shown.
     */
    private UpdateDialog.InstallImmediate callBack = new UpdateDialog.InstallImmediate() {
        @Override
        public void install() {
            Log.d("download-path", path);
            if (isBindService) {
                Toast.makeText(mContext, R.string.downing, Toast.LENGTH_SHORT).show();
            } else {
                removeOldApk();
                bindService(path);
                initView();
            }
        }
    };

    public void start(String path) {
        this.path = path;
        UpdateDialog dialog = new UpdateDialog(mContext);
        dialog.setOkCallBack(callBack);
        dialog.show();
    }

    private void removeOldApk() {
        // The old APK location is read from the "download.path" preference. The file is deleted
        // only if that path names an existing regular file.
        File uninstallingFile = new File(SPUtil.getString("download.path", ""));
        Log.i(TAG, "老APK的存储路径 =" + SPUtil.getString("download.path", ""));
        if (uninstallingFile.exists()) {
            if (uninstallingFile.isFile()) {
                uninstallingFile.delete();
                Log.i(TAG, "存储器内存在老APK，进行删除操作");
            }
        }
    }

    private void initView() {
        dialog = new DownLoadingDialog(mContext);
        dialog.setCancelCallBack(cancelDownload);
        dialog.updateProgress(0, 0);
        // The progress dialog starts at zero and cannot be dismissed with the back button. It
        // closes only through cancellation, a network loss or completion.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void bindService(String path) {
        Intent intent = new Intent(mContext, DownloadService.class);
        intent.putExtra("download_url", path);
        // The flag takes the result of bindService, so a failed bind leaves it false and a later
        // install attempt can try again.
        if (!isBindService) {
            isBindService = mContext.getApplicationContext().bindService(intent, conn, Context.BIND_AUTO_CREATE);
        }
        Log.d("download-bind", path);
    }
}
