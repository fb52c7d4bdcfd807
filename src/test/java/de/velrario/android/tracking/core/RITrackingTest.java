/*
 * Covers the tracking core: values read from the configuration asset, which trackers RITracking
 * starts, how a screen's lifecycle reaches A4S and BugSense, and the in-app tracker log. strip()
 * finds the plain View that a tracking screen adds to its window; clicking it opens
 * RITrackerActivity. gtmEvents() reads that log's GTM entries as "event detail" strings, so tests
 * can check which launches and screens were reported.
 */
package de.velrario.android.tracking.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ad4screen.sdk.A4S;
import com.bugsense.trace.BugSenseHandler;
import com.soltanor.android.SplashActivity;
import com.soltanor.android.login.LoginActivity;

import de.velrario.android.tracking.R;
import de.velrario.android.tracking.annotations.TrackingScreenAnnotation;
import de.velrario.android.tracking.containers.activities.RITrackingFragmentActivity;
import de.velrario.android.tracking.trackers.enums.RITrackerID;
import de.velrario.android.tracking.ui.RITrackerActivity;
import de.velrario.android.tracking.ui.RITrackerUiMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RITrackingTest {

    /**
     * The annotation's screenName is what the log reports for this screen, as "openScreen
     * Tracked".
     */
    @TrackingScreenAnnotation(screenName = "Tracked")
    public static class TrackedActivity extends RITrackingFragmentActivity {
    }

    @Test
    public void configurationIsReadFromTheAssetsFile() {
        Context context = RuntimeEnvironment.getApplication();
        RITrackingConfiguration configuration = RITrackingConfiguration.getInstance();
        // Configuration values come back as strings, not booleans.
        assertEquals("true", configuration.getValueFromKeyMap("SignUpAvailable"));
        assertEquals("false", configuration.getValueFromKeyMap("BlockShippingAction"));
        assertEquals("true", configuration.getValueFromKeyMap("RIAd4PushIntegration"));
        // listed with an empty value, or not listed at all: not set
        assertNull(configuration.getValueFromKeyMap("RIHockeyAppId"));
        assertNull(configuration.getValueFromKeyMap("NoSuchKey"));
        // Resource lookup by name and type: the layout exists, while the raw gtm_container does
        // not.
        assertTrue(configuration.isResourceAvailable(context, "activity_ritracker", "layout"));
        assertFalse(configuration.isResourceAvailable(context, "gtm_container", "raw"));
    }

    @Test
    public void screensReportTheirLifecycleAndTheAppsEventsToTheStartedTrackersAndTheLog() {
        // Running the splash through setup makes it A4S's started activity and opens a BugSense
        // session. Pausing and stopping it below clears both.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        A4S a4s = A4S.get(splash.get());
        assertSame(splash.get(), a4s.getStartedActivity());
        assertTrue(BugSenseHandler.isSessionOpen());
        // Gives the splash one second of looper time to start its next screen, which is then used
        // to build the login screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        splash.pause().stop();
        assertNull(a4s.getStartedActivity());
        assertFalse(BugSenseHandler.isSessionOpen());

        // the strip on the next screen opens the tracker log, which holds the launch and the screen
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        strip(login).performClick();
        Intent log = shadowOf(login).getNextStartedActivity();
        assertEquals(RITrackerActivity.class.getName(), log.getComponent().getClassName());
        // A4S and BugSense are checked through their fakes above; GTM is checked through the log
        // screen's list.
        List<String> names = gtmEvents(Robolectric.buildActivity(RITrackerActivity.class, log).setup().get());
        assertTrue(names.toString(), names.contains("appLaunch appIcon"));
        assertTrue(names.toString(), names.contains("openScreen Login"));
        assertTrue(names.toString(), names.contains("openScreen Country Selection"));
    }

    @Test
    public void onlyConfiguredTrackersStartAndAnnotatedScreensReportTheirName() {
        RITracking tracking = RITracking.getInstance();
        assertNotNull(tracking.getTracker(RITrackerID.AD4PUSH));
        assertNotNull(tracking.getTracker(RITrackerID.BUG_SENSE));
        assertNotNull(tracking.getTracker(RITrackerID.GOOGLE_TAG_MANAGER));
        // ADJUST and CRITTERCISM are not started, so getTracker returns null for them.
        assertNull(tracking.getTracker(RITrackerID.ADJUST));
        assertNull(tracking.getTracker(RITrackerID.CRITTERCISM));

        TrackedActivity activity = Robolectric.buildActivity(TrackedActivity.class).setup().get();
        strip(activity).performClick();
        Intent log = shadowOf(activity).getNextStartedActivity();
        List<String> names = gtmEvents(Robolectric.buildActivity(RITrackerActivity.class, log).setup().get());
        // The log is newest first, so the annotated screen's own openScreen is the latest GTM
        // message.
        assertEquals("openScreen Tracked", names.get(0));
    }

    private static View strip(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            // Only an exact View instance matches, so layouts and other subclasses in the decor
            // are skipped, and the first match is returned.
            if (decor.getChildAt(i).getClass() == View.class) {
                return decor.getChildAt(i);
            }
        }
        // Returns null when no plain View is in the decor, and the caller's click then throws.
        return null;
    }

    /** The GTM messages of the log, newest first, as "event source-or-screen". */
    private static List<String> gtmEvents(RITrackerActivity log) {
        ListAdapter messages = ((ListView) log.findViewById(R.id.logger_list)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < messages.getCount(); i++) {
            RITrackerUiMessage message = (RITrackerUiMessage) messages.getItem(i);
            if (message.getTracker() == RITrackerUiMessage.Tracker.GTM) {
                // screenName is preferred over source, so screen entries read "openScreen Login"
                // and launch entries read "appLaunch appIcon".
                Object detail = message.getValueMap().containsKey("screenName")
                        ? message.getValueMap().get("screenName") : message.getValueMap().get("source");
                names.add(message.getValueMap().get("eventName") + " " + detail);
            }
        }
        return names;
    }
}
