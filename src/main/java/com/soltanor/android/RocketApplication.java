/*
 * Application class that sets up process-wide services at startup: RoboGuice injection, logging,
 * preferences, Hawk storage, the API client, crash reporting, the ActiveAndroid database, the
 * saved locale and the tag manager. The API client lives in a static field so any class can reach
 * it through getApiService. It exists only after setApiService runs, either at startup when Prefs
 * holds credentials and a base URL, or from another caller. A language change is saved to Prefs
 * and applied to the base context's resources, so loadLocale can apply it again on the next start.
 */
package com.soltanor.android;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.inject.util.Modules;
import com.orhanobut.hawk.Hawk;
import com.soltanor.android.core.L;
import com.soltanor.android.core.Prefs;
import com.soltanor.android.db.tables.stock.Product;
import com.soltanor.android.network.api.ApiService;
import com.soltanor.android.network.api.RetrofitApiService;
import com.soltanor.android.tracking.GTMTracker;

import de.velrario.android.tracking.core.RITrackingApplication;
import de.velrario.android.tracking.core.RITrackingConfiguration;

import java.util.Locale;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;

import roboguice.RoboGuice;

public class RocketApplication extends RITrackingApplication {

    static {
        // Runs once when the class loads, so it takes effect before setupDependencyInjection
        // builds any injector.
        RoboGuice.setUseAnnotationDatabases(false);
    }

    /**
     * Null until setApiService runs, so callers of getApiService must handle null when no stored
     * credentials existed at startup.
     */
    private static ApiService apiService;

    public static String PACKAGE_NAME;


    public static ApiService getApiService() {
        return apiService;
    }

    public static void setApiService(String baseUrl){
        // Each call replaces the previous client, so a new base URL applies to every later
        // getApiService caller.
        apiService = new RetrofitApiService(baseUrl);
    }

    private GTMTracker mTagManager;

    /**
     * Get tag manager.
     */
    public synchronized GTMTracker getTagManager() {
        // The tracker is created lazily on the first call; synchronized so two concurrent first
        // calls cannot build two trackers.
        if (mTagManager == null) {
            mTagManager = new GTMTracker();
            mTagManager.initializeTracker(this);
            GoogleAnalytics.getInstance(this).setLocalDispatchPeriod(5);
        }
        return mTagManager;
    }

    @Override
    public void onApplicationCreate() {
        super.onApplicationCreate();
        // Injection runs first; Prefs must be initialized before checkAndInitApiService and
        // loadLocale, which both read it.
        setupDependencyInjection();
        L.init();
        Prefs.init(this);
        Hawk.init(this).build();
        checkAndInitApiService();

        setUpHockey();
        ActiveAndroid.initialize(this);
        loadLocale();
        getTagManager();
        PACKAGE_NAME = getApplicationContext().getPackageName();

        try {
            // Runs after ActiveAndroid is initialized; any exception is printed and startup
            // continues.
            Product.manager.cleanUp();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setupStetho();
    }

    private void setupStetho() {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, lets classes from secondary dex files load
        // during startup.
        MultiDex.install(this);
    }

    public static com.google.inject.Module getGuiceModule(Application application) {
        // Bindings from the app and database modules replace any default RoboGuice binding with
        // the same key.
        return Modules.override(RoboGuice.newDefaultRoboModule(application)).with(
                new Module(), new com.soltanor.android.db.Module());
    }

    protected void setupDependencyInjection() {
        RoboGuice.getOrCreateBaseApplicationInjector(this, RoboGuice.DEFAULT_STAGE, getGuiceModule(this));
        RoboGuice.injectMembers(this, this);
    }

    private void checkAndInitApiService() {
        String authToken = Prefs.getAuthToken();
        String authEmail = Prefs.getAuthEmail();
        String baseUrl = Prefs.getBaseUrl();
        // All three values must be non-empty; for example, a saved token with an empty email
        // creates no client here.
        if (!TextUtils.isEmpty(authToken) && !TextUtils.isEmpty(authEmail)
                && !TextUtils.isEmpty(baseUrl)) {
            setApiService(baseUrl);
            getApiService().init(authEmail, authToken, baseUrl);
        }
    }

    /**
     * We enable and init here the HockeyApp functionality.
     */
    private void setUpHockey() {
        String hockeyAppId = RITrackingConfiguration.getInstance().getValueFromKeyMap("RIHockeyAppId");
        // Crash reporting is registered only when the tracking configuration supplies an app id,
        // and crashes are then uploaded automatically.
        if (hockeyAppId != null) {
            CrashManager.register(this, hockeyAppId, new CrashManagerListener() {
                @Override
                public boolean shouldAutoUploadCrashes() {
                    return true;
                }
            });
        }
    }

    public void changeLang(String languageIsoCode, String languageName) {
        // An empty code leaves both the saved language and the current locale unchanged.
        if (languageIsoCode.equalsIgnoreCase(""))
            return;
        Locale myLocale = new Locale(languageIsoCode);
        Prefs.setSelectedLanguageIsoCode(languageIsoCode);
        Prefs.setSelectedLanguageName(languageName);
        // Both the JVM default locale and the resources configuration are updated, so formatting
        // and string lookups use the new language.
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }

    public void loadLocale() {
        changeLang(Prefs.getSelectedLanguageIsoCode(), Prefs.getSelectedLanguageName());
    }
}
