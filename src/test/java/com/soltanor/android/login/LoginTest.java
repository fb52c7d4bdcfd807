package com.soltanor.android.login;

import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public SellerServer seller = new SellerServer();

    private static void logIn(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.email_edit_text)).setText(email);
        ((EditText) login.findViewById(R.id.password_edit_text)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        shadowOf(login.getMainLooper()).idle();
    }

    @Test
    public void sellerLogsInFetchesBasicInfoAndReachesTheDashboard() throws Exception {
        LoginActivity login = AppStartTest.chooseCountry(0);
        logIn(login, SellerServer.EMAIL, SellerServer.PASSWORD);
        SellerServer.waitFor(login::isFinishing);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SellerServer.EMAIL, Prefs.getAuthEmail());
        assertEquals(SellerServer.URL, Prefs.getBaseUrl());
        assertEquals("Northland", Prefs.getCountry());
        // the saved token opens the seller's calls: the basic info comes in with it
        AppStartTest.runStartedBasicInfoService();
        SellerServer.waitFor(() -> "Test Corner Shop".equals(Prefs.getShopName()));

        // the next login form offers the e-mail again, but no password is kept
        LoginActivity again = AppStartTest.chooseCountry(0);
        assertEquals(SellerServer.EMAIL, SellerServer.text(again, R.id.email_edit_text));
        assertEquals("", SellerServer.text(again, R.id.password_edit_text));
    }

    @Test
    public void badInputIsRefusedBeforeAnyCallAndAWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = AppStartTest.chooseCountry(0);
        EditText email = (EditText) login.findViewById(R.id.email_edit_text);
        EditText password = (EditText) login.findViewById(R.id.password_edit_text);

        logIn(login, "", SellerServer.PASSWORD);
        assertEquals(login.getString(R.string.email_can_not_be_empty), email.getError().toString());
        logIn(login, "tess@", SellerServer.PASSWORD);
        assertEquals(login.getString(R.string.email_not_valid), email.getError().toString());
        logIn(login, SellerServer.EMAIL, "");
        assertEquals(login.getString(R.string.password_can_not_be_empty), password.getError().toString());
        assertNull(login.getSupportFragmentManager().findFragmentByTag(ProgressDialog.TAG));

        logIn(login, SellerServer.EMAIL, "tess-pass-2");
        SellerServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(Prefs.getAuthToken());
    }
}
