/*
 * Stand-in for the BugSense crash-reporting SDK (no registry serves it): keeps the API key, whether
 * a session is open and the last exception sent with its attributes, and reports nothing anywhere.
 */
package com.bugsense.trace;

import android.content.Context;

import java.util.HashMap;

public class BugSenseHandler {

    private static String apiKey;
    private static boolean sessionOpen;
    private static Exception lastException;
    private static HashMap<String, String> lastExceptionAttributes;

    public static void initAndStartSession(Context context, String key) {
        apiKey = key;
        sessionOpen = true;
    }

    /**
     * Opens a session only after initAndStartSession.
     */
    public static void startSession(Context context) {
        sessionOpen = apiKey != null;
    }

    public static void closeSession(Context context) {
        sessionOpen = false;
    }

    public static void sendExceptionMap(HashMap<String, String> attributes, Exception exception) {
        lastExceptionAttributes = attributes;
        lastException = exception;
    }

    public static boolean isSessionOpen() {
        return sessionOpen;
    }

    public static Exception getLastException() {
        return lastException;
    }

    public static HashMap<String, String> getLastExceptionAttributes() {
        return lastExceptionAttributes;
    }
}
