/*
 * Stand-in for the A4S messaging SDK's push receiver (no registry serves it): hands each push
 * intent to the application's A4S instance, which keeps it.
 */
package com.ad4screen.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMHandler extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        A4S.get(context).receivePush(intent);
    }
}
