/*
 * Declares one method recording an HTTP error by response code, URL and message.
 */
package de.velrario.android.tracking.interfaces;

public interface RIHttpErrorTracking {

    void trackHttpError(int responseCode, String url, String errorMessage);

}
