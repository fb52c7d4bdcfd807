package com.soltanor.android;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.soltanor.android.core.Prefs;

import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import sellerapi.SellerApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the stand-in seller server, fresh for each test, on the address that countries.json
 * names; a login saved as the app saves it; reads of the server's state; and what the screen tests
 * look up and do on screen.
 */
public class SellerServer extends ExternalResource {

    public static final String URL = "http://localhost:" + SellerApiServer.DEFAULT_PORT;
    public static final String EMAIL = "tess@example.test";
    public static final String PASSWORD = "tess-pass-1";

    public SellerApiServer server;
    private String email;
    private String token;

    @Override
    protected void before() throws IOException {
        server = SellerApiServer.start(SellerApiServer.DEFAULT_PORT);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Saves a login as LoginActivity does after GET /authentication, and builds the API service as
     * RocketApplication does on a start with a saved login.
     */
    public void logIn(String email, String password) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(URL + "/authentication").openConnection();
        connection.setRequestProperty("X-Seller-Email", email);
        connection.setRequestProperty("X-Seller-Password", password);
        this.email = email;
        token = read(connection).getAsJsonObject().get("access_token").getAsString();
        Prefs.setAuthToken(token);
        Prefs.setAuthEmail(email);
        Prefs.setBaseUrl(URL);
        Prefs.setCountry("Northland");
        RocketApplication.setApiService(URL);
        RocketApplication.getApiService().init(email, token, URL);
    }

    /** GET of the logged-in seller's data, as the server holds it now. */
    public JsonElement get(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(URL + path).openConnection();
        connection.setRequestProperty("X-Seller-Email", email);
        connection.setRequestProperty("X-Seller-Token", token);
        return read(connection);
    }

    private static JsonElement read(HttpURLConnection connection) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
            return new JsonParser().parse(reader);
        }
    }

    /** The text of the activity's text view with this id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown text view with exactly this text, or null. */
    public static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    public static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Ends a pull to refresh as the layout does when the spinner's animation ends: views are not
     * drawn here, so that animation never ends on its own.
     */
    public static void pullToRefresh(View swipeLayout) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipeLayout, "mListener")).onRefresh();
    }

    /**
     * Runs the main looper, and its clock, until the condition holds: server calls and database
     * work finish on other threads and report back on the main thread, some after a delay.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
