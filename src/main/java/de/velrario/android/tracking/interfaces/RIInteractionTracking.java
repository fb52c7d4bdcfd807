/*
 * Pairs start and end calls for a named interaction; the start call returns a String.
 */
package de.velrario.android.tracking.interfaces;

public interface RIInteractionTracking {

    String trackStartInteraction(String interaction);

    void trackEndInteraction(String interaction);
}
