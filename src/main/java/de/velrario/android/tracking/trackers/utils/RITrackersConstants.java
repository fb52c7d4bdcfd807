package de.velrario.android.tracking.trackers.utils;

/**
 * Base of the app's tracker constant holders, which add their own key names.
 */
public class RITrackersConstants {
}
