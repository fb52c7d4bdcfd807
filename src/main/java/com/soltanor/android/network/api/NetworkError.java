/*
 * Wraps one ApiError for observers. The factories return null instead of wrapping null, so a
 * NetworkError always holds an ApiError.
 */
package com.soltanor.android.network.api;

public class NetworkError {

    public static NetworkError createApiError(ApiError apiError) {
        return apiError != null ? new NetworkError(apiError) : null;
    }

    public static NetworkError createCustomError(String message) {
        return NetworkError.createApiError(ApiError.createCustomError(message));
    }

    private final ApiError apiError;

    private NetworkError(ApiError apiError) {
        this.apiError = apiError;
    }

    public ApiError getApiError() {
        return this.apiError;
    }

    /**
     * Joins the top-level user message and each direct nested one, one per line: "A" with nested
     * "B" and "C" gives "A\nB\nC".
     */
    public String getUserMessage() {
        String userMessage = apiError.getUserMessage();

        for (ApiError err : apiError.getApiErrorList()) {
            userMessage += "\n" + err.getUserMessage();
        }

        return userMessage;
    }
}
