package de.velrario.android.tracking.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Required parameters that should be sent with event
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RequiredParams {

    /**
     * Value pool keys that must all exist, or Adjust, Kahuna and GTM events are not sent.
     */
    String[] value();
}
