package de.velrario.android.tracking.common;

/**
 * Listener interface that handles tracking events
 */
public interface TrackerListener {

    void sendEvent(TrackerBaseEvent... events);

    /**
     * Stores a value under a key for later events to read as parameters.
     */
    void addToPool(String key, Object value);
}
