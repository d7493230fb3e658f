/*
 * Holds process-wide bounded blocking queues that let producer and consumer threads hand off file,
 * student-check and count items. Every field is static and mutable, so all callers share the same
 * queue instances.
 */
package com.alterex.eye.aayanhushijigouban.queue;

import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.model.WrapFileStudentId;

import java.util.concurrent.LinkedBlockingQueue;

public class QueueUtil {
    /**
     * Capacity 20: once 20 items are waiting, put blocks and offer returns false.
     */
    public static LinkedBlockingQueue<WrapFileStudentId> fileQueue = new LinkedBlockingQueue<>(20);

    public static LinkedBlockingQueue<StudentCheckBean> studentCheckBeanQueue = new LinkedBlockingQueue<>(20);

    /**
     * Capacity 1 here and in the queues below makes each a single-slot handoff, so a second put
     * blocks until the first item is taken.
     */
    public static LinkedBlockingQueue<String> fileUploadRepaireBeanQueue = new LinkedBlockingQueue<>(1);

    //眼底相机队列
    public static LinkedBlockingQueue<StudentCheckBean> yanDiXiangJiQueue = new LinkedBlockingQueue<>(1);

    public static LinkedBlockingQueue<StudentCheckBean> quGuangPic2 = new LinkedBlockingQueue<>(1);

    //控制文件数量
    public static LinkedBlockingQueue<Integer> controlFileAmount = new LinkedBlockingQueue<>(1);
}
