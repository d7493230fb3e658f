/*
 * Handles the reply to the second upload step, which posts the first step's data file name to the
 * server. A reply whose "error" field is "-1" hands off to FinishUploadRunnable on the shared
 * executor. A transport error, any other error value or unparseable JSON deletes the temporary
 * file, counts the file as done in the shared progress counter, posts the new progress and
 * releases one controlFileAmount entry; the two reply failures also show a retry toast.
 */
package com.alterex.eye.aayanhushijigouban.thread;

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

class PostDataCallback extends StringCallback {
    /**
     * Gives access back through the chain to the queued item (callback.take), the runnable's
     * length and the upload task.
     */
    final PostDataRunnable postRunnable;

    PostDataCallback(PostDataRunnable postRunnable) {
        this.postRunnable = postRunnable;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        KLog.i("asynThread", "单人数据批量第二步上传文件返回错误，线程：" + Thread.currentThread().getId() + "， 错误是：" + e.toString());
        //删除图片，不应保存这些失败求图片
        postRunnable.callback.runnable.task.deleteUploadItemTemp(postRunnable.callback.take.getFile());
        KLog.e("upload", "是走到这里了吗++++++++++" + e);
        synchronized (RunnableUploadBatchPost500.class) {
            ConstantValue.BACK_SERVICE_FILE_STEP++;
            // Progress maps finished files into 60–100: with length 5 and the counter reaching 5,
            // mCount is (int)(1.0*40+60) = 100.
            postRunnable.callback.runnable.task.uploader.mCount = (int) (((ConstantValue.BACK_SERVICE_FILE_STEP / postRunnable.callback.runnable.length) * 40) + 60);
        }

        EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", postRunnable.callback.runnable.task.uploader.mCount));
        QueueUtil.controlFileAmount.poll();
    }

    @Override
    public void onResponse(String response, int id) {
        JSONObject postResultJson = null;
        try {
            postResultJson = new JSONObject(response);
            // getString throws JSONException when "error" is missing, so a reply without that
            // field goes to the catch below just like malformed JSON.
            String postResultError = postResultJson.getString("error");
            if (postResultError.equals("-1")) {
                FinishUploadRunnable finishUploadRunnable = new FinishUploadRunnable(this,response);
                // The database update and the wait for picture uploads run in FinishUploadRunnable
                // on the executor, not inside this callback.
                UtilExecutorService.getInstance().getExecutor().execute(finishUploadRunnable);

            } else {
                postRunnable.callback.runnable.task.deleteUploadItemTemp(postRunnable.callback.take.getFile());
                synchronized (RunnableUploadBatchPost500.class) {
                    ConstantValue.BACK_SERVICE_FILE_STEP++;
                    postRunnable.callback.runnable.task.uploader.mCount = (int) (((ConstantValue.BACK_SERVICE_FILE_STEP / postRunnable.callback.runnable.length) * 40) + 60);
                }

                EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", postRunnable.callback.runnable.task.uploader.mCount));
                QueueUtil.controlFileAmount.poll();
                ToastUtil.show("服务器返回值异常，请稍后重试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            postRunnable.callback.runnable.task.deleteUploadItemTemp(postRunnable.callback.take.getFile());

            synchronized (RunnableUploadBatchPost500.class) {
                ConstantValue.BACK_SERVICE_FILE_STEP++;
                postRunnable.callback.runnable.task.uploader.mCount = (int) (((ConstantValue.BACK_SERVICE_FILE_STEP / postRunnable.callback.runnable.length) * 40) + 60);
            }

            EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", postRunnable.callback.runnable.task.uploader.mCount));
            QueueUtil.controlFileAmount.poll();
            ToastUtil.show("服务器返回值异常，请稍后重试");
        }
    }
}
