/*
 * Moves work and events onto Android's main thread, with one instance per context.
 * fireEventOnMainThread adds the event to a shared list under its lock and posts a runnable to the
 * front of the main queue. That runnable fires every queued event through the EventManager in
 * insertion order, then empties the list.
 */
package com.soltanor.android.core;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import roboguice.event.EventManager;
import roboguice.inject.ContextSingleton;

@ContextSingleton
public class BaseControllerMainHandler {

    @Inject
    protected EventManager eventManager;

    final List<Object> mainLooperTasks = new ArrayList<>();

    public void submitOnMainThread(@NonNull Runnable task) {
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(task);
    }

    public void fireEventOnMainThread(@NonNull final Object o) {
        synchronized (mainLooperTasks) {
            mainLooperTasks.add(o);
        }
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                synchronized (mainLooperTasks) {
                    for (Object object : mainLooperTasks) {
                        eventManager.fire(object);
                    }
                    // Because the list is cleared, runnables posted by earlier calls may find it
                    // already empty and fire nothing.
                    mainLooperTasks.clear();
                }
            }
        });
    }
}
