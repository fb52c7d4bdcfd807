package com.soltanor.android.tracking;

import android.os.Bundle;

import com.ad4screen.sdk.A4S;
import com.soltanor.android.core.Prefs;

import de.velrario.android.tracking.core.RITrackingConfiguration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Tracking handler for Ad4Push
 *
 */
public class A4SHandler {

    /**
     * Date format used by ad4push
     */
    private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz", Locale.US);

    /**
     * User info field names
     */
    private static final String SELLER_ID = "seller_id";
    private static final String USER_ROLE = "user_role";
    private static final String APP_LANGUAGE = "app_language";
    private static final String SHOP_NAME = "shop_name";
    private static final String LAST_OPEN_DATE = "lastopen";
    private static final String APP_COUNTRY = "app_country";
    private static final String LOGGED_IN = "logged_in";
    private static final String LOG_IN_DATE = "login_at";
    private static final String LOG_OUT_DATE = "logout_at";
    private static final String NULL_DATE = "0000-00-00 00:00:00 GMT+00:00";

    public static void updateUserInfo(A4S a4s, boolean isLoggedIn) {

        Bundle bundle = new Bundle();

        bundle.putString(LAST_OPEN_DATE, DATE_FORMAT.format(new Date()));
        bundle.putString(SELLER_ID, Prefs.getSellerId());
        bundle.putString(USER_ROLE, Prefs.getUserRole());
        bundle.putString(APP_LANGUAGE, Prefs.getSelectedLanguageIsoCode());
        bundle.putString(APP_COUNTRY, Prefs.getCountry());
        bundle.putString(SHOP_NAME, Prefs.getShopName());

        if (isLoggedIn) {
            // We need to reset logout date first
            bundle.putString(LOG_OUT_DATE, NULL_DATE);
            // Set current date as the last login date
            bundle.putString(LOG_IN_DATE, DATE_FORMAT.format(new Date()));

            bundle.putInt(LOGGED_IN, 1);
        }

        // Register user in case of AD4PUSH tracker employed
        if (isA4SActive()) {
            a4s.updateDeviceInfo(bundle);
        }
    }

    public static void updateLoggedOut(A4S a4s) {

        Bundle bundle = new Bundle();

        // Set logging out date
        bundle.putString(LOG_OUT_DATE, DATE_FORMAT.format(new Date()));
        // Reset logged in value
        bundle.putInt(LOGGED_IN, 0);

        // Register user in case of AD4PUSH tracker employed
        if (isA4SActive()) {
            a4s.updateDeviceInfo(bundle);
        }
    }

    public static void updateLanguage(A4S a4s) {

        Bundle bundle = new Bundle();

        bundle.putString(APP_LANGUAGE, Prefs.getSelectedLanguageIsoCode());

        // Register user in case of AD4PUSH tracker employed
        if (isA4SActive()) {
            a4s.updateDeviceInfo(bundle);
        }
    }

    /**
     * Indicates whether Ad4Push integration is turned on in the tracking configuration
     *
     * @return true or false
     */
    private static boolean isA4SActive() {
        return "true".equals(RITrackingConfiguration.getInstance().getValueFromKeyMap("RIAd4PushIntegration"));
    }
}
