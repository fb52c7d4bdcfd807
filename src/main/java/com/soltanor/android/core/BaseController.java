/*
 * Base for injected controllers: work runs through the database access pool's synchronized access,
 * and events are posted to the main thread by the per-context main handler.
 */
package com.soltanor.android.core;

import android.support.annotation.NonNull;

import com.google.inject.Inject;
import com.soltanor.android.db.pooling.DatabaseAccessPool;

public class BaseController {

    @Inject
    protected DatabaseAccessPool databaseAccessPool;

    @Inject
    protected BaseControllerMainHandler mainLooper;

    public void executeOnControllerThread(Runnable runnable) {
        databaseAccessPool.synchronizedAccess(runnable);
    }

    public void fireEventOnMainThread(@NonNull Object event) {
        mainLooper.fireEventOnMainThread(event);
    }
}
