/*
 * Unchecked error that BaseObserver reports with a fixed please-try-again message.
 */
package com.soltanor.android.network.api;

public class NullResponseException extends RuntimeException {

    public NullResponseException() {
        super();
    }

    public NullResponseException(String message) {
        super(message);
    }
}
