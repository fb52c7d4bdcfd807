/*
 * Record of one tracker event: which tracker sent it, its key-value map and the wall-clock time in
 * milliseconds at construction, which the list and the export format as a time of day.
 */
package de.velrario.android.tracking.ui;

import java.util.Map;

public class RITrackerUiMessage {

    public enum Tracker {
        AD4PUSH,
        ADJUST,
        BUGSENSE,
        CRITTERCISM,
        GTM,
        KAHUNA
    }

    private final long time;
    private final Tracker tracker;
    private final Map<String, Object> valueMap;

    /**
     * The map is stored as given and may be null; the adapter and the export treat null as empty.
     */
    public RITrackerUiMessage(Tracker tracker, Map<String, Object> valueMap) {
        this.tracker = tracker;
        this.valueMap = valueMap;
        this.time = System.currentTimeMillis();
    }

    public long getTime() {
        return time;
    }

    public Tracker getTracker() {
        return tracker;
    }

    public Map<String, Object> getValueMap() {
        return valueMap;
    }
}
