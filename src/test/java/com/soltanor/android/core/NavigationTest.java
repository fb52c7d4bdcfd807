/*
 * Drives the logged-in navigation shell, mostly through DashboardActivity and OrderListActivity,
 * against the seller server that the SellerServer rule starts for each test. Before each test a
 * login is saved and the dashboard built, so every test begins on the dashboard with the API
 * service configured. Drawer taps go through the NavigationView's menu and are followed by idling
 * the main looper, because the screen each tap opens is read from Robolectric's record of started
 * activities. The tests cover drawer routing, the basic-info refresh reaching the drawer header,
 * logout with its confirmation dialog, progress dialog and snackbar edge cases, nested event
 * delivery, and two shared views built in code.
 */
package com.soltanor.android.core;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.soltanor.android.AppStartTest;
import com.soltanor.android.R;
import com.soltanor.android.RocketApplication;
import com.soltanor.android.SellerServer;
import com.soltanor.android.SplashActivity;
import com.soltanor.android.dashboard.DashboardActivity;
import com.soltanor.android.db.tables.stock.ProductSearchHistory;
import com.soltanor.android.feedback.FeedbackActivity;
import com.soltanor.android.login.LoginActivity;
import com.soltanor.android.network.api.BaseObserver;
import com.soltanor.android.network.request.PushRegistration;
import com.soltanor.android.notification.NotificationListActivity;
import com.soltanor.android.order.OrderListActivity;
import com.soltanor.android.product.ProductListActivity;
import com.soltanor.android.services.UserBasicInfoService;
import com.soltanor.android.settings.SettingsActivity;
import com.soltanor.android.views.CustomWebView;
import com.soltanor.android.views.FloatLabeledEditText;
import com.soltanor.android.views.ProgressDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import roboguice.event.EventListener;
import roboguice.event.EventManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Rule
    public SellerServer seller = new SellerServer();

    private DashboardActivity dashboard;

    /**
     * logIn must come first: it saves the token, email and base URL in Prefs and builds the API
     * service before the dashboard is created.
     */
    @Before
    public void openTheDashboard() throws Exception {
        seller.logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        dashboard = Robolectric.buildActivity(DashboardActivity.class,
                DashboardActivity.newIntent(RuntimeEnvironment.getApplication(), "Splash")).setup().get();
    }

    /** Taps a drawer item and returns the screen it starts. */
    private static Intent tap(BaseNavigationActivity screen, int item) {
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Idling runs anything the item's handler posted rather than did at once, so the started
        // intent is recorded before it is read. getNextStartedActivity also removes the intent it
        // returns, so each tap reads only its own.
        shadowOf(screen.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * The drawer header's views are looked up from its first header view.
     */
    private static TextView header(BaseNavigationActivity screen, int id) {
        return (TextView) ((NavigationView) screen.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(id);
    }

    @Test
    public void drawerItemsAndTheNotificationsItemOpenTheirScreens() {
        // The header title shows the email that logIn saved.
        assertEquals(SellerServer.EMAIL, header(dashboard, R.id.nav_header_title).getText().toString());
        assertEquals(OrderListActivity.class.getName(), tap(dashboard, R.id.nav_orders).getComponent().getClassName());
        assertEquals(ProductListActivity.class.getName(), tap(dashboard, R.id.nav_products).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), tap(dashboard, R.id.nav_settings).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), tap(dashboard, R.id.nav_help).getComponent().getClassName());
        // action_notification belongs to the options menu, not the drawer, so it is clicked
        // through the activity's shadow instead of the NavigationView.
        shadowOf(dashboard).clickMenuItem(R.id.action_notification);
        assertEquals(NotificationListActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        // Opening any of these screens from the dashboard leaves the dashboard running beneath
        // them.
        assertFalse(dashboard.isFinishing());

        // a screen over the dashboard gives way to the one chosen
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class,
                OrderListActivity.newIntent(dashboard, null, "Dashboard")).setup().get();
        // Choosing an item from a screen other than the dashboard starts the chosen screen and
        // finishes the current one; here the order list opens the dashboard and finishes itself.
        assertEquals(DashboardActivity.class.getName(), tap(orders, R.id.nav_dashboard).getComponent().getClassName());
        assertTrue(orders.isFinishing());
    }

    @Test
    public void basicInfoRefreshStoresTheSellerAndShowsTheShopNameInTheHeader() throws Exception {
        TextView shopName = header(dashboard, R.id.nav_header_shop_name);
        // Before any basic info arrives, the shop name is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, shopName.getVisibility());

        // Robolectric records the started service without running it, so the test runs the
        // recorded service through the AppStartTest helper.
        UserBasicInfoService.startActionGetUserInfo(dashboard);
        AppStartTest.runStartedBasicInfoService();
        Intent broadcast = new Intent(UserBasicInfoService.Notifications.GOT_USER_BASIC_INFO.value);
        // filterEquals ignores extras, so any broadcast with the GOT_USER_BASIC_INFO action
        // matches. The wait is needed because the service's server call completes on another
        // thread.
        SellerServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(broadcast::filterEquals));
        // By the time the broadcast is seen, the seller id and shop name from the server have
        // already been stored in Prefs.
        assertEquals("SC-1001", Prefs.getSellerId());
        assertEquals("Test Corner Shop", Prefs.getShopName());

        // Android hands a receiver that an activity registered that activity; Robolectric its ContextImpl
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(broadcast)) {
            // Calling each receiver directly, with the dashboard as its context, updates the
            // header synchronously, so the checks right after the loop see the change.
            receiver.onReceive(dashboard, broadcast);
        }
        assertEquals(View.VISIBLE, shopName.getVisibility());
        assertEquals("Test Corner Shop", shopName.getText().toString());
    }

    @Test
    public void logoutAfterConfirmationDeletesThePushIdClearsTheSessionAndLeavesNoWayBack() throws Exception {
        // Registering a push id first gives logout a registration to delete. The anonymous
        // BaseObserver ignores the reply, so the wait on the server's stored id is what confirms
        // the registration arrived.
        RocketApplication.getApiService().registerNotification(PushRegistration.newRegister("push-1"), new BaseObserver<PushRegistration>() {
        });
        SellerServer.waitFor(() -> "push-1".equals(seller.server.pushId(SellerServer.EMAIL)));
        // a row that no load still running when the user logs out writes again
        ProductSearchHistory.manager.insert("shoes");
        // Building the order list from the intent the drawer tap produced puts a second screen
        // above the dashboard, which is the case the task-flag check below covers.
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, tap(dashboard, R.id.nav_orders)).setup().get();

        // Answering the confirmation with the negative button changes nothing: the order list
        // stays open and the header still shows the email.
        tap(orders, R.id.nav_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(orders.isFinishing());
        assertEquals(SellerServer.EMAIL, header(orders, R.id.nav_header_title).getText().toString());

        tap(orders, R.id.nav_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive button, the wait ends only once the server no longer holds a push id
        // for the email, meaning the delete call reached the server.
        SellerServer.waitFor(() -> seller.server.pushId(SellerServer.EMAIL) == null);
        assertTrue(orders.isFinishing());
        // After logout the token reads null, the base URL and shop name read as empty strings, and
        // the email stays saved.
        assertNull(Prefs.getAuthToken());
        assertEquals("", Prefs.getBaseUrl());
        assertEquals("", Prefs.getShopName());
        assertEquals(SellerServer.EMAIL, Prefs.getAuthEmail());
        // The search-history row inserted before logout has been removed, so logout also empties
        // that table.
        assertTrue(ProductSearchHistory.manager.getAll().isEmpty());

        // the splash starts in a new task, without the dashboard left beneath the order list
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK clears the whole task, including the dashboard under
        // the order list. The mask compares only these two bits, so any other flags on the intent
        // do not affect the check.
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newTask, next.getFlags() & newTask);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        // Advancing the main looper's clock by one second lets the splash's delayed step run; with
        // no token saved, it opens the login screen.
        shadowOf(splash.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aProgressDialogHiddenAtOnceNeverShowsAndAnEmptySnackbarShowsNothing() {
        // Showing and then hiding within one main-thread turn, before the looper runs, must leave
        // no ProgressDialog fragment once the queued work has run.
        dashboard.showProgressDialog();
        dashboard.hideProgressDialog();
        shadowOf(dashboard.getMainLooper()).idle();
        assertNull(dashboard.getSupportFragmentManager().findFragmentByTag(ProgressDialog.TAG));

        // A null message must not throw; the test passes as long as showSnackBar returns.
        dashboard.showSnackBar(null);
    }

    @Test
    public void anEventFiredByAnObserverOfAnotherIsDeliveredToo() {
        // The handler is built directly and given a fresh EventManager, with no activity or
        // injector, so only fireEventOnMainThread and the listener are involved.
        final BaseControllerMainHandler handler = new BaseControllerMainHandler();
        handler.eventManager = new EventManager();
        final List<String> delivered = new ArrayList<>();
        handler.eventManager.registerObserver(String.class, new EventListener<String>() {
            @Override
            public void onEvent(String event) {
                delivered.add(event);
                // The second event is fired from inside the listener while the first is still
                // being delivered; this is the nested case under test.
                if ("orders loaded".equals(event)) {
                    handler.fireEventOnMainThread("count updated");
                }
            }
        });
        handler.fireEventOnMainThread("orders loaded");
        // After a single idle, both events must have been delivered, in the order they were fired.
        shadowOf(dashboard.getMainLooper()).idle();
        assertEquals(Arrays.asList("orders loaded", "count updated"), delivered);
    }

    @Test
    public void sharedViewsBuiltInCodeTakeAChildAndALinkNoAppOpensIsIgnored() {
        // Adding a child to a FloatLabeledEditText created in code must not throw.
        new FloatLabeledEditText(dashboard).addView(new EditText(dashboard));

        // checkActivities(true) makes Robolectric throw when an intent starts that no activity
        // resolves. A return of true means the client handled the link itself, so the WebView does
        // not load it, and since nothing threw, no unresolvable activity was started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView page = new CustomWebView(dashboard);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "unknown-app://open"));
    }
}
