/*
 * Runs RunnableUploadBatchPost500 synchronously on whatever thread executes this Runnable, so the
 * thread is chosen by whoever schedules it.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import com.alterex.eye.aayanhushijigouban.thread.RunnableUploadBatchPost500;

/**
 * 后台服务的一键上传：把批量上传表（STUDENT_CHECK_BEAN）里的记录连同图片上传
 */
public class RunnableUploadBatchFile implements Runnable {

    @Override
    public void run() {
        new RunnableUploadBatchPost500().run();
    }
}
