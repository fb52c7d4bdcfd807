/*
 * Lists the profile types a sheet may name, each tied to its underscore-separated text. getEnum
 * compares that text with toString, ignoring case, so a cell "Persistent per user", turned into
 * "Persistent_per_user" by the parser, matches PERSISTENT_PER_USER. Text that matches no constant
 * gives null.
 */
package de.velrario.android.tracking.parsers.ad4push;

public enum ProfileType {

    APP_LIFETIME("app_lifetime"),
    PERSISTENT_PER_DEVICE("persistent_per_device"),
    PERSISTENT_PER_USER("persistent_per_user"),
    PERSISTENT_PER_USER_IN_CLOUD("persistent_per_user_in_cloud"),
    PERSISTENT_PER_DEVICE_IN_CLOUD("persistent_per_device_in_cloud");

    private final String text;

    private ProfileType(String text) {
        this.text = text;
    }

    public static ProfileType getEnum(String text) {
        for (ProfileType enu : values()) {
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
