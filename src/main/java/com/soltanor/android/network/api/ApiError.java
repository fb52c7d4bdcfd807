/*
 * Turns a server error payload, or a plain message, into an ApiError whose nested errors are also
 * ApiErrors, converted recursively through createResponseError. Callers get the nested list
 * through getApiErrorList, which never returns null.
 */
package com.soltanor.android.network.api;

import com.soltanor.android.network.response.ApiErrorResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApiError extends ApiErrorResponse {

    /**
     * Returns null for a null payload, so a missing body stays missing instead of failing here.
     */
    public static ApiError createResponseError(ApiErrorResponse errorResponse) {
        return errorResponse == null ? null : new ApiError(errorResponse);
    }

    public static ApiError createCustomError(String message) {
        return new ApiError(message);
    }

    public static final String UNDEFINED_ERROR = "UndefinedError";
    public static final String NETWORK_ERROR = "NetworkError";
    public static final String VALIDATION_ERROR = "ValidationError";

    /**
     * Built lazily: it stays null when the payload has no nested errors.
     */
    private List<ApiError> apiErrorList;

    public List<ApiError> getApiErrorList() {
        if (apiErrorList != null) {
            return apiErrorList;
        }
        return Collections.emptyList();
    }

    /**
     * A custom error has no nested errors, and the one message also serves as the user message and
     * the title.
     */
    private ApiError(String message) {
        super();
        this.type = UNDEFINED_ERROR;
        this.message = message;
        this.userMessage = message;
        this.userTitle = message;
    }

    private ApiError(ApiErrorResponse errorResponse) {
        this.type = errorResponse.getType();
        this.message = errorResponse.getMessage();
        this.userTitle = errorResponse.getUserTitle();
        this.userMessage = errorResponse.getUserMessage();

        errors = errorResponse.getErrorResponseList();

        for (ApiErrorResponse err : errors) {
            if (apiErrorList == null) {
                apiErrorList = new ArrayList<>(errors.size());
            }

            apiErrorList.add(ApiError.createResponseError(err));
        }
    }

}
