/*
 * Declares hooks that mirror Android activity lifecycle steps, each receiving the Activity; the
 * creation hook also gets a flag for returning from the background or a fresh start.
 */
package de.velrario.android.tracking.interfaces;

import android.app.Activity;

public interface RILifeCycleTracking {

    void trackActivityStarted(Activity activity);

    void trackActivityStopped(Activity activity);

    void trackActivityCreated(Activity activity, boolean fromBackgroundOrFreshStart);

    void trackActivityResumed(Activity activity);

    void trackActivityPaused(Activity activity);
}
