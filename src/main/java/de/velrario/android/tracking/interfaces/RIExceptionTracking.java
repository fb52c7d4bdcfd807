/*
 * Declares one method that records an exception together with string key-value attributes.
 */
package de.velrario.android.tracking.interfaces;

import java.util.HashMap;

public interface RIExceptionTracking {

    void trackException(HashMap<String, String> exceptionAttributes, Exception exception);

}
