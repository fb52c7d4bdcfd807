package de.velrario.android.tracking.common;

/**
 * Interface for BugSense event class
 */
public interface BugSenseEvent extends TrackerBaseEvent {

    /**
     * Value pool key under which the exception object to report is stored.
     */
    String getExceptionKey();
}
