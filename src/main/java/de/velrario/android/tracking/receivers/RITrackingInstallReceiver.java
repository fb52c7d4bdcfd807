/*
 * Reads the referrer extra as an ampersand-separated query, keeps only the utm campaign, source
 * and medium entries and saves each one present through PrefUtils.setString, leaving keys that are
 * absent untouched. The three forwarding steps are independent checks against
 * RITrackingConfiguration, so any combination of them may run for one broadcast.
 */
package de.velrario.android.tracking.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ad4screen.sdk.ReferrerHandler;
import com.adjust.sdk.AdjustReferrerReceiver;
import com.google.android.gms.tagmanager.InstallReferrerReceiver;

import de.velrario.android.tracking.core.RITrackingConfiguration;
import de.velrario.android.tracking.utils.PrefUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles the install-referrer broadcast: stores the campaign fields, then forwards the intent to
 * tag manager, Ad4Push and Adjust when configured.
 */
public class RITrackingInstallReceiver extends BroadcastReceiver {
    public static final String INSTALL_CAMPAIGN_KEY = "INSTALL_CAMPAIGN_KEY";
    public static final String INSTALL_SOURCE_KEY = "INSTALL_SOURCE_KEY";
    public static final String INSTALL_MEDIUM_KEY = "INSTALL_MEDIUM_KEY";
    public static final String TRACKING_PREFS_KEY = "TRACKING_PREFS_KEY";
    private static final String UTM_REFERRER_PARAM = "referrer";
    private static final String UTM_CAMPAIGN_PARAM = "utm_campaign";
    private static final String UTM_SOURCE_PARAM = "utm_source";
    private static final String UTM_MEDIUM_PARAM = "utm_medium";

    @Override
    public void onReceive(Context context, Intent intent) {
        // store the install campaign info from the referrer
        Map<String, String> queryMap = getQueryMap(intent.getStringExtra(UTM_REFERRER_PARAM));

        if (queryMap.containsKey(UTM_CAMPAIGN_PARAM)) {
            PrefUtils.setString(context, INSTALL_CAMPAIGN_KEY, queryMap.get(UTM_CAMPAIGN_PARAM));
        }

        if (queryMap.containsKey(UTM_SOURCE_PARAM)) {
            PrefUtils.setString(context, INSTALL_SOURCE_KEY, queryMap.get(UTM_SOURCE_PARAM));
        }

        if (queryMap.containsKey(UTM_MEDIUM_PARAM)) {
            PrefUtils.setString(context, INSTALL_MEDIUM_KEY, queryMap.get(UTM_MEDIUM_PARAM));
        }

        // Tag manager forwarding needs both a raw resource named gtm_container and a non-empty
        // container id.
        boolean containerContainsFile = RITrackingConfiguration.getInstance().isResourceAvailable(context, "gtm_container", "raw");
        String gtmID = RITrackingConfiguration.getInstance().getValueFromKeyMap("RIGoogleTagManagerContainerID");

        // if the container contains gtm file
        if (containerContainsFile && !TextUtils.isEmpty(gtmID)) {
            new InstallReferrerReceiver().onReceive(context, intent);
        }

        // Boolean.valueOf yields true only for the text true, in any case; a null or other value
        // leaves Ad4Push forwarding off.
        boolean ad4PushIntegration = Boolean.valueOf(RITrackingConfiguration.getInstance().getValueFromKeyMap("RIAd4PushIntegration"));
        if (ad4PushIntegration) {
            new ReferrerHandler().onReceive(context, intent);
        }

        String adjustAppToken = RITrackingConfiguration.getInstance().getValueFromKeyMap("RIAdJustAppToken");
        if (!TextUtils.isEmpty(adjustAppToken)) {
            new AdjustReferrerReceiver().onReceive(context, intent);
        }

    }

    /**
     * Writes into the private preferences file named by TRACKING_PREFS_KEY; apply commits
     * asynchronously, so the value may not be on disk when this returns.
     */
    public static void setString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(
                TRACKING_PREFS_KEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static Map<String, String> getQueryMap(String query) {
        Map<String, String> map = new HashMap<String, String>();

        if (query == null) {
            // Collections.emptyMap is immutable, so callers must not put into the map returned for
            // a null query.
            map = Collections.emptyMap();
        } else {
            String[] params = query.split("&");
            for (String param : params) {
                // Pairs without a value, such as utm_source or utm_source=, split into one element
                // and are dropped; a=b=c keeps only b; values are not URL-decoded, and a repeated
                // key keeps its last value.
                String[] pair = param.split("=");
                if (pair.length > 1) {
                    map.put(pair[0], pair[1]);
                }
            }
        }

        return map;
    }
}
