package com.soltanor.android.core.utils;

import com.soltanor.android.core.Prefs;

/**
 * Helpers for the URLs the seller API sends.
 */
public class NetworkUtils {

    /**
     * Scheme to put in front of a protocol-relative URL ("//host/path") from the API: the scheme of
     * the stored API base URL, "https:" when none is stored.
     */
    public static String getProtocol() {
        return Prefs.getBaseUrl().startsWith("http:") ? "http:" : "https:";
    }
}
