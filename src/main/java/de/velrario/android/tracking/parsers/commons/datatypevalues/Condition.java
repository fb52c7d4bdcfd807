/*
 * Lists the conditions a parameter can carry, each paired with the text used for it in the
 * spreadsheet, and maps such text back to a constant.
 */
package de.velrario.android.tracking.parsers.commons.datatypevalues;

public enum Condition {
    NONE(""),IS_GUEST("is_guest"), IS_USER("is_user"), IS_FIRST_TIME_BUYER("is_first_time_buyer"), IS_RECURRING_BUYER("is_recurring_buyer");

    private final String text;

    Condition(String text) {
        this.text = text;
    }

    /**
     * Matches ignoring case and returns null when nothing matches; an empty string yields NONE.
     */
    public static Condition getEnum(String string) {
        Condition foundCondition = null;
        for (Condition condition : Condition.values()) {
            if (string.equalsIgnoreCase(condition.toString())) {
                foundCondition = condition;
                break;
            }
        }
        return foundCondition;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
