/*
 * Lists how a profile value is calculated, each constant tied to its lowercase sheet text; getEnum
 * matches that text ignoring case and returns null when no constant matches.
 */
package de.velrario.android.tracking.parsers.ad4push;

public enum CalculationType {

    REPLACE("replace"),
    ADD("add"),
    DELTA("delta");

    private final String text;

    private CalculationType(String text) {
        this.text = text;
    }

    public static CalculationType getEnum(String text) {
        for (CalculationType enu : values()) {
            if (text.equalsIgnoreCase(enu.toString())) {
                return enu;
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
