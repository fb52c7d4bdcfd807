package com.soltanor.android.db.pooling;

/**
 * Entry point for running database work off the caller's thread, one queued task at a time.
 */
public interface DatabaseAccessPool{

    /**
     * Queues the given task to run on a worker of the thread pool.
     * We safely assume that an {@link java.util.concurrent.ExecutorService} runs the given call
     * in a synchronized manner.
     *
     * @param task The {@link Runnable} to execute off the main thread.
     */
    void synchronizedAccess(final Runnable task);

}
