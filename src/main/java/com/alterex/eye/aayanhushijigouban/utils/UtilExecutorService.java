/*
 * Holds one process-wide cached thread pool, created lazily through a synchronized getter and
 * never shut down here.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 批量上传共用的线程池。上传的收尾任务会等待其它任务完成，所以用不限线程数的线程池，避免互相等死
 */
public class UtilExecutorService {

    private static UtilExecutorService instance;
    /**
     * A cached pool starts a new thread whenever no thread is idle, so a task that blocks while
     * waiting on others cannot starve them.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private UtilExecutorService() {
    }

    public static synchronized UtilExecutorService getInstance() {
        if (instance == null) {
            instance = new UtilExecutorService();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
