/*
 * Robolectric tests of the app's start flow: where the launcher screen leads, country selection on
 * the login screen, a restart with a saved login, and the sign-up page. The static helpers drive
 * the screens the way a user would. They click views and idle the main looper after each click, so
 * posted work runs before the next step. The SellerServer rule is used to log in and to wait for
 * results.
 */
package com.soltanor.android;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltanor.android.core.Prefs;
import com.soltanor.android.dashboard.DashboardActivity;
import com.soltanor.android.login.CountrySelectionFragment;
import com.soltanor.android.login.LoginActivity;
import com.soltanor.android.network.model.AppConfig;
import com.soltanor.android.network.api.ApiService;
import com.soltanor.android.services.UserBasicInfoService;
import com.soltanor.android.signup.SignUpActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public SellerServer seller = new SellerServer();

    /** The launcher screen, after its delay; returns the screen it starts. */
    public static Intent startFromLauncher() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moving the looper clock forward one second lets the launcher's delayed work run, and the
        // shadow then records the activity it started.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(splash).getNextStartedActivity();
    }

    /** On the first screen: log in and open the list of countries. */
    private static ListView openCountryList(LoginActivity login) {
        login.findViewById(R.id.login_btn).performClick();
        shadowOf(login.getMainLooper()).idle();
        login.findViewById(R.id.select_country).performClick();
        shadowOf(login.getMainLooper()).idle();
        return findList(login.getWindow().getDecorView());
    }

    /** Taps the country in the given row of the list, then Done. */
    private static void choose(LoginActivity login, ListView countries, int row) {
        // The header count is added to the position, so row 0 means the first country even when
        // the list has header rows; the view argument is null and the id is 0.
        countries.performItemClick(null, countries.getHeaderViewsCount() + row, 0);
        shadowOf(login.getMainLooper()).idle();
        login.findViewById(R.id.done).performClick();
        shadowOf(login.getMainLooper()).idle();
    }

    /** The login screen, after choosing the country in the given row. */
    public static LoginActivity chooseCountry(int row) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        choose(login, openCountryList(login), row);
        return login;
    }

    /** Runs the basic-info refresh that a screen asked for, as the system runs a started service. */
    public static void runStartedBasicInfoService() {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The test fails if the next started service is of another class; handleIntent then runs
        // the refresh synchronously on the test thread.
        assertEquals(UserBasicInfoService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(UserBasicInfoService.class, service).create().handleIntent();
    }

    @Test
    public void coldStartOpensTheCountriesAndTheChosenCountrysLoginForm() {
        Intent next = startFromLauncher();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ListView countries = openCountryList(login);
        List<String> names = new ArrayList<>();
        // Only String items are kept, so adapter entries of other types do not count toward the
        // two expected names.
        for (int i = 0; i < countries.getAdapter().getCount(); i++) {
            Object item = countries.getAdapter().getItem(i);
            if (item instanceof String) {
                names.add((String) item);
            }
        }
        // The order matters: row 1 below picks the second name, Southland.
        assertEquals(Arrays.asList("Northland", "Southland"), names);

        choose(login, countries, 1);
        assertEquals("Southland", ((TextView) login.findViewById(R.id.login_country_title_text_view)).getText().toString());
        // Choosing Southland and pressing Done stores that country's support email and API
        // credentials in Prefs.
        assertEquals("support-south@example.test", Prefs.getSupportEmail());
        assertEquals("apiuser", Prefs.getApiUsername());
        assertEquals("apipass", Prefs.getApiPassword());
    }

    @Test
    public void withOneCountryLogInShowsThatCountryAndDone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CountrySelectionFragment selection = (CountrySelectionFragment) login.getSupportFragmentManager()
                .findFragmentByTag(CountrySelectionFragment.TAG);
        // a countries.json with Northland alone
        ((AppConfig) ReflectionHelpers.getField(selection, "mAppConfig")).getCountries().remove(1);
        ((List<?>) ReflectionHelpers.getField(selection, "mCountryList")).remove(1);
        // Both the config's countries and the fragment's list lost their second entry, so the two
        // still line up when initViews redraws the selection.
        selection.initViews();

        login.findViewById(R.id.login_btn).performClick();
        shadowOf(login.getMainLooper()).idle();
        // With a single country, the login click shows it already selected with Done visible,
        // without opening the list.
        assertEquals("Northland", SellerServer.text(login, R.id.select_country));
        assertTrue(login.findViewById(R.id.done).isShown());
        login.findViewById(R.id.done).performClick();
        shadowOf(login.getMainLooper()).idle();
        assertEquals("Northland", SellerServer.text(login, R.id.login_country_title_text_view));
    }

    @Test
    public void startWithASavedLoginRebuildsTheApiServiceAndOpensTheDashboard() throws Exception {
        seller.logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        ApiService before = RocketApplication.getApiService();
        // Running Application.onCreate again acts as a cold start in the same process; with the
        // saved login it must create a new ApiService instance.
        RuntimeEnvironment.getApplication().onCreate();
        assertNotSame(before, RocketApplication.getApiService());

        Intent next = startFromLauncher();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        runStartedBasicInfoService();
        // The refresh stores its result asynchronously, so the test waits until the shop name
        // appears in Prefs.
        SellerServer.waitFor(() -> "Test Corner Shop".equals(Prefs.getShopName()));
    }

    @Test
    public void signUpButtonOpensTheSignUpPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.sign_up_btn).performClick();
        // Only the recorded intent is read here; the sign-up screen is then built from that intent
        // to check which page its web view loads.
        Intent next = shadowOf(login).getNextStartedActivity();

        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, next).setup().get();
        WebView page = (WebView) signUp.findViewById(R.id.web_view);
        assertEquals("https://sellers.example.test/signup", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Searches depth-first in child order and returns the first ListView found, or null when the
     * tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
