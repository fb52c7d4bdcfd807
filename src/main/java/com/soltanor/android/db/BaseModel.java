/*
 * Base for ActiveAndroid models that adds reflection over the columns ActiveAndroid's TableInfo
 * lists for the concrete class: copying a model, overwriting one model from another, and comparing
 * column values while skipping chosen columns. Each subclass passes its own class to the
 * constructor, and copy, updateAttributes and toString work from that class. Subclasses supply a
 * display name and their field checks. validate collects the failures into a new list through
 * validateFields, so callers get the results without knowing the rules.
 */
package com.soltanor.android.db;

import android.util.Log;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public abstract class BaseModel<T extends BaseModel> extends Model {

    public static final String COLUMN_ID = "Id";

    /**
     * Class given by the subclass; copy instantiates it reflectively, so it needs an accessible
     * no-argument constructor for copy to work.
     */
    protected final Class<T> clazz;
    /**
     * Column names that equalAttributes always ignores. It starts with Id, so two rows with
     * different ids can still compare equal; subclasses may add more names.
     */
    protected List<String> mSkippedFieldsOnComparison;

    protected BaseModel(final Class<T> clazz) {
        this.clazz = clazz;
        mSkippedFieldsOnComparison = new ArrayList<>();
        mSkippedFieldsOnComparison.add(COLUMN_ID);
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "<%s@%s name=%s ",
                clazz.getSimpleName(), getId(), getDisplayName());
    }

    /**
     * A null id means the model was never saved, and negative ids also count as not inserted, so
     * an id of -1 gives false while 0 gives true.
     */
    public boolean isInserted() {
        return getId() != null && getId() >= 0;
    }

    /**
     * Each call builds a new list, and an empty list means no check failed.
     */
    public List<ModelValidationError> validate() {
        final ArrayList<ModelValidationError> errors = new ArrayList<>();
        validateFields(errors);
        return errors;
    }

    /**
     * Obtain a List with the Failed validations for this model
     *
     * @param validationResult The list of validation failures to store the eventually failed
     *                         validations
     */
    protected abstract void validateFields(List<ModelValidationError> validationResult);

    /**
     * Assigns every field TableInfo lists, any id field included, onto a new instance. Object
     * values such as a Date are shared by reference, not cloned. Instantiation or reflection
     * failures come back wrapped in RuntimeException.
     */
    public T copy() {
        try {
            final T copy = clazz.newInstance();
            final TableInfo tableInfo = Cache.getTableInfo(clazz);
            for (final Field field : tableInfo.getFields()) {
                field.set(copy, field.get(this));
            }
            return copy;
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Overwrites this model in place with the values o holds for each listed field, then returns
     * this for chaining.
     */
    public T updateAttributes(final T o) {
        try {
            final TableInfo tableInfo = Cache.getTableInfo(clazz);
            for (final Field field : tableInfo.getFields()) {
                field.set(this, field.get(o));
            }
            return (T) this;
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public abstract String getDisplayName();

    /**
     * Compares the attributes of the object with others and returns true if they are equal.
     * false otherwise.
     *
     * @param other        Object to compare to.
     * @param skippedNames List of strings containing the names of the columns in the table of this
     *                     object to skip.
     * @return True if the attributes are equal to the corresponding attributes in the other
     * object
     */
    public boolean equalAttributes(final T other, final String... skippedNames) {
        final TableInfo tableInfo = Cache.getTableInfo(getClass());

        final List<String> skippedProperties = Arrays.asList(skippedNames);
        for (final Field field : tableInfo.getFields()) {
            final String fieldName = tableInfo.getColumnName(field);

            // Skipping matches column names from @Column, not Java field names, so skippedNames
            // must use the column names.
            if (skippedProperties.contains(fieldName)
                    || mSkippedFieldsOnComparison.contains(fieldName)) {
                continue;
            }
            field.setAccessible(true);
            try {
                final Object value1 = field.get(this);
                final Object value2 = field.get(other);

                if (value1 == null && value2 == null) {
                    continue;
                }

                // Past the null/empty check, a pair such as "a" and null matches neither test,
                // value1.equals(null) is false, and the method returns false.
                if (field.getType().isAssignableFrom(String.class)) {
                    // a null string and an empty string count as equal
                    if (value1 == null && value2 != null && value2.equals("")) {
                        continue;
                    }

                    if (value2 == null && value1 != null && value1.equals("")) {
                        continue;
                    }

                } else if ((value1 == null && value2 != null)
                        || (value2 == null && value1 != null)) {
                    // For non-String fields one null side is an immediate mismatch, for example an
                    // Integer field holding null on one model and 5 on the other.
                    return false;
                }

                // Both sides are non-null here, or a String field has null against a non-empty
                // value; equals alone decides.
                if (value1 != null && value1.equals(value2)) {
                    continue;
                }

                return false;
            } catch (IllegalArgumentException | IllegalAccessException e) {
                // A field that cannot be read is logged and counts as matching, so the loop moves
                // on to the next column.
                Log.e(e.getClass().getName(), e.getMessage());
            }
        }
        return true;
    }

    /**
     * One failed check: the field name, resource ids for the message and description, and optional
     * format arguments for the description.
     */
    public static class ModelValidationError {

        public final int resIdMessage;

        public final int resIdDescription;

        public String field;

        public final String[] descriptionFormatArgs;

        public ModelValidationError(final String field,
                int resIdMessage, int resIdDescription,
                final String... descriptionFormatArgs) {
            this.resIdMessage = resIdMessage;
            this.resIdDescription = resIdDescription;
            this.field = field;
            // A null varargs array becomes empty, so readers can take descriptionFormatArgs.length
            // without a null check.
            this.descriptionFormatArgs = descriptionFormatArgs == null ? new String[0] :
                    descriptionFormatArgs;
        }

        @Override
        public String toString() {
            return "ModelValidationError{" +
                    "field='" + field + '\'' +
                    ", descriptionFormatArgs=" + Arrays.toString(descriptionFormatArgs) +
                    '}';
        }
    }
}
