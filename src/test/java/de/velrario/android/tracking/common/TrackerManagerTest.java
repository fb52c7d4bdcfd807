/*
 * Drives TrackerManager with an Event enum shaped like the generated helpers. Values are put into
 * ValuePool, directly or through an activity's addToPool, and sendEvent routes each event by its
 * TrackerType. A GTM event lands in the Tag Manager DataLayer, an Ad4Push profile value is
 * calculated before it reaches A4S device info, and a BugSense event becomes an exception with the
 * pool values as attributes. The pool is keyed by context, so values added earlier in a test are
 * still there for later events. That is how the ADD and DELTA cases build on the value sent before
 * them.
 */
package de.velrario.android.tracking.common;

import android.content.Context;
import android.os.Bundle;

import com.ad4screen.sdk.A4S;
import com.bugsense.trace.BugSenseHandler;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import de.velrario.android.tracking.annotations.CalculationType;
import de.velrario.android.tracking.annotations.DataType;
import de.velrario.android.tracking.annotations.EventId;
import de.velrario.android.tracking.annotations.OptionalParams;
import de.velrario.android.tracking.annotations.ProfileType;
import de.velrario.android.tracking.annotations.RequiredParams;
import de.velrario.android.tracking.core.RITrackingTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static de.velrario.android.tracking.annotations.CalculationType.CalculationTypeParam.ADD;
import static de.velrario.android.tracking.annotations.CalculationType.CalculationTypeParam.DELTA;
import static de.velrario.android.tracking.annotations.DataType.DataTypeParam.DATE;
import static de.velrario.android.tracking.annotations.DataType.DataTypeParam.INTEGER;
import static de.velrario.android.tracking.annotations.DataType.DataTypeParam.STRING;
import static de.velrario.android.tracking.annotations.ProfileType.ProfileTypeParam.PERSISTENT_PER_DEVICE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class TrackerManagerTest {

    /**
     * Events as the generated helpers declare them: annotated enum constants; one per tracker type.
     */
    enum Event implements BugSenseEvent {
        /**
         * The EventId string is what reaches the data layer as "event". Missing required params
         * stop the event, while missing optional ones only cause a report.
         */
        @EventId("orderShipped")
        @RequiredParams({"order_id"})
        @OptionalParams({"provider"})
        orderShipped(TrackerType.GOOGLE_TAG_MANAGER),

        @EventId("orderCanceled")
        @RequiredParams({"reason"})
        orderCanceled(TrackerType.GOOGLE_TAG_MANAGER),

        /**
         * ADD sums the pooled value with the previous result: 2 and then 3 gives "5".
         */
        @EventId("shipped_orders")
        @DataType(INTEGER)
        @ProfileType(PERSISTENT_PER_DEVICE)
        @CalculationType(ADD)
        SHIPPED_ORDERS(TrackerType.AD4PUSH_PROFILE),

        /**
         * DELTA on an integer sends the change from the previous value: 10 and then 6 gives "-4".
         */
        @EventId("open_orders")
        @DataType(INTEGER)
        @ProfileType(PERSISTENT_PER_DEVICE)
        @CalculationType(DELTA)
        OPEN_ORDERS(TrackerType.AD4PUSH_PROFILE),

        /**
         * DELTA on a date sends the whole days since the time stored under the enum name, as the
         * test sets it with PreferencesHelper.
         */
        @EventId("days_between_logins")
        @DataType(DATE)
        @ProfileType(PERSISTENT_PER_DEVICE)
        @CalculationType(DELTA)
        LOGIN(TrackerType.AD4PUSH_PROFILE),

        /**
         * With no CalculationType, the pooled value is sent unchanged.
         */
        @EventId("country")
        @DataType(STRING)
        @ProfileType(PERSISTENT_PER_DEVICE)
        COUNTRY(TrackerType.AD4PUSH_PROFILE),

        /**
         * No EventId is declared; the BugSense tracker turns the pooled value under
         * getExceptionKey into the exception message.
         */
        @RequiredParams({"order_id"})
        SHIPPING_FAILED(TrackerType.BUG_SENSE);

        private final TrackerType type;

        Event(TrackerType type) {
            this.type = type;
        }

        public Class getClazz() {
            return Event.class;
        }

        public String getName() {
            return name();
        }

        /**
         * Every event also carries "shop" from the pool, which appears in the data layer, the
         * profile bundle and the exception attributes alike.
         */
        public TrackParam[] getGlobalParams() {
            return new TrackParam[]{new TrackParam("shop", true)};
        }

        public boolean isEnabled() {
            return true;
        }

        public TrackerType getTrackerType() {
            return type;
        }

        /**
         * The pool key whose value becomes the BugSense exception message, for example "connection
         * refused".
         */
        public String getExceptionKey() {
            return "error";
        }
    }

    @Test
    public void pooledValuesGoWithTheEventToTheTrackerOfItsType() {
        // TrackedActivity is a TrackerListener, so the pool and the send go through the screen
        // itself.
        TrackerListener screen = Robolectric.buildActivity(RITrackingTest.TrackedActivity.class).setup().get();
        screen.addToPool("shop", "Corner Shop");
        screen.addToPool("order_id", 42);
        screen.addToPool("provider", "Post");
        screen.sendEvent(Event.orderShipped);

        DataLayer dataLayer = TagManager.getInstance((Context) screen).getDataLayer();
        assertEquals("orderShipped", dataLayer.get("event"));
        // The integer 42 reads back as the Double 42.0 from the data layer.
        assertEquals(42.0, dataLayer.get("order_id"));
        assertEquals("Post", dataLayer.get("provider"));
        // The global param travels with the event even though orderShipped does not list it.
        assertEquals("Corner Shop", dataLayer.get("shop"));
    }

    @Test
    public void profileValuesAreCalculatedBeforeTheyAreSent() {
        Context context = Robolectric.buildActivity(RITrackingTest.TrackedActivity.class).setup().get();
        // The first ADD has no earlier total, so the sent value equals the pooled 2.
        Bundle profile = sendProfile(context, Event.SHIPPED_ORDERS, 2);
        assertEquals("2", profile.getString("shipped_orders"));
        assertEquals("Corner Shop", profile.getString("shop"));
        assertEquals("5", sendProfile(context, Event.SHIPPED_ORDERS, 3).getString("shipped_orders"));
        // DELTA of a number: the change since the last value; of a date: the days since the last time
        assertEquals("10", sendProfile(context, Event.OPEN_ORDERS, 10).getString("open_orders"));
        assertEquals("-4", sendProfile(context, Event.OPEN_ORDERS, 6).getString("open_orders"));
        // The last login is stored as three days ago under the enum name "LOGIN", so the pooled 0
        // is ignored and the result is "3".
        PreferencesHelper.setLong(context, "LOGIN", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3));
        assertEquals("3", sendProfile(context, Event.LOGIN, 0).getString("days_between_logins"));
        // no calculation in the sheet: the value as pooled
        assertEquals("Kenya", sendProfile(context, Event.COUNTRY, "Kenya").getString("country"));
    }

    @Test
    public void exceptionsGoToBugSenseAndMissingValuesAreReported() {
        Context context = Robolectric.buildActivity(RITrackingTest.TrackedActivity.class).setup().get();
        ValuePool.addData(context, "shop", "Corner Shop");
        ValuePool.addData(context, "order_id", 7);
        ValuePool.addData(context, "error", "connection refused");
        TrackerManager.sendEvent(Event.SHIPPING_FAILED);
        // The exception message comes from the "error" value, and the other pooled values become
        // its attributes.
        assertEquals("connection refused", BugSenseHandler.getLastException().getMessage());
        assertEquals("Corner Shop", BugSenseHandler.getLastExceptionAttributes().get("shop"));
        // The integer 7 also comes back as 7.0 here.
        assertEquals(7.0, (Object) BugSenseHandler.getLastExceptionAttributes().get("order_id"));

        // a required value missing: not sent; an optional one missing: sent, and reported to BugSense
        DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();
        // reason is required and was never pooled, so this event does not reach the data layer.
        TrackerManager.sendEvent(Event.orderCanceled);
        assertNotEquals("orderCanceled", dataLayer.get("event"));
        // The optional provider is absent, yet the event is still sent with order_id 7, and the
        // missing param is reported to BugSense.
        TrackerManager.sendEvent(Event.orderShipped);
        assertEquals(7.0, dataLayer.get("order_id"));
        assertEquals("Missing param provider", BugSenseHandler.getLastException().getMessage());
    }

    /**
     * Each call puts shop and the value under the enum's name into the pool, sends the event, and
     * returns the last device info the A4S fake received.
     */
    private static Bundle sendProfile(Context context, Event profile, Object value) {
        ValuePool.addData(context, "shop", "Corner Shop");
        ValuePool.addData(context, profile.getName(), value);
        TrackerManager.sendEvent(profile);
        return A4S.get(context).getLastDeviceInfo();
    }
}
