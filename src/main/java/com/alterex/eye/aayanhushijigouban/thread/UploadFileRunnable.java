/*
 * Starts the first of the two upload steps for one queued file. It takes the next
 * WrapFileStudentId from QueueUtil.fileQueue and posts that item's file as the multipart field
 * "file" to AppNetConfig.UPLOAD_IMAGE, leaving the reply to UploadFileCallback.
 */
package com.alterex.eye.aayanhushijigouban.thread;

import com.alterex.eye.aayanhushijigouban.model.WrapFileStudentId;
import com.alterex.eye.aayanhushijigouban.queue.QueueUtil;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

class UploadFileRunnable implements Runnable {
    /**
     * The divisor each ending step uses to turn the shared step counter into progress; progress is
     * 100 when the counter equals it.
     */
    final float length;
    final File file;
    final RunnableUploadBatchPost500.UploadAsyncTask task;

    UploadFileRunnable(RunnableUploadBatchPost500.UploadAsyncTask task, float length, File file) {
        this.task = task;
        this.length = length;
        this.file = file;
    }

    @Override
    public void run() {
        try {
            KLog.i("asynThread", "单人数据批量第一步上传文件，线程：" + Thread.currentThread().getId());
            //队列取值
            WrapFileStudentId take = QueueUtil.fileQueue.take();

            //第一步：上传文件
            OkHttpUtils.post()
                    .addFile("file", take.getFile().getName(),
                            take.getFile())
                    .url(AppNetConfig.UPLOAD_IMAGE)
                    .build()
                    .connTimeOut(5000L)
                    .readTimeOut(10000L)
                    .execute(new UploadFileCallback(this,take));

            KLog.e("upload", "fileCommon.fileLimitSize:"+file.length() + ",url:" + AppNetConfig.gxBaseUrl + "uploadFile , cp:doc ,fileCommon.fileSource:sight");

        } catch (Exception e) {
            // The controlFileAmount entry is released here only when taking from the queue or
            // setting up the request throws; otherwise the callbacks release it.
            e.printStackTrace();
            KLog.i("upload", "tekeFile error," + e.getMessage());
            //有exception则在此删除执行入队指令，正常避免在回调中
            QueueUtil.controlFileAmount.poll();
        }
    }
}
