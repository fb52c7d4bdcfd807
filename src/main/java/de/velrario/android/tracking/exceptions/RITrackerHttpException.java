/*
 * Checked exception that carries a message and, through the second constructor, an underlying
 * cause.
 */
package de.velrario.android.tracking.exceptions;

public class RITrackerHttpException extends Exception {
    public RITrackerHttpException(String message) {
        super(message);
    }

    public RITrackerHttpException(String message, Throwable throwable) {
        super(message, throwable);
    }

}
