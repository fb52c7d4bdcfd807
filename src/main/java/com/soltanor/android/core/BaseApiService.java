package com.soltanor.android.core;

/**
 * Contract for API services that are set up from one or more base URLs.
 */
public interface BaseApiService {
    void init(String... urls);
}
