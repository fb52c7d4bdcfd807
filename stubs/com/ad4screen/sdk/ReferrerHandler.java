/*
 * Stand-in for the A4S messaging SDK's install-referrer receiver (no registry serves it): hands the
 * referrer intent to the application's A4S instance, which keeps the last one.
 */
package com.ad4screen.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReferrerHandler extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        A4S.get(context).receiveReferrer(intent);
    }
}
