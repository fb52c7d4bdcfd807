/*
 * Moves work and events onto Android's main thread, with one instance per context.
 * fireEventOnMainThread adds the event to a shared list under its lock and posts a runnable to the
 * front of the main queue. That runnable takes every queued event off the list and fires them
 * through the EventManager in insertion order.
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
                    // A copy is fired, so an observer that fires another event adds it to the
                    // emptied list for its own runnable instead of changing the list being read.
                    final List<Object> events = new ArrayList<>(mainLooperTasks);
                    // Because the list is cleared, runnables posted by earlier calls may find it
                    // already empty and fire nothing.
                    mainLooperTasks.clear();
                    for (Object object : events) {
                        eventManager.fire(object);
                    }
                }
            }
        });
    }
}
