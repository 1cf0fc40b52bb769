/*
 * Runs background work on two lazily created pools: a two-thread scheduled pool for repeating
 * tasks and a three-thread fixed pool for one-off tasks. Each pool is built on first use under a
 * lock on the class, with a recheck inside so concurrent first callers do not each create one. A
 * task the pool rejects is logged as an error and dropped.
 */
package com.tz.sdk.core.utils.thread;

import android.support.annotation.NonNull;

import com.tz.sdk.core.utils.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 线程使用工具类
 * 使用两个线程池来管理，scheduledExecutor专门用来执行定时任务，其余线程交给workExecutor来处理
 */
public final class ThreadUtil {


    /*
        线程池
     */
    public static ScheduledExecutorService scheduledExecutor;
    public static ExecutorService workExecutor;

    /**
     * 以固定间隔重复执行的任务
     */
    public static void doScheduledWork(@NonNull ScheduledRunnable runnable, final long delay, final long period, TimeUnit unit){

        if (scheduledExecutor == null) {
            synchronized (ThreadUtil.class) {
                if (scheduledExecutor == null) {
                    scheduledExecutor = Executors.newScheduledThreadPool(2);
                }
            }
        }

        try {
            // With a fixed delay, period counts from the end of one run to the start of the next;
            // the returned future is passed to the runnable through setFuture.
            runnable.setFuture(scheduledExecutor.scheduleWithFixedDelay(runnable, delay, period, unit));
        }catch (RejectedExecutionException e){
            e.printStackTrace();
            // verboseOnly is false, so this is logged whenever logging is enabled.
            LogUtil.error("TZSDK_ThreadUtil_doScheduledWork", e.getLocalizedMessage(), false);
        }
    }

    /**
     * 普通线程
     */
    public static void doWork(@NonNull Runnable r){
        if (workExecutor == null){
            synchronized (ThreadUtil.class){
                if (workExecutor == null){
                    workExecutor = Executors.newFixedThreadPool(3);
                }
            }
        }
        try {
            workExecutor.execute(r);
        }catch (RejectedExecutionException e){
            e.printStackTrace();
            LogUtil.error("TZSDK_ThreadUtil_doWork", e.getLocalizedMessage(), false);
        }
    }
}
