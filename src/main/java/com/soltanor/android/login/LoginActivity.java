/*
 * Hosts the login flow. It starts with CountrySelectionFragment, swaps in LoginFragment once a
 * country is chosen, and writes the country settings the fragments pass back into Prefs. A
 * successful login saves the token, e-mail, base URL and country and initializes the API service
 * with them. When Play services are present, it then gets a GCM token, either from Prefs or by
 * registering on an io thread, and registers it with the server. Each branch shown after login
 * ends in openDashboard, which finishes this activity: missing Play services, the token observer's
 * onFail, and both outcomes of server registration.
 */
package com.soltanor.android.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.soltanor.android.BuildConfig;
import com.soltanor.android.R;
import com.soltanor.android.core.BaseActivity;
import com.soltanor.android.core.L;
import com.soltanor.android.core.Prefs;
import com.soltanor.android.core.utils.NotificationUtils;
import com.soltanor.android.dashboard.DashboardActivity;
import com.soltanor.android.network.api.BaseObserver;
import com.soltanor.android.network.api.NetworkError;
import com.soltanor.android.network.model.ConfigCountry;
import com.soltanor.android.network.model.Login;
import com.soltanor.android.network.request.PushRegistration;
import com.soltanor.android.network.response.ConfigCountryLanguagesResponse;
import com.soltanor.android.services.UserBasicInfoService;
import com.soltanor.android.signup.SignUpActivity;
import com.soltanor.android.tracking.A4SHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class LoginActivity extends BaseActivity implements CountrySelectionFragment.FragmentListener, LoginFragment.FragmentListener {

    private static final String TAG = LoginActivity.class.getSimpleName();

    private static final String SCREEN_NAME = "Login";

    public static Intent newIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_title_base);

        // Runs only on a fresh start. After recreation the fragment manager restores the fragments
        // that were already shown.
        if (savedInstanceState == null) {
            replaceCountrySelectionFragment();
        }
        // A token already in Prefs skips registration here. startGcmService reads the same key
        // after login and registers only if the value is still null.
        String regid = Prefs.getGcmToken();
        if (regid == null) {
            if (!NotificationUtils.checkPlayServices(this)) {
                L.d("Google play services not found");
            } else {
                getGCMToken();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTagManager.trackScreenWithName(getScreenName(), "Splash");
    }

    /**
     * Runs registerGcmToken on a new thread, off the main thread. An IOException is only logged,
     * which leaves the Prefs token null so startGcmService tries again after login.
     */
    void getGCMToken() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    registerGcmToken();
                    L.d("GCM registration token obtained");
                } catch (IOException ex) {
                    Log.e(TAG, "Exception occured during GoogleCloudMessaging registering", ex);
                }
            }
        };

        new Thread(task).start();
    }

    /**
     * Fetches the push id from GCM and keeps it in Prefs; blocks, so it runs off the main thread.
     */
    private String registerGcmToken() throws IOException {
        String gcmToken = GoogleCloudMessaging.getInstance(getApplicationContext()).register(BuildConfig.GCM_SENDER_ID);
        Prefs.setGcmToken(gcmToken);
        return gcmToken;
    }

    @Override
    protected boolean isAuthRequired() {
        return false;
    }

    @Override
    protected String getScreenName() {
        return SCREEN_NAME;
    }


    //----------------------------------------------------------------------------------------------
    // HELPER METHODS
    //----------------------------------------------------------------------------------------------

    private void replaceCountrySelectionFragment() {
        replaceFragment(CountrySelectionFragment.newInstance(), CountrySelectionFragment.TAG, false);
    }

    @Override
    public ActionBar getActionBarFromActivity() {
        return getSupportActionBar();
    }


    /**
     * Shows progress and subscribes to the login call through addSubscription. On success the
     * chain continues into startGcmService. On failure the reason, selected language, e-mail and
     * country go into a loginFailed event, the dialog is hidden and the API error's message is
     * shown.
     */
    @Override
    public void onLoginClicked(final String sender, final String email, final String password, final String baseUrl, final String country) {

        showProgressDialog();
        addSubscription(getApiService().login(email, password, new BaseObserver<Login>() {
            @Override
            public void onNext(Login login) {
                super.onNext(login);

                final String accessToken = login.getAccessToken();

                // Prefs are written before getApiService().init, so the stored values and the
                // in-memory API setup carry the same token, e-mail and base URL.
                Prefs.setAuthToken(accessToken);
                Prefs.setAuthEmail(email);
                // The password is not kept: the saved token and e-mail open the next start.
                Prefs.setUserPassword(null);
                Prefs.setBaseUrl(baseUrl);
                Prefs.setCountry(country);

                getApiService().init(email, accessToken, baseUrl);

                A4SHandler.updateUserInfo(getA4S(), true);
                UserBasicInfoService.startActionGetUserInfo(LoginActivity.this);

                startGcmService();
            }

            @Override
            public void onFail(NetworkError networkError) {
                // Exceptions raised while reporting the failure are caught and dropped, so they do
                // not propagate out of the observer.
                try {
                    super.onFail(networkError);
                    Map<String, Object> valueMap = new HashMap<>();
                    valueMap.put("loginFailedReason", networkError.getUserMessage());
                    valueMap.put("selectedLanguage", Prefs.getSelectedLanguageIsoCode());
                    valueMap.put("userId", email);
                    valueMap.put("countryId", country);
                    mTagManager.trackEvent("loginFailed", valueMap);
                    hideProgressDialog();
                    showToast(networkError.getApiError().getUserMessage());
                } catch (Exception ignored) {
                }
            }
        }));
    }

    /**
     * The observer subscribes to the PublishSubject before the source Observable is subscribed. A
     * PublishSubject only passes on items emitted after a subscriber joins, so this order ensures
     * the token is not lost. The token is produced on Schedulers.io() and delivered on the main
     * thread, where sendRegistrationToServer and openDashboard run. Keeping the observer's
     * Subscription lets addSubscription track it.
     */
    private void startGcmService() {
        if (!NotificationUtils.checkPlayServices(this)) {
            L.d("Google play services not found");
            mTagManager.trackEvent("login");
            mTagManager.trackEvent("noPlayServiceInstalled");
            openDashboard();
        } else {
            PublishSubject<String> publisher = PublishSubject.create();

            Subscription subscription = publisher.subscribe(new BaseObserver<String>() {
                            @Override
                            public void onNext(String gcmToken) {
                                super.onNext(gcmToken);
                                sendRegistrationToServer(gcmToken);
                            }

                            @Override
                            public void onFail(NetworkError networkError) {
                                try {
                                    super.onFail(networkError);
                                } catch (Exception ignored) {
                                }
                                openDashboard();
                            }
                        }
            );

            Observable.create(
                    new Observable.OnSubscribe<String>() {
                        @Override
                        public void call(Subscriber<? super String> subscriber) {
                            // Reuses a token stored by the registration started in onCreate when
                            // one exists. On any exception the stored token is cleared and the
                            // error is passed to the subject.
                            try {
                                String gcmToken = Prefs.getGcmToken();
                                if (gcmToken == null) {
                                    gcmToken = registerGcmToken();
                                }
                                subscriber.onNext(gcmToken);
                                subscriber.onCompleted();
                            } catch (Exception e) {
                                Prefs.setGcmToken(null);
                                subscriber.onError(e);
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(publisher);

            addSubscription(subscription);
        }
    }

    /**
     * finish removes this screen, so going back from the dashboard does not return to login.
     */
    private void openDashboard() {
        startActivity(DashboardActivity.newIntent(this, getScreenName()));
        finish();
    }

    /**
     * The server registration result only changes which tracking event is sent. Success and
     * failure both open the dashboard, so a push-registration error does not block entering the
     * app.
     */
    private void sendRegistrationToServer(String gcmToken) {

        addSubscription(getApiService().registerNotification(PushRegistration.newRegister(gcmToken), new BaseObserver<PushRegistration>() {
            @Override
            public void onNext(PushRegistration pushRegistration) {
                super.onNext(pushRegistration);

                mTagManager.trackEvent("login");
                mTagManager.trackEvent("gcmRegistered");

                openDashboard();
            }

            @Override
            public void onFail(NetworkError networkError) {
                // Exceptions from the base handler or the tracking calls are swallowed so that
                // openDashboard below still runs.
                try {
                    super.onFail(networkError);
                    mTagManager.trackEvent("login");
                    mTagManager.trackEvent("gcmRegistrationFailed");
                } catch (Exception ignored) {
                }
                openDashboard();
            }
        }));
    }


    //----------------------------------------------------------------------------------------------
    // REGION Fragment interfaces
    //----------------------------------------------------------------------------------------------
    @Override
    public void hideToolbar() {
        // getSupportActionBar can return null when the activity has no action bar, so it is
        // checked first.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void onCountryDone(ConfigCountry country) {
        // Builds LoginFragment for the chosen country. This is reached both from the done view and
        // from the fragment's onItemClick.
        replaceFragment(LoginFragment.newInstance(country), LoginFragment.TAG, true);
    }

    @Override
    public void setSupportEmail(String email) {
        Prefs.setSupportEmail(email);
    }

    @Override
    public void setApiUsername(String username) {
        Prefs.setApiUsername(username);
    }

    @Override
    public void setApiPassword(String password) {
        Prefs.setApiPassword(password);
    }

    /**
     * Stores the whole list first, then lets setDefaultLanguage pick one entry from it.
     */
    @Override
    public void setAvailableLanguages(List<ConfigCountryLanguagesResponse> availableLanguages) {
        Prefs.setAvailableLanguages(availableLanguages);
        setDefaultLanguage(availableLanguages);
    }

    @Override
    public void onSignUpClicked() {
        startActivity(SignUpActivity.newIntent(this, getScreenName()));
    }

    /**
     * Compares the device locale's language code with each entry's ISO code and stores the first
     * match's code and name. Example: a device locale of de-DE gives "de", so an entry whose ISO
     * format is "de" is chosen. With a null list or no match, the previously stored language is
     * left unchanged.
     */
    private void setDefaultLanguage(List<ConfigCountryLanguagesResponse> availableLanguages) {
        if (availableLanguages != null) {
            String systemLang = Locale.getDefault().getLanguage();
            for (ConfigCountryLanguagesResponse language : availableLanguages) {
                if (language.getIsoFormat().equals(systemLang)) {
                    L.d("Supported language found set app language to: " + systemLang);
                    Prefs.setSelectedLanguageIsoCode(language.getIsoFormat());
                    Prefs.setSelectedLanguageName(language.getName());
                    return;
                }
            }
        }
    }
}
