/*
 * Runtime field annotation for how a profile is stored; trackAd4PushProfile only checks that it is
 * present and never reads which constant was chosen.
 */
package de.velrario.android.tracking.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Profile sending types
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ProfileType {
    enum ProfileTypeParam{
        PERSISTENT_PER_DEVICE,
        PERSISTENT_PER_DEVICE_IN_CLOUD,
        PERSISTENT_PER_USER,
        PERSISTENT_PER_USER_IN_CLOUD,
        APP_LIFE_TIME
    }
    ProfileTypeParam value();
}
