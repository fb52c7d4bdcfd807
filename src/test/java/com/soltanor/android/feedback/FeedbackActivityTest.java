/*
 * Opens the feedback screen from the help item in the drawer of the notification list, then clicks
 * its buttons. Rate us must start a market view of the app's package. Feedback must start an
 * intent that wraps a mailto message to the saved support address. The home button must finish the
 * screen.
 */
package com.soltanor.android.feedback;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;

import com.soltanor.android.R;
import com.soltanor.android.core.Prefs;
import com.soltanor.android.notification.NotificationListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void rateUsAndFeedbackFromTheDrawerSendTheirIntents() {
        // The token and support address are in Prefs before any screen starts. The address is what
        // the mail intent must carry.
        Prefs.setAuthToken("token");
        Prefs.setSupportEmail("support-north@example.test");
        // The drawer's help item starts the feedback screen, and that started intent is replayed
        // to build it.
        NotificationListActivity screen = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_help, 0);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();

        feedback.findViewById(R.id.rate_us_btn).performClick();
        Intent rate = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The market link names the app's own package.
        assertEquals("market://details?id=com.soltanor.android", rate.getDataString());

        shadowOf(Looper.getMainLooper()).idle();
        feedback.findViewById(R.id.feedback_btn).performClick();
        // ButterKnife re-arms its clicks, for every later test too, once the main looper runs
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser does, so the
        // test reads it from there.
        Intent mail = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getScheme());
        // For a mailto URI, the scheme-specific part is the address itself.
        assertEquals("support-north@example.test", mail.getData().getSchemeSpecificPart());

        // The home button in the action bar finishes the screen.
        shadowOf(feedback).clickMenuItem(android.R.id.home);
        assertTrue(feedback.isFinishing());
    }
}
