/*
 * Handles the reply to the first upload step, the multipart file upload. A reply whose "error"
 * field is "-1" starts PostDataRunnable on the shared executor with the raw reply. A transport
 * error, any other error value or unparseable JSON deletes the queued item's temporary file,
 * counts it as finished in the shared step counter, recomputes the 60–100 progress, posts it as
 * UPLOAD_PROGRESS_VALUE and releases one controlFileAmount entry; the reply failures also show a
 * retry toast.
 */
package com.alterex.eye.aayanhushijigouban.thread;

import com.alterex.eye.aayanhushijigouban.model.WrapFileStudentId;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.queue.QueueUtil;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilExecutorService;
import com.socks.library.KLog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

class UploadFileCallback extends StringCallback {
    final UploadFileRunnable runnable;
    /**
     * The queued item this upload sent; the later steps read its student id and file through this
     * field.
     */
    final WrapFileStudentId take;

    UploadFileCallback(UploadFileRunnable runnable, WrapFileStudentId take) {
        this.runnable = runnable;
        this.take = take;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        //删除图片，不应保存这些失败求图片
        runnable.task.deleteUploadItemTemp(take.getFile());
        KLog.i("asynThread", "单人数据批量第一步上传文件返回错误，线程：" + Thread.currentThread().getId() + "， 错误是：" + e.toString());
        KLog.e("upload", "是走到这里了吗----------" + e);
        synchronized (RunnableUploadBatchPost500.class) {
            ConstantValue.BACK_SERVICE_FILE_STEP++;
            // All three failure paths increment under the RunnableUploadBatchPost500.class lock
            // shared with the later steps; with length 8 and the counter reaching 2, mCount is
            // (int)(0.25*40+60) = 70.
            runnable.task.uploader.mCount = (int) (((ConstantValue.BACK_SERVICE_FILE_STEP / runnable.length) * 40) + 60);
        }

        EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", runnable.task.uploader.mCount));
        QueueUtil.controlFileAmount.poll();
    }

    @Override
    public void onResponse(String result, int id) {
        if (result == null) {
            // An empty string makes the JSONObject constructor throw, so a null reply takes the
            // JSONException cleanup path.
            result = "";
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            String error = jsonObject.getString("error");
            if (error.equals("-1")) {
                PostDataRunnable postRunnable = new PostDataRunnable(this,result);
                // This path leaves the cleanup and the controlFileAmount release to the later
                // steps.
                UtilExecutorService.getInstance().getExecutor().execute(postRunnable);
            } else {
                runnable.task.deleteUploadItemTemp(take.getFile());
                synchronized (RunnableUploadBatchPost500.class) {
                    ConstantValue.BACK_SERVICE_FILE_STEP++;
                    runnable.task.uploader.mCount = (int) (((ConstantValue.BACK_SERVICE_FILE_STEP / runnable.length) * 40) + 60);
                }

                EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", runnable.task.uploader.mCount));
                QueueUtil.controlFileAmount.poll();
                ToastUtil.show("服务器返回值异常，请稍后重试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            runnable.task.deleteUploadItemTemp(take.getFile());
            KLog.i("asynThread", "单人数据批量第一步上传文件返回错误，线程：" + Thread.currentThread().getId() + "， 错误是：" + e.toString());
            KLog.e("upload", "是走到这里了吗----------" + e);
            synchronized (RunnableUploadBatchPost500.class) {
                ConstantValue.BACK_SERVICE_FILE_STEP++;
                runnable.task.uploader.mCount = (int) (((ConstantValue.BACK_SERVICE_FILE_STEP / runnable.length) * 40) + 60);
            }

            EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", runnable.task.uploader.mCount));
            QueueUtil.controlFileAmount.poll();
            ToastUtil.show("服务器返回值异常，请稍后重试");
        }
    }
}
