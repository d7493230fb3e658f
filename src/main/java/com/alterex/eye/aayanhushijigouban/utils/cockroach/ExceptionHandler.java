package com.alterex.eye.aayanhushijigouban.utils.cockroach;

/**
 * Cockroach 的回调：子线程崩溃、主线程异常被兜住、进入安全模式、可能黑屏
 */
public abstract class ExceptionHandler {

    /**
     * 子线程抛出未捕获异常（该线程随即结束）
     */
    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    /**
     * 主线程的异常被兜住，程序继续运行
     */
    protected abstract void onBandageExceptionHappened(Throwable throwable);

    /**
     * 主线程第一次崩溃后进入安全模式，此后主线程的异常都由 onBandageExceptionHappened 处理
     */
    protected abstract void onEnterSafeMode();

    /**
     * 绘制、布局时出的异常，界面可能黑屏
     */
    protected void onMayBeBlackScreen(Throwable e) {
    }
}
