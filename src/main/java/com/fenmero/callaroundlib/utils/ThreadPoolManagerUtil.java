/*
 * Holds one process-wide executor for background tasks, reached through getInstance.
 */
package com.fenmero.callaroundlib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 串门儿共用的后台线程池。
 */
public class ThreadPoolManagerUtil {
    private static final ThreadPoolManagerUtil INSTANCE = new ThreadPoolManagerUtil();
    /**
     * At most three tasks run at once and the rest wait in the pool's queue; this class never
     * shuts the threads down.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private ThreadPoolManagerUtil() {
    }

    public static ThreadPoolManagerUtil getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
