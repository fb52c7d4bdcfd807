/*
 * Abstract base for trackers: each subclass reports its enum identifier and sets itself up from an
 * Android Context, returning a boolean.
 */
package de.velrario.android.tracking.trackers;

import android.content.Context;

import de.velrario.android.tracking.trackers.enums.RITrackerID;

public abstract class RITracker
{
    protected RITrackerID identifier;
    public abstract RITrackerID getIdentifier();

    public abstract boolean initializeTracker(Context context);
}
