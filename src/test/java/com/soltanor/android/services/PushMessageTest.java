/*
 * Drives the push-message path end to end under Robolectric. A key/value bundle is handed to
 * SellerCenterGcmListenerService, and each test checks what follows: a stored Notification row, a
 * posted system notification, and a tap that goes through SplashActivity to the screen for that
 * push type. The tests share the app's NotificationManager shadow and the notification table. Both
 * push() and tap() drain the main looper before returning, so posted work and the splash redirect
 * have run before any assertion. The last test covers pushes that must be dropped: untyped,
 * unknown, or arriving after logout, including the raw receive broadcast relayed to the messaging
 * SDK.
 */
package com.soltanor.android.services;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;

import com.ad4screen.sdk.A4S;
import com.soltanor.android.R;
import com.soltanor.android.SellerServer;
import com.soltanor.android.SplashActivity;
import com.soltanor.android.dashboard.DashboardActivity;
import com.soltanor.android.notification.NotificationListActivity;
import com.soltanor.android.order.OrderActivity;
import com.soltanor.android.product.ProductDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * Each test logs in through this rule before pushing, because the last test shows that pushes
     * arriving while logged out are dropped.
     */
    @Rule
    public SellerServer seller = new SellerServer();

    /**
     * Robolectric's application; the tests read system services and started activities from its
     * shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by tap() to the splash activity built for the latest tap, so a test can check afterwards
     * that it is finishing.
     */
    private SplashActivity splash;

    /**
     * Hands one push message to a new instance of the service, as the host does for each message.
     */
    public static void push(String... data) {
        // The varargs are read as alternating key/value pairs, so ("type", "order_new_pending",
        // "order_id", "O1001") puts two string keys into the bundle. An odd count throws
        // ArrayIndexOutOfBoundsException on data[i + 1].
        Bundle bundle = new Bundle();
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        // setupService creates a new service for every call, and the sender argument is a fixed
        // string.
        Robolectric.setupService(SellerCenterGcmListenerService.class).onMessageReceived("sender", bundle);
        // Runs whatever the service posted to the main looper, so the stored row and the
        // notification exist when push returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> posted() {
        // Every notification the app has posted so far in the current test, across all pushes.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Notification postedTitled(String title) {
        // This is a linear search on EXTRA_TITLE. The first notification with an equal title wins.
        for (Notification notification : posted()) {
            if (title.equals(notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())) {
                return notification;
            }
        }
        // Fails the test with the title that no posted notification carries.
        throw new AssertionError("no notification " + title);
    }

    /** Taps a notification and lets the splash screen redirect; returns the screen it opens. */
    private Intent tap(Notification notification) throws Exception {
        // Sending the PendingIntent does not really start anything; the app shadow records the
        // launch intent for the next line to pick up.
        notification.contentIntent.send();
        // The splash is built from the intent the notification launched, so it sees the
        // notification's extras.
        splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The splash redirect runs from the main looper, so one second of looper time passes
        // before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Returns null if the splash started nothing.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void aPushIsStoredAndShownAndItsTapOpensTheOrderThroughTheSplashScreen() throws Exception {
        seller.logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        // The order_nr value goes into the notification text, while order_id is what gets stored
        // and deep-linked.
        push("type", "order_new_pending", "order_id", "O1001", "order_nr", "300101001");

        // Only one push has been sent, so index 0 is this push's row.
        com.soltanor.android.db.tables.Notification stored = com.soltanor.android.db.tables.Notification.manager.getAll().get(0);
        assertEquals("O1001", stored.getOrderId());
        // A stored push stays unread until its notification is tapped.
        assertFalse(stored.mRead);
        Notification shown = postedTitled("New order");
        assertEquals("Order 300101001 is waiting for you.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Intent next = tap(shown);
        assertTrue("the splash screen is left, so Back does not redirect again", splash.isFinishing());
        // The row is read again by id, because the object loaded earlier would not reflect the
        // change to read.
        assertTrue(com.soltanor.android.db.tables.Notification.manager.getById(stored.getId()).mRead);
        // OrderActivity is built from the splash's redirect intent. The title then confirms that
        // the order behind that id was loaded.
        final OrderActivity order = Robolectric.buildActivity(OrderActivity.class, next).setup().get();
        SellerServer.waitFor(() -> "Order 300101001".equals(String.valueOf(order.getSupportActionBar().getTitle())));
    }

    @Test
    public void eachPushTypeKeepsItsOwnNotificationThatDeepLinksToItsScreen() throws Exception {
        seller.logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        // The currency JSON's format "KSh %P%" wraps each amount, so earned_amount 1500 becomes
        // "KSh 1500" in the text asserted below.
        push("type", "report_daily_seller_statistics", "order_count", "3", "earned_amount", "1500",
                "earned_week_amount", "9000", "currency", "{\"iso_code\":\"KES\",\"format\":\"KSh %P%\"}");
        push("type", "order_new_pending", "order_id", "O1001", "order_nr", "300101001");
        push("type", "order_returned", "order_id", "O1002", "order_nr", "300101002");
        push("type", "order_cancelled", "order_id", "O1003", "order_nr", "300101003");
        push("type", "order_delivered", "order_id", "O1004", "order_nr", "300101004");
        push("type", "product_out_of_stock", "product_id", "P1001", "variation_id", "V1001", "product_name", "Cotton T-Shirt");
        // Six distinct types give six posted notifications and six stored rows, so no push
        // replaces another.
        assertEquals(6, posted().size());
        assertEquals(6, com.soltanor.android.db.tables.Notification.manager.getAll().size());
        assertEquals("Orders shipped: 3. Earned today: KSh 1500. Earned this week: KSh 9000.",
                postedTitled("Your daily statistics").extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Tapped newest first: each opens its own push's screen, not the one before.
        Intent product = tap(postedTitled("Out of stock"));
        // A product push deep-links to ProductDetailsActivity and carries both the product id and
        // the variation id as extras.
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("P1001", product.getStringExtra("KEY_PRODUCT_ID"));
        assertEquals("V1001", product.getStringExtra("KEY_VARIATION_ID"));
        assertEquals("O1004", tap(postedTitled("Order delivered")).getStringExtra(OrderActivity.KEY_ORDER_ID));
        assertEquals("O1003", tap(postedTitled("Order cancelled")).getStringExtra(OrderActivity.KEY_ORDER_ID));
        assertEquals("O1002", tap(postedTitled("Order returned")).getStringExtra(OrderActivity.KEY_ORDER_ID));
        Intent order = tap(postedTitled("New order"));
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("O1001", order.getStringExtra(OrderActivity.KEY_ORDER_ID));
        // The daily statistics push carries no id and opens the dashboard.
        assertEquals(DashboardActivity.class.getName(),
                tap(postedTitled("Your daily statistics")).getComponent().getClassName());
    }

    @Test
    public void theRelayHandsPushesToTheMessagingSdkWhileLoggedIn() throws Exception {
        seller.logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        // The raw receive action with the app package as its category, sent as a system broadcast.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        // The messaging SDK fake recorded exactly one push, and its action matches the broadcast.
        assertEquals(1, A4S.get(app).getPushes().size());
        assertEquals(push.getAction(), A4S.get(app).getPushes().get(0).getAction());
    }

    @Test
    public void untypedUnknownAndLoggedOutPushesAreDropped() throws Exception {
        seller.logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        // This push has no type key, so it is dropped.
        push("order_id", "O1001", "order_nr", "300101001");
        // order_shipped is not among the handled types, so it is dropped as well.
        push("type", "order_shipped", "order_id", "O1001", "order_nr", "300101001");
        assertEquals(0, posted().size());

        // Logs out the way a user would: the drawer's logout item on the notification list, then
        // the confirm button of the dialog it shows.
        NotificationListActivity screen = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After logout, neither a handled push type nor the relay broadcast reaches any of the
        // three sinks checked below.
        push("type", "order_new_pending", "order_id", "O1001", "order_nr", "300101001");
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, posted().size());
        assertEquals(0, com.soltanor.android.db.tables.Notification.manager.getAll().size());
        assertEquals(0, A4S.get(app).getPushes().size());
    }
}
