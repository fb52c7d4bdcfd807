/*
 * Runtime field annotation naming a value's type; TrackerHelper reads it for DELTA, where DATE and
 * INTEGER get a computed difference.
 */
package de.velrario.android.tracking.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Types that supported in framework
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DataType {
    enum DataTypeParam{
        STRING,
        INTEGER,
        BOOLEAN,
        DATE
    }
    DataTypeParam value();
}
