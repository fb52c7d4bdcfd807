/*
 * Drives the login screen against a local `SellerServer`, from choosing a country to reaching the
 * dashboard. Two shadows replace Play services: one always reports them available, and one
 * replaces push registration with a call whose result each test sets. The push tests first wait
 * for the login screen's own registration to fail, then set the answer, so that the later login
 * uses it. Separate tests cover a normal login, the saved Prefs and basic info, input checks
 * before any call, and a wrong password.
 */
package com.soltanor.android.login;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import com.soltanor.android.AppStartTest;
import com.soltanor.android.R;
import com.soltanor.android.SellerServer;
import com.soltanor.android.core.Prefs;
import com.soltanor.android.dashboard.DashboardActivity;
import com.soltanor.android.views.ProgressDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * A rule gives each test its own seller server.
     */
    @Rule
    public SellerServer seller = new SellerServer();

    private static void logIn(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.email_edit_text)).setText(email);
        ((EditText) login.findViewById(R.id.password_edit_text)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        // Runs the main looper so the click's work and any posted results happen before the caller
        // checks the screen.
        shadowOf(login.getMainLooper()).idle();
    }

    /** A device with Play services. */
    @Implements(GooglePlayServicesUtil.class)
    public static class PlayServices {
        @Implementation
        public static int isGooglePlayServicesAvailable(Context context) {
            // Reports Play services as present, so the push registration path is taken.
            return ConnectionResult.SUCCESS;
        }
    }

    /** Its messaging service: not reachable (as at the login screen's start) until a test sets an answer. */
    @Implements(GoogleCloudMessaging.class)
    public static class PushIds {
        /**
         * These fields are static, so they outlive a test. They are reset in
         * `chooseCountryThenPushIdsAnswer` before each use.
         */
        static int calls;
        static Callable<String> answer;

        @Implementation
        public String register(String... senderIds) throws Exception {
            calls++;
            // With no answer set, each call fails as an unreachable service would.
            if (answer == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            return answer.call();
        }
    }

    /** The login screen after its own push id request failed, with the service answering from now on. */
    private static LoginActivity chooseCountryThenPushIdsAnswer(Callable<String> answer) throws Exception {
        // Resets the count and answer, since both are left over from any earlier test.
        PushIds.calls = 0;
        PushIds.answer = null;
        LoginActivity login = AppStartTest.chooseCountry(0);
        // Waits for the screen's first registration to fail. Setting the answer only after this
        // keeps that first call from using it.
        SellerServer.waitFor(() -> PushIds.calls == 1);
        PushIds.answer = answer;
        return login;
    }

    @Test
    @Config(shadows = {PlayServices.class, PushIds.class})
    public void withPlayServicesTheLoginRegistersItsPushIdBeforeTheDashboard() throws Exception {
        LoginActivity login = chooseCountryThenPushIdsAnswer(() -> "push-id-1");
        logIn(login, SellerServer.EMAIL, SellerServer.PASSWORD);
        SellerServer.waitFor(login::isFinishing);
        assertEquals(DashboardActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The push id returned during login is the one the server now holds for the seller's
        // e-mail.
        assertEquals("push-id-1", seller.server.pushId(SellerServer.EMAIL));
    }

    @Test
    @Config(shadows = {PlayServices.class, PushIds.class})
    public void aPushIdThatCannotBeFetchedStillOpensTheDashboard() throws Exception {
        // A null answer keeps registration throwing, yet login still finishes, and no push id
        // reaches the server.
        LoginActivity login = chooseCountryThenPushIdsAnswer(null);
        logIn(login, SellerServer.EMAIL, SellerServer.PASSWORD);
        SellerServer.waitFor(login::isFinishing);
        assertEquals(DashboardActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertNull(seller.server.pushId(SellerServer.EMAIL));
    }

    @Test
    @Config(shadows = {PlayServices.class, PushIds.class})
    public void aFailedPushRegistrationStillOpensTheDashboard() throws Exception {
        // the connection to the server is lost while the push id is fetched
        LoginActivity login = chooseCountryThenPushIdsAnswer(() -> {
            // The server is stopped inside the registration call, so the later sending of the id
            // fails. The dashboard must open anyway.
            seller.server.stop();
            return "push-id-1";
        });
        logIn(login, SellerServer.EMAIL, SellerServer.PASSWORD);
        SellerServer.waitFor(login::isFinishing);
        assertEquals(DashboardActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sellerLogsInFetchesBasicInfoAndReachesTheDashboard() throws Exception {
        // No shadows are set here, so the push path of the other tests is not used.
        LoginActivity login = AppStartTest.chooseCountry(0);
        logIn(login, SellerServer.EMAIL, SellerServer.PASSWORD);
        SellerServer.waitFor(login::isFinishing);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SellerServer.EMAIL, Prefs.getAuthEmail());
        // The base url and country come from choosing country 0.
        assertEquals(SellerServer.URL, Prefs.getBaseUrl());
        assertEquals("Northland", Prefs.getCountry());
        // the saved token opens the seller's calls: the basic info comes in with it
        AppStartTest.runStartedBasicInfoService();
        SellerServer.waitFor(() -> "Test Corner Shop".equals(Prefs.getShopName()));

        // the next login form offers the e-mail again, but no password is kept
        LoginActivity again = AppStartTest.chooseCountry(0);
        // A fresh login screen fills in the saved e-mail but leaves the password empty.
        assertEquals(SellerServer.EMAIL, SellerServer.text(again, R.id.email_edit_text));
        assertEquals("", SellerServer.text(again, R.id.password_edit_text));
    }

    @Test
    public void badInputIsRefusedBeforeAnyCallAndAWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = AppStartTest.chooseCountry(0);
        EditText email = (EditText) login.findViewById(R.id.email_edit_text);
        EditText password = (EditText) login.findViewById(R.id.password_edit_text);

        // An empty e-mail, "tess@" and an empty password each set an error on their field. No
        // progress dialog is shown, so no call was made.
        logIn(login, "", SellerServer.PASSWORD);
        assertEquals(login.getString(R.string.email_can_not_be_empty), email.getError().toString());
        logIn(login, "tess@", SellerServer.PASSWORD);
        assertEquals(login.getString(R.string.email_not_valid), email.getError().toString());
        logIn(login, SellerServer.EMAIL, "");
        assertEquals(login.getString(R.string.password_can_not_be_empty), password.getError().toString());
        assertNull(login.getSupportFragmentManager().findFragmentByTag(ProgressDialog.TAG));

        // A wrong password shows the server's message as a toast. The screen stays open, nothing
        // is started, and no token is saved.
        logIn(login, SellerServer.EMAIL, "tess-pass-2");
        SellerServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(Prefs.getAuthToken());
    }
}
