/*
 * Describes one tracking parameter: its name, data type, whether it is required, the condition
 * under which it applies and an optional note. Identity is by name alone, so two instances with
 * the same name count as equal whatever their other fields.
 */
package de.velrario.android.tracking.parsers.commons;

import de.velrario.android.tracking.parsers.commons.datatypevalues.Condition;
import de.velrario.android.tracking.parsers.commons.datatypevalues.DataType;

public class Param {
    private String name;
    private DataType dataType;
    private boolean required;
    private Condition condition;
    private String comment;

    public Param(String name, DataType dataType, boolean required, Condition condition, String comment) {
        this.name = name;
        this.dataType = dataType;
        this.required = required;
        this.condition = condition;
        // Null and empty notes are both stored as null, so getComment never returns an empty
        // string.
        if (comment != null && !comment.equals("")) {
            this.comment = comment;
        }
    }

    public Param(String name, DataType dataType, boolean required, Condition condition) {
        this(name, dataType, required, condition, null);
    }

    public String getName() {
        return this.name;
    }

    public DataType getDataType() {
        return this.dataType;
    }

    public boolean isRequired() {
        return this.required;
    }

    public Condition getCondition() {
        return this.condition;
    }

    public String getComment() {
        return this.comment;
    }

    @Override
    public boolean equals(Object object) {
        boolean isEqual;
        if (this == object) {
            isEqual = true;
        } else if (!(object instanceof Param)) {
            isEqual = false;
        } else {
            Param param = (Param) object;
            // Only the name is compared; data type, required flag, condition and note are ignored,
            // which lets list lookups merge parameters that share a name.
            isEqual = this.name.equals(param.name);
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Hashes the name alone to stay consistent with equals.
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        return "Param{" +
                "name='" + this.name + '\'' +
                '}';
    }
}
