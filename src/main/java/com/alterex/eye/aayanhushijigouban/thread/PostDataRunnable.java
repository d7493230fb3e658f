/*
 * Runs the second upload step after the first step's file upload succeeded. It reads the "data"
 * value from that reply and posts it to saveSightListTxt.php as datafile, along with the
 * uploader's userId as plan_id, its token and ver 3; PostDataCallback handles the reply. If the
 * reply can't be parsed or lacks "data", it does the same cleanup and progress step as the
 * callbacks' failure paths.
 */
package com.alterex.eye.aayanhushijigouban.thread;

import android.util.Log;

import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.queue.QueueUtil;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class PostDataRunnable implements Runnable {
    final UploadFileCallback callback;
    final String response;

    PostDataRunnable(UploadFileCallback callback,String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        KLog.i("asynThread", "单人数据批量第一步上传文件返回成功，线程：" + Thread.currentThread().getId());
        KLog.e("upload", "看看是个啥"+response);
        String datafile = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString throws when "data" is absent, so such a reply goes to the catch and no
            // second request is sent.
            datafile = jsonObject.getString("data");
            Log.e("看看这个筛查计划", datafile);
            Log.e("看看这个筛查计划", callback.runnable.task.uploader.userId);
            Log.e("看看",  datafile);
            KLog.e("upload", "postAgain");
            KLog.e("upload", "url:" + AppNetConfig.gxBaseUrl + "saveSightListTxt.php" + " ,datafile:"+datafile + " ,plan_id:" + callback.runnable.task.uploader.userId + " ,ver:3");
            OkHttpUtils
                    .post()
                    .url(AppNetConfig.gxBaseUrl + "saveSightListTxt.php")
                    .addParams("datafile", datafile)
                    .addParams("plan_id", callback.runnable.task.uploader.userId)
                    .addParams("token", callback.runnable.task.uploader.mToken)
                    .addParams("ver", "3")
                    .build()
                    .connTimeOut(5000L)
                    .readTimeOut(10000L)
                    .execute(new PostDataCallback(this));
        } catch (Exception e) {
            //删除图片，不应保存这些失败求图片
            callback.runnable.task.deleteUploadItemTemp(callback.runnable.file);
            // The cleanup deletes this runnable's own file (callback.runnable.file), whereas the
            // callbacks delete the queued item's file.
            e.printStackTrace();
            // A failed file still counts as finished so progress can reach 100 once every file has
            // ended; for example, length 2 with the counter going from 1 to 2 gives 100.
            synchronized (RunnableUploadBatchPost500.class) {
                ConstantValue.BACK_SERVICE_FILE_STEP++;
                callback.runnable.task.uploader.mCount = (int) (((ConstantValue.BACK_SERVICE_FILE_STEP / callback.runnable.length) * 40) + 60);
            }

            EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", callback.runnable.task.uploader.mCount));
            // The entry is released here because no callback will run for this file.
            QueueUtil.controlFileAmount.poll();
        }
    }
}
