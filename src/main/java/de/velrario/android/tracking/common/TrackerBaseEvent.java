package de.velrario.android.tracking.common;

/**
 * Interface for tracker event class
 */
public interface TrackerBaseEvent {

    /**
     * The class declaring the field named by getName, which carries the event's annotations.
     */
    Class getClazz();

    String getName();

    TrackParam[] getGlobalParams();

    boolean isEnabled();

    TrackerType getTrackerType();
}
