/*
 * Names the environments a setting applies to, each with its spreadsheet text; getEnum maps text
 * back ignoring case, returns null for unknown text and throws NullPointerException when given
 * null.
 */
package de.velrario.android.tracking.parsers.commons.datatypevalues;

public enum Environment {
    STAGING("staging"), LIVE("live"), BOTH("both");

    private final String text;

    Environment(String text) {
        this.text = text;
    }

    public static Environment getEnum(String string) {
        Environment foundEnvironment = null;
        for (Environment environment : Environment.values()) {
            if (string.equalsIgnoreCase(environment.toString())) {
                foundEnvironment = environment;
                break;
            }
        }
        return foundEnvironment;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
