/*
 * Stand-in for the A4S messaging SDK (no registry serves it): one instance per application, which
 * keeps what it is handed (the started activity, the last device info, events, pushes, referrers and
 * the two locks) and sends nothing anywhere.
 */
package com.ad4screen.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * get replaces the instance, dropping every event, push and setting kept so far, whenever it is
 * handed a different application context; the getters return the live fields and lists themselves.
 */
public class A4S {

    private static A4S instance;

    private final Context context;
    private Activity startedActivity;
    private Bundle lastDeviceInfo;
    private boolean pushNotificationLocked;
    private boolean inAppDisplayLocked;
    private final List<String> events = new ArrayList<>();
    private final List<Intent> pushes = new ArrayList<>();
    private Intent lastReferrer;

    private A4S(Context context) {
        this.context = context;
    }

    public static synchronized A4S get(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new A4S(application);
        }
        return instance;
    }

    public void startActivity(Activity activity) {
        startedActivity = activity;
    }

    public void stopActivity(Activity activity) {
        if (startedActivity == activity) {
            startedActivity = null;
        }
    }

    public void updateDeviceInfo(Bundle bundle) {
        lastDeviceInfo = bundle;
    }

    public void setPushNotificationLocked(boolean locked) {
        pushNotificationLocked = locked;
    }

    public void setInAppDisplayLocked(boolean locked) {
        inAppDisplayLocked = locked;
    }

    /**
     * Kept as "id: value, ...".
     */
    public void trackEvent(long eventId, String... values) {
        events.add(eventId + ": " + Arrays.toString(values));
    }

    void receivePush(Intent intent) {
        pushes.add(intent);
    }

    void receiveReferrer(Intent intent) {
        lastReferrer = intent;
    }

    public Activity getStartedActivity() {
        return startedActivity;
    }

    public Bundle getLastDeviceInfo() {
        return lastDeviceInfo;
    }

    public boolean isPushNotificationLocked() {
        return pushNotificationLocked;
    }

    public boolean isInAppDisplayLocked() {
        return inAppDisplayLocked;
    }

    public List<String> getEvents() {
        return events;
    }

    public List<Intent> getPushes() {
        return pushes;
    }

    public Intent getLastReferrer() {
        return lastReferrer;
    }
}
