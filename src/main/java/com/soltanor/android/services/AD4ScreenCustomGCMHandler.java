/*
 * Forwards incoming push broadcasts to the push SDK's GCMHandler only while both an auth email and
 * an auth token are stored, so without sign-in data these pushes are dropped.
 */
package com.soltanor.android.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ad4screen.sdk.GCMHandler;
import com.soltanor.android.core.Prefs;

public class AD4ScreenCustomGCMHandler extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // When receiving a push notification
        if (Prefs.getAuthEmail() != null && Prefs.getAuthToken() != null) {
            new GCMHandler().onReceive(context, intent);
        }
    }
}
