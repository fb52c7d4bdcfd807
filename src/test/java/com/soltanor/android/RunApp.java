package com.soltanor.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soltanor.android.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, as README "Run the app" tells: RocketApplication, then the launcher
 * SplashActivity, against the stand-in server already running on the address countries.json names,
 * and prints the screen it reaches and the texts that screen shows. With -Dapp.email and
 * -Dapp.password it first logs in through the login screen (first country), so the start finds a
 * saved login. Not part of mvn test (pom.xml leaves it out); -Dtest=RunApp runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        String email = System.getProperty("app.email");
        if (email != null) {
            LoginActivity login = AppStartTest.chooseCountry(0);
            ((EditText) login.findViewById(R.id.email_edit_text)).setText(email);
            ((EditText) login.findViewById(R.id.password_edit_text)).setText(System.getProperty("app.password", ""));
            login.findViewById(R.id.login_button).performClick();
            settle();
            System.out.println("Login screen: " + (login.isFinishing() ? "logged in as " + email : ShadowToast.getTextOfLatestToast()));
            shadowOf(login.getApplication()).clearNextStartedActivities();
            // the process starts again, with the login the app saved
            RuntimeEnvironment.getApplication().onCreate();
        }
        Intent next = AppStartTest.startFromLauncher();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        if (shadowOf(screen.getApplication()).peekNextStartedService() != null) {
            AppStartTest.runStartedBasicInfoService();
        }
        settle();
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
        print(screen.getWindow().getDecorView());
    }

    /** Lets the server calls and the database work report back (a few seconds). */
    private static void settle() throws Exception {
        long end = System.currentTimeMillis() + 3000;
        SellerServer.waitFor(() -> System.currentTimeMillis() > end);
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
