/*
 * Stand-in for play-services-gcm's GcmListenerService (com.google.android.gms.gcm), which no
 * registry serves: a plain Android Service. There is no messaging connection here; the host hands
 * a push message to onMessageReceived itself.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    /**
     * Called with the sender and the data bundle of each push message.
     */
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
