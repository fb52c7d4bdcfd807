/*
 * Declares registration of a RIOnHandledOpenUrl callback keyed by scheme, host and path, and a
 * call that takes an opened Uri.
 */
package de.velrario.android.tracking.interfaces;

import android.net.Uri;

import de.velrario.android.tracking.listeners.RIOnHandledOpenUrl;

public interface RIOpenUrlTracking {

    void registerHandler(final String scheme, final String host,
                         final String path, final RIOnHandledOpenUrl callback);

    void trackOpenUrl(final Uri data);

}
