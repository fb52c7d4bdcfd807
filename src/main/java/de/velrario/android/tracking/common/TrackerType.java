package de.velrario.android.tracking.common;

/**
 * Different sdks that are used for track purposes
 */
public enum TrackerType {
    /**
     * Ad4Push has two types, event and profile, that share one tracker.
     */
    ADJUST,
    AD4PUSH_EVENT,
    AD4PUSH_PROFILE,
    BUG_SENSE,
    KAHUNA,
    GOOGLE_TAG_MANAGER,
}
