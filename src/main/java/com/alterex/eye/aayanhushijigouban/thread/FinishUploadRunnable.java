/*
 * Completes one student's upload after the second step succeeds: it marks the student's check
 * record as uploaded, deletes the temporary file, waits for the uploader's picture count to reach
 * its total, then advances the shared step counter and progress. When progress reaches 100 it
 * deletes uploaded records with empty QuGuangPics. It then posts the progress event and releases
 * one controlFileAmount entry. The task, uploader and queued item are reached through
 * postCallback's chain back to UploadFileRunnable.
 */
package com.alterex.eye.aayanhushijigouban.thread;

import android.os.SystemClock;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.queue.QueueUtil;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.socks.library.KLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class FinishUploadRunnable implements Runnable {
    final PostDataCallback postCallback;
    final String response;
    String body;

    FinishUploadRunnable(PostDataCallback postCallback,String response) {
        this.postCallback = postCallback;
        this.response = response;
        this.body = response;
    }

    @Override
    public void run() {
        //更改学生状态为1，成功
        String targetStudentId = postCallback.postRunnable.callback.take.getStudentID();
        // Only the first record with the queued item's student id is set to "1"; any duplicates
        // keep their old state.
        List<StudentCheckBean> checkBeens = EApplication.getmDaoSession().getStudentCheckBeanDao()
                .queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(targetStudentId)).list();
        if (checkBeens.size() == 0) {
            KLog.i("upload", "找不到该学生");
        } else {
            StudentCheckBean studentCheckBean = new StudentCheckBean();
            studentCheckBean = checkBeens.get(0);
            studentCheckBean.setUploadState("1");
            EApplication.getmDaoSession().update(studentCheckBean);
            KLog.i("upload", "更新" + studentCheckBean.getStudentId() + "studentCheckBean为1成功");
        }

        // 删除图片
        postCallback.postRunnable.callback.runnable.task.deleteUploadItemTemp(postCallback.postRunnable.callback.take.getFile());

        KLog.i("asynThread", "单人数据批量第二步上传文件返回成功，线程：" + Thread.currentThread().getId());
        KLog.e("upload", body + "");

        KLog.i("watchTime", "before delete");
        // Sleeps 1 ms per pass until mStepPic is no longer below mSumPic; both change outside this
        // class, and this executor thread stays in the loop until then.
        while (postCallback.postRunnable.callback.runnable.task.uploader.mStepPic < postCallback.postRunnable.callback.runnable.task.uploader.mSumPic) {
            SystemClock.sleep(1L);
            KLog.e("upload", "mStepPic is " + postCallback.postRunnable.callback.runnable.task.uploader.mStepPic + " ,mSumPic is " + postCallback.postRunnable.callback.runnable.task.uploader.mSumPic);
        }
        KLog.i("watchTime", "before delete");
        KLog.i("watchTime", "after delete");

        // Uses the same lock as the other steps so counter increments are not lost; length is a
        // float, so with length 4 and the counter going to 3, mCount = (int)(0.75*40+60) = 90.
        synchronized (RunnableUploadBatchPost500.class) {
            ConstantValue.BACK_SERVICE_FILE_STEP++;
            postCallback.postRunnable.callback.runnable.task.uploader.mCount = (int) (((ConstantValue.BACK_SERVICE_FILE_STEP / postCallback.postRunnable.callback.runnable.length) * 40) + 60);
        }

        // 全部上传完成后删除已上传的记录
        if (postCallback.postRunnable.callback.runnable.task.uploader.mCount == 100) {
            // mCount is exactly 100 only when the counter equals length; the bulk delete leaves
            // entities already loaded into the session attached.
            EApplication.getmDaoSession().getStudentCheckBeanDao()
                    .queryBuilder()
                    .where(StudentCheckBeanDao.Properties.QuGuangPics.eq(""),
                            StudentCheckBeanDao.Properties.UploadState.eq("1"))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }

        KLog.i("showProgress", "" + Thread.currentThread().getId());
        EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE", postCallback.postRunnable.callback.runnable.task.uploader.mCount));

        QueueUtil.controlFileAmount.poll();
        KLog.i("UPLOAD_PROGRESS_VALUE", postCallback.postRunnable.callback.runnable.task.uploader.mCount + " stepPic:" + postCallback.postRunnable.callback.runnable.task.uploader.mStepPic);
    }
}
