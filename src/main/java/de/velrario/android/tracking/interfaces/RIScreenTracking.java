/*
 * Declares one call that records a screen by name and numeric id.
 */
package de.velrario.android.tracking.interfaces;

public interface RIScreenTracking {

    void trackScreenWithName(String screenName, final long screenId);

}
