/*
 * Adapts an RxJava Observer to API calls, with empty defaults for onNext, onFail and onCompleted
 * that subclasses override as needed. onError sorts any throwable into a NetworkError, built from
 * a Retrofit error body when one parses.
 */
package com.soltanor.android.network.api;

import com.soltanor.android.network.response.ApiErrorResponse;

import java.util.ArrayList;

import retrofit.RetrofitError;

import rx.Observer;

public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {

        NetworkError networkError;

        if (e instanceof RetrofitError) {
            networkError = createNetworkError((RetrofitError) e);
        } else if (e instanceof NullResponseException) {
            networkError = NetworkError.createCustomError("Network error, please try again");
        } else {
            // A throwable with no message gives an error whose message, user message and title are
            // all null.
            networkError = NetworkError.createCustomError(e.getMessage());
        }

        onFail(networkError);
        // Rx does not follow onError with onCompleted. Calling it here lets subclasses treat
        // onCompleted as a hook that runs after both success and failure.
        onCompleted();
    }

    @Override
    public void onNext(T object) {

    }

    public void onFail(NetworkError throwable) {

    }

    private NetworkError createNetworkError(RetrofitError e) {

        ApiErrorResponse err;
        try {
            err = (ApiErrorResponse) e.getBodyAs(ApiErrorResponse.class);
        } catch (RuntimeException conversionError) {
            // A body that is no API error, such as an HTML error page, counts as no body.
            err = null;
        }

        // Without a usable body, a fallback is built: a network error if the connection failed, an
        // undefined error otherwise.
        if (err == null) {
            err = new ApiErrorResponse();

            if (e.isNetworkError()) {
                err.setType(ApiError.NETWORK_ERROR);
                err.setUserMessage("Check your network settings");
            } else {
                err.setType(ApiError.UNDEFINED_ERROR);
                err.setUserMessage("undefined network error happened");
            }

            if (e.getMessage() != null) {
                err.setMessage(e.getMessage());
            } else {
                err.setMessage("undefined message");
            }

            err.setErrors(new ArrayList<ApiErrorResponse>());

            err.setUserTitle("Error at Network");

        }

        return NetworkError.createApiError(ApiError.createResponseError(err));
    }

}
