/*
 * Lazily creates one process-wide cached thread pool and runs submitted tasks on it, making new
 * threads as needed and reusing idle ones.
 */
package com.fenvoria.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared pool for the SDK's network work, which must stay off the UI thread.
 */
public class ThreadPool {
    private static ThreadPool instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * synchronized so that two first callers cannot create two pools.
     */
    public static synchronized ThreadPool getInstance() {
        if (instance == null) {
            instance = new ThreadPool();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
