package com.soltanor.android.db.pooling;

import java.util.concurrent.ThreadFactory;

/**
 * Makes threads with the given name and priority.
 */
public class PrioritizedThreadFactory implements ThreadFactory {

    private final String threadName;
    private final int priority;

    public PrioritizedThreadFactory(String threadName, int priority) {
        this.threadName = threadName;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        final Thread thread = new Thread(runnable, threadName);
        thread.setPriority(priority);
        return thread;
    }
}
