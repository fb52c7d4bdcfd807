/*
 * Stand-in for play-services-gcm's GcmReceiver (com.google.android.gms.gcm), which no registry
 * serves: the receiver the manifest declares for incoming push messages. There is no messaging
 * connection here, so it passes nothing on; the host hands a push message to the app's
 * GcmListenerService.onMessageReceived itself.
 */
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GcmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
