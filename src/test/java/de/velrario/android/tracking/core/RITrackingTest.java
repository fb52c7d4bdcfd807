package de.velrario.android.tracking.core;

import android.content.Context;

import com.bugsense.trace.BugSenseHandler;

import de.velrario.android.tracking.containers.activities.RITrackingFragmentActivity;
import de.velrario.android.tracking.trackers.enums.RITrackerID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = RITrackingTest.TrackingApplication.class)
public class RITrackingTest {

    public static class TrackingApplication extends RITrackingApplication {
    }

    public static class TrackedActivity extends RITrackingFragmentActivity {
    }

    @Test
    public void configurationIsReadFromTheAssetsFile() {
        Context context = RuntimeEnvironment.getApplication();
        RITrackingConfiguration configuration = RITrackingConfiguration.getInstance();
        assertEquals("true", configuration.getValueFromKeyMap("SignUpAvailable"));
        assertEquals("false", configuration.getValueFromKeyMap("BlockShippingAction"));
        assertEquals("true", configuration.getValueFromKeyMap("RIAd4PushIntegration"));
        // listed with an empty value, or not listed at all: not set
        assertNull(configuration.getValueFromKeyMap("RIHockeyAppId"));
        assertNull(configuration.getValueFromKeyMap("NoSuchKey"));
        assertTrue(configuration.isResourceAvailable(context, "activity_ritracker", "layout"));
        assertFalse(configuration.isResourceAvailable(context, "gtm_container", "raw"));
    }

    @Test
    public void onlyConfiguredTrackersStartAndFollowTheActivityLifecycle() {
        RITracking tracking = RITracking.getInstance();
        assertNotNull(tracking.getTracker(RITrackerID.AD4PUSH));
        assertNotNull(tracking.getTracker(RITrackerID.BUG_SENSE));
        assertNull(tracking.getTracker(RITrackerID.GOOGLE_TAG_MANAGER));
        assertNull(tracking.getTracker(RITrackerID.ADJUST));
        assertNull(tracking.getTracker(RITrackerID.CRITTERCISM));

        ActivityController<TrackedActivity> controller = Robolectric.buildActivity(TrackedActivity.class).setup();
        assertTrue(BugSenseHandler.isSessionOpen());
        controller.pause().stop();
        assertFalse(BugSenseHandler.isSessionOpen());
        controller.start();
        assertTrue(BugSenseHandler.isSessionOpen());
    }
}
