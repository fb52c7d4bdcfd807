/*
 * Runtime field annotation holding an event's id string; trackAd4PushEvent parses it as a long,
 * and profiles use it as the key.
 */
package de.velrario.android.tracking.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Event unique id
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EventId {

    String value();
}
