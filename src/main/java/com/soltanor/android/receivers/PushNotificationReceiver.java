/*
 * Broadcast receiver that reads the intent's action, logs and stops when the action is empty, and
 * otherwise passes the context, action and intent to handleEvent. It also offers a static helper
 * that writes a string into the app-private preferences file named by TRACKING_PREFS_KEY, and it
 * exposes that file name and the INSTALL_* entry keys as public constants.
 */
package com.soltanor.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.soltanor.android.core.L;

public class PushNotificationReceiver extends BroadcastReceiver {

    /**
     * Public action strings that other code can compare against.
     */
    public static final String INTENT_ACTION_DISPLAYED = "com.ad4screen.sdk.intent.action.DISPLAYED";
    public static final String INTENT_ACTION_CLICKED = "com.ad4screen.sdk.intent.action.CLICKED";

    private static final String SAMPLE_APP_SCHEMA_PREFIX = "MY_APP_SCHEMA_HERE://";
    private static final String DEEP_LINKING_KEY = "u";
    private static final String UTM_KEY = "UTM";
    /*
    * UTM parameters set to "referrer" for medium and "push" for source
    * */
    private static final String UTM_MEDIUM_VALUE = "referrer";
    private static final String UTM_SOURCE_VALUE = "push";
    /*
    * Tracking preferences keys
    * */
    public static final String TRACKING_PREFS_KEY = "TRACKING_PREFS_KEY";
    public static final String INSTALL_CAMPAIGN_KEY = "INSTALL_CAMPAIGN_KEY";
    public static final String INSTALL_MEDIUM_KEY = "INSTALL_MEDIUM_KEY";
    public static final String INSTALL_SOURCE_KEY = "INSTALL_SOURCE_KEY";

    /**
     * Store data in SharedPreferences
     *
     * @param context Context
     * @param key     String
     * @param value   String
     */
    public static void setString(Context context, String key, String value) {
        // MODE_PRIVATE limits the file to this app; apply updates memory at once and writes to
        // disk in the background.
        SharedPreferences prefs = context.getSharedPreferences(TRACKING_PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // isEmpty covers both a null action and an empty one.
        if (TextUtils.isEmpty(action)) {
            L.d("Action is empty can not handle push parameters");
        } else {
            handleEvent(context, action, intent);
        }

    }

    private void handleEvent(Context context, String action, Intent intent) {
    }

}
