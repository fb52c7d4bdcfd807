package de.velrario.android.tracking.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Parameters that can be added to event optionally
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface OptionalParams {

    /**
     * Value pool keys added when present; missing ones are reported but do not block the event.
     */
    String[] value();
}
