/*
 * Enumerates the supported tracker kinds, each bound to a fixed string identifier that
 * getTrackerId returns.
 */
package de.velrario.android.tracking.trackers.enums;

public enum RITrackerID
{
    AD4PUSH("RIAd4PushTrackerID"),
    ADJUST("RIAdJustTrackerID"),
    BUG_SENSE("RIBugSenseTrackerID"),
    GOOGLE_ANALYTICS("RIGoogleAnalyticsTrackerID"),
    GOOGLE_TAG_MANAGER("RIGoogleTagManagerTrackerID"),
    KAHUNA("RIKahunaTrackerID"),
    CRITTERCISM("RICrittercismID");

    /**
     * Assigned only in the constructor with no setter, so each constant keeps the string from its
     * declaration.
     */
    private String trackerId;

    RITrackerID(String trackerId)
    {
        this.trackerId = trackerId;
    }

    public String getTrackerId()
    {
        return trackerId;
    }
}
