package de.velrario.android.tracking.parsers.commons;

import de.velrario.android.tracking.parsers.commons.datatypevalues.Environment;

/**
 * One row of a CSV settings section: a name, its value and the environment it applies to.
 */
public class Setting {
    private String name;
    private String value;
    private Environment environment;

    public Setting(String name, String value, Environment environment) {
        this.name = name;
        this.value = value;
        this.environment = environment;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    public Environment getEnvironment() {
        return this.environment;
    }
}
