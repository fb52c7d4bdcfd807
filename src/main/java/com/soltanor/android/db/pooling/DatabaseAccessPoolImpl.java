/*
 * Runs database work one task at a time on a single background thread made by
 * PrioritizedThreadFactory at maximum priority. Tasks run in the order they are handed to
 * synchronizedAccess, and the caller never waits for them.
 */
package com.soltanor.android.db.pooling;

import com.google.inject.Singleton;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Singleton
public class DatabaseAccessPoolImpl implements DatabaseAccessPool{

    private final ExecutorService executorService;


    public DatabaseAccessPoolImpl(){
        this.executorService = Executors.newSingleThreadExecutor(new PrioritizedThreadFactory("com.soltanor.android.db.access", Thread.MAX_PRIORITY));
    }

    @Override
    public void synchronizedAccess(final Runnable task){
        // The Future from submit is dropped, so the caller gets no result, and an exception thrown
        // by the task stays in that Future.
        executorService.submit(task);
    }
}
