/*
 * A Runnable that keeps the ScheduledFuture of its own scheduling, so the running task can cancel
 * itself through finish.
 */
package com.tz.sdk.core.utils.thread;

import java.util.concurrent.ScheduledFuture;

/**
 * 定时任务，持有自身的调度，可以自行结束
 */
public abstract class ScheduledRunnable implements Runnable {

    private ScheduledFuture<?> future;

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    /**
     * 结束定时任务
     *
     * @param mayInterruptIfRunning 是否中断正在执行的任务
     */
    public void finish(boolean mayInterruptIfRunning) {
        // Calling finish before setFuture does nothing.
        if (future != null) {
            future.cancel(mayInterruptIfRunning);
        }
    }
}
