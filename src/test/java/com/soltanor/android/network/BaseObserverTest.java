/*
 * Feeds a 401 response with a chosen body to `BaseObserver.onError` and reads the user message of
 * the `NetworkError` passed to `onFail`. An API error body gives its own user message, joined by a
 * newline with the user messages of its nested errors. A body that is not JSON gives a generic
 * message.
 */
package com.soltanor.android.network;

import android.app.Application;

import com.google.gson.Gson;
import com.soltanor.android.network.api.BaseObserver;
import com.soltanor.android.network.api.NetworkError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedByteArray;

import static org.junit.Assert.assertEquals;

/**
 * A plain Application is used, so the app's own start-up does not run for these checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseObserverTest {

    private static String userMessageOf(String body) {
        // Builds a 401 response whose body has its single quotes swapped for double quotes.
        Response response = new Response("http://localhost:8089/authentication", 401, "Unauthorized",
                Collections.<Header>emptyList(), new TypedByteArray("application/json", body.replace('\'', '"').getBytes()));
        // A one-slot array lets the anonymous observer hand back the error it receives.
        final NetworkError[] failure = new NetworkError[1];
        new BaseObserver<Object>() {
            @Override
            public void onFail(NetworkError error) {
                failure[0] = error;
            }
        }.onError(RetrofitError.httpError(response.getUrl(), response, new GsonConverter(new Gson()), null));
        // This depends on `onFail` having been called. Otherwise the slot is still null.
        return failure[0].getUserMessage();
    }

    @Test
    public void anApiErrorBodyReachesTheObserverAsItsUserMessages() {
        // The top user message comes first, then each nested error's user message on its own line.
        assertEquals("Login failed\nWrong password", userMessageOf("{'type':'AuthError','message':'401',"
                + "'user_message':'Login failed','user_title':'Error',"
                + "'errors':[{'type':'Field','message':'password','user_message':'Wrong password','errors':[]}]}"));
        // With no errors list, only the top user message is given.
        assertEquals("Login failed", userMessageOf("{'type':'AuthError','user_message':'Login failed'}"));
        // a gateway's HTML page instead of an API error
        assertEquals("undefined network error happened", userMessageOf("<html><body>502 Bad Gateway</body></html>"));
    }
}
