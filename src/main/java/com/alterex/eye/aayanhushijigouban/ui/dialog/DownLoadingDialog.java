/*
 * Shows download progress. The caller feeds updateProgress a fraction and the total size. The
 * cancel button closes the dialog and then notifies CancelDownload. The views are bound in the
 * constructor, so updateProgress works even before the dialog is shown.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 新版本安装包的下载进度框。取消时先关闭，再通过 CancelDownload 停止下载。
 */
public class DownLoadingDialog extends Dialog {

    private final ProgressBar pb_download;
    private final TextView tv_progress;
    private CancelDownload cancelCallBack;

    public DownLoadingDialog(Context context) {
        super(context, R.style.radius_dialog);
        setContentView(R.layout.dialog_download_progress);
        pb_download = (ProgressBar) findViewById(R.id.pb_download);
        tv_progress = (TextView) findViewById(R.id.tv_download_progress);
        findViewById(R.id.tv_download_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first. With no callback set, the button only closes the dialog.
                dismiss();
                if (cancelCallBack != null) {
                    cancelCallBack.cancelDownload();
                }
            }
        });
    }

    public void setCancelCallBack(CancelDownload cancelCallBack) {
        this.cancelCallBack = cancelCallBack;
    }

    /**
     * @param fraction 已下载的比例 0~1；下载结束时下载服务传 2，按 100% 显示
     * @param size     安装包总大小（字节）
     */
    public void updateProgress(float fraction, long size) {
        // Values above 1 are capped before converting to a whole percent. For example, 2 shows 100
        // and 0.456 rounds to 46.
        int percent = Math.round(Math.min(fraction, 1f) * 100);
        pb_download.setProgress(percent);
        // The total size is formatted by the platform into readable units instead of raw bytes.
        tv_progress.setText(getContext().getString(R.string.dialog_download_progress, percent,
                Formatter.formatFileSize(getContext(), size)));
    }

    public interface CancelDownload {
        void cancelDownload();
    }
}
