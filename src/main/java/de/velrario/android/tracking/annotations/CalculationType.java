/*
 * Runtime field annotation that tells TrackerHelper how a profile value is derived from the pooled
 * value before sending: ADD, REPLACE or DELTA.
 */
package de.velrario.android.tracking.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Denoted calculation type can be REPLACE/ADD/DELTA
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CalculationType {
    enum CalculationTypeParam {
        ADD,
        REPLACE,
        DELTA
    }

    CalculationTypeParam value();
}
