package com.talviren.client.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs blocking work (server calls, files) off the main thread, on one shared pool.
 */
@Singleton
public class ThreadRunner {

    private final ExecutorService executor = Executors.newCachedThreadPool();

    @Inject
    public ThreadRunner() {
    }

    public void run(Runnable runnable) {
        executor.execute(runnable);
    }
}
