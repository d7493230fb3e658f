/*
 * Looks up a download in DownloadManager by the id carried in the broadcast and acts on its
 * status. Pending and running states are only logged, and for a successful download the local URI
 * is handed to FileUtils.installApp. The query cursor is closed after the status check whether or
 * not a row was found.
 */
package com.alterex.eye.aayanhushijigouban.receiver;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.FileUtils;

public class CompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id yields -1, which matches no row, so moveToFirst fails and only the cursor
        // close runs.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = dm.query(query);

        // Only the first row is read, because filtering by a single id returns at most one row.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                // 准备
                case DownloadManager.STATUS_PENDING:
                    Log.d("downloaing", "start");
                    break;
                // 正在运行
                case DownloadManager.STATUS_RUNNING:
                    {
                        // For a running download, the total and downloaded-so-far byte columns are
                        // read and a value derived from them is logged.
                        int totalSizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                        int downloadedSoFarIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                        int totalSize = cursor.getInt(totalSizeIndex);
                        int progress = cursor.getInt(downloadedSoFarIndex) / totalSize;

                        Log.d("downloaing", "progress = " + progress + "%");
                    }
                    break;
                // 成功
                case DownloadManager.STATUS_SUCCESSFUL:
                    // COLUMN_LOCAL_URI holds a URI string rather than a plain file path, and it is
                    // passed unchanged to FileUtils.installApp.
                    String fileName = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    FileUtils.installApp(context, fileName);
                    Log.d("downloaing", "finished = ");
                    break;
                default:
                    break;
            }
        }
        cursor.close();
    }


    /**
     * Shows a progress dialog titled with the updating text from resources; the dialog is created
     * on the given context and is not stored.
     */
    private void downLoading(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(EApplication.getStringRes(R.string.eyenurse_updating_text));
        dialog.show();
    }

    private void downFinish() {
    }
}
