/*
 * Lists the value types a parameter can have with their spreadsheet text; getEnum matches that
 * text ignoring case, so BOOL or Bool give BOOLEAN, and returns null for unknown text.
 */
package de.velrario.android.tracking.parsers.commons.datatypevalues;

public enum DataType {
    INT("int"), FLOAT("float"), STRING("string"), JSON("json"), DATE("date"), BOOLEAN("bool");

    private final String text;

    DataType(String text) {
        this.text = text;
    }

    public static DataType getEnum(String string) {
        DataType foundDataType = null;
        for (DataType dataType : DataType.values()) {
            if (string.equalsIgnoreCase(dataType.toString())) {
                foundDataType = dataType;
                break;
            }
        }
        return foundDataType;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
