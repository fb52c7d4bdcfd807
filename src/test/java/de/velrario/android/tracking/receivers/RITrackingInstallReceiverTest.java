/*
 * Checks that an INSTALL_REFERRER broadcast is handled by RITrackingInstallReceiver. The receiver
 * stores the referrer's campaign, source and medium under its preference keys and passes the whole
 * intent on to the A4S tracker.
 */
package de.velrario.android.tracking.receivers;

import android.content.Context;
import android.content.Intent;

import com.ad4screen.sdk.A4S;

import de.velrario.android.tracking.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RITrackingInstallReceiverTest {

    @Test
    public void theInstallReferrerIsStoredAndHandedToTheTrackersThatAreOn() {
        Context context = RuntimeEnvironment.getApplication();
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(context.getPackageName())
                .putExtra("referrer", "utm_source=newsletter&utm_medium=email&utm_campaign=spring");
        context.sendBroadcast(referrer);
        // Lets the broadcast reach the receiver before the stored values are read.
        shadowOf(getMainLooper()).idle();

        assertEquals("spring", PrefUtils.getString(context, RITrackingInstallReceiver.INSTALL_CAMPAIGN_KEY, null));
        assertEquals("newsletter", PrefUtils.getString(context, RITrackingInstallReceiver.INSTALL_SOURCE_KEY, null));
        assertEquals("email", PrefUtils.getString(context, RITrackingInstallReceiver.INSTALL_MEDIUM_KEY, null));
        // A4S gets the referrer string exactly as broadcast, not its parsed parts.
        assertEquals(referrer.getStringExtra("referrer"), A4S.get(context).getLastReferrer().getStringExtra("referrer"));
    }
}
