package de.velrario.android.tracking.common;

/**
 * A setting of a generated helper: one row of the tracking sheet's settings section, with the
 * environment (staging, live or both) it applies to.
 */
public class SettingParam {
    private final String name;
    private final String value;
    private final String environment;

    public SettingParam(String name, String value, String environment) {
        this.name = name;
        this.value = value;
        this.environment = environment;
    }
}
