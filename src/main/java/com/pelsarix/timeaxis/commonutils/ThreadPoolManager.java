package com.pelsarix.timeaxis.commonutils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide small thread pool for background work such as the first-launch seeding.
 */
public class ThreadPoolManager {
    private static ThreadPoolManager mThreadPoolManager;

    // Two threads that end after 30 s idle; further tasks wait in an unbounded queue.
    private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>());

    private ThreadPoolManager() {
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public static ThreadPoolManager getInstance() {
        if (mThreadPoolManager == null) {
            synchronized (ThreadPoolManager.class) {
                if (mThreadPoolManager == null) {
                    mThreadPoolManager = new ThreadPoolManager();
                }
            }
        }
        return mThreadPoolManager;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }

    /**
     * Drops the task if it is still waiting in the queue; a running task is not stopped.
     */
    public void remove(Runnable runnable) {
        mExecutor.remove(runnable);
    }
}
