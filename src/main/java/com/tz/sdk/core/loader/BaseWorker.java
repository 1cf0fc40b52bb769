/*
 * Base for workers that run as Runnables, carry extras and a listener, and are chained with next.
 * Results are posted to the main thread, and control then passes on through doNext, either at once
 * or after the main thread has run the result.
 */
package com.tz.sdk.core.loader;

import android.os.Handler;
import android.os.Looper;

import com.tz.sdk.core.ad.ADExtras;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

public abstract class BaseWorker<W extends BaseWorker, L extends IADLoaderListener> extends ADExtras<W> implements Runnable {

    /**
     * Static, so every worker posts to the same main-looper handler.
     */
    public static Handler mUIHandler = new Handler(Looper.getMainLooper());
    public BaseWorker mNextWorker;
    public L mIADLoaderListener;
    public CountDownLatch mCountDownLatch;

    public BaseWorker() {
        mExtras = new HashMap<>();
        mCountDownLatch = new CountDownLatch(1);
    }

    public abstract void doNext();

    public W listen(L iadLoaderListener) {
        this.mIADLoaderListener = iadLoaderListener;
        return (W) this;
    }

    public BaseWorker next(BaseWorker worker) {
        this.mNextWorker = worker;
        return this;
    }

    public void onAsyncResult(final Runnable response, final boolean doNext) {
        mUIHandler.post(response);
        if (doNext) {
            doNext();
        }
    }

    /**
     * Posts the response to the main thread and blocks the calling thread on the latch until it
     * has run, then calls doNext; onAsyncResult moves on without waiting.
     */
    public void onSyncResult(final Runnable response, final boolean doNext) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    response.run();
                }
                mCountDownLatch.countDown();
            }
        });
        try {
            mCountDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (doNext) {
            doNext();
        }
    }
}
