package de.velrario.android.tracking.common;

/**
 * A global parameter of a generated event: its value pool key and whether the event needs it.
 */
public class TrackParam {
    private final String name;
    private final boolean required;

    public TrackParam(String name, boolean required) {
        this.name = name;
        this.required = required;
    }

    public String getName() {
        return name;
    }
}
