/*
 * Contract for objects that report whether their response content is valid.
 */
package com.soltanor.android.network;

public interface Validator {
    boolean isResponseValid();
}
