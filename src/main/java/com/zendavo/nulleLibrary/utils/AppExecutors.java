/*
 * Lazily creates one process-wide set of three executors, fetched through getInstance(). The pools
 * are never shut down here, so their threads live as long as the process.
 */
package com.zendavo.nulleLibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 全局线程池: networkIO for blocking work (TCP writes, HTTP), scheduledExecutor for the reconnect
 * and heartbeat tasks and other delayed work, mainThread posts to the UI thread.
 */
public class AppExecutors {
    private static AppExecutors instance;

    private final ExecutorService networkIO;
    private final ScheduledExecutorService scheduledExecutor;
    private final Executor mainThread;

    private AppExecutors() {
        // At most four blocking tasks run at once; further ones wait in the pool's queue.
        networkIO = Executors.newFixedThreadPool(4);
        // All delayed and periodic tasks share two threads, so two long-running ones delay the
        // rest.
        scheduledExecutor = Executors.newScheduledThreadPool(2);
        mainThread = new MainThreadExecutor();
    }

    /**
     * synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public ExecutorService networkIO() {
        return networkIO;
    }

    public ScheduledExecutorService scheduledExecutor() {
        return scheduledExecutor;
    }

    public Executor mainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            // Commands are queued on the main looper and never run inline, even when execute is
            // called from the main thread.
            mainThreadHandler.post(command);
        }
    }
}
