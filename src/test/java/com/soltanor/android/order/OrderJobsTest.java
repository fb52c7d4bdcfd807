/*
 * Runs a seller's order jobs against the seller API server held by the SellerServer rule: tabs and
 * offline cache, search with history, details, cancel, shipping with typed or scanned ids, set as
 * shipped, plus the rules for which actions show. Each test logs in through logIn, which also runs
 * UserBasicInfoService so shop data is stored before a screen opens. Screens are built with
 * Robolectric and driven by click, tap, search and accept, which idle the main looper afterwards.
 * waitFor polls until asynchronous replies land, and expected values are read back from the server
 * through seller.get.
 */
package com.soltanor.android.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soltanor.android.R;
import com.soltanor.android.RocketApplication;
import com.soltanor.android.SellerServer;
import com.soltanor.android.barcode.ZbarScannerActivity;
import com.soltanor.android.core.Prefs;
import com.soltanor.android.db.tables.orders.Order;
import com.soltanor.android.db.tables.orders.OrderFilter;
import com.soltanor.android.network.api.BaseObserver;
import com.soltanor.android.network.request.OrderCancellation;
import com.soltanor.android.order.events.OrderGetSuccessEvent;
import com.soltanor.android.search.OrderSearchActivity;
import com.soltanor.android.services.UserBasicInfoService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import sellerapi.SellerApiServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import de.velrario.android.tracking.core.RITrackingConfiguration;

import roboguice.RoboGuice;
import roboguice.event.EventManager;

import me.dm7.barcodescanner.zbar.Result;

import static android.os.Looper.getMainLooper;
import static com.soltanor.android.SellerServer.find;
import static com.soltanor.android.SellerServer.text;
import static com.soltanor.android.SellerServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @Rule
    public SellerServer seller = new SellerServer();

    // ---- A11 - A17, as a seller runs them ----

    @Test
    public void orderListShowsTheTabsFromTheServerThenFromTheCacheWhenOffline() throws Exception {
        logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        // Expected tab contents are read from the server first, in the server's own order, so the
        // lists must match them exactly.
        List<String> pending = serverNumbers("filter=pending");
        List<String> shipped = serverNumbers("filter=shipped");
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        waitFor(() -> numbers(tab(list, OrderFilter.PENDING)).equals(pending));
        tap(list, list.getString(R.string.shipped_title));
        waitFor(() -> numbers(tab(list, OrderFilter.SHIPPED)).equals(shipped));

        // With the first screen finished and the server stopped, the second screen can only show
        // what the first load cached.
        list.finish();
        seller.server.stop();
        OrderListActivity offline = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        waitFor(() -> tab(offline, OrderFilter.PENDING) != null);
        Fragment cached = tab(offline, OrderFilter.PENDING);
        View errorPanel = cached.getView().findViewById(R.id.no_internet_connection_panel);
        // The no-connection panel appears once the failed request returns; the cached pending rows
        // must still equal the online ones.
        waitFor(errorPanel::isShown);
        assertEquals(pending, numbers(cached));

        // Restarting on the default port and logging in again lets the pull-to-refresh succeed,
        // which must hide the panel and keep the same rows.
        seller.server = SellerApiServer.start(SellerApiServer.DEFAULT_PORT);
        seller.logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) cached.getView().findViewById(R.id.swipe_refresh_container);
        pullToRefresh(swipe);
        waitFor(() -> !swipe.isRefreshing());
        assertFalse(errorPanel.isShown());
        assertEquals(pending, numbers(cached));
    }

    @Test
    public void theOrderTabsShowAgainWhenTheSellerComesBackToThem() throws Exception {
        logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        waitFor(() -> find(list, "300101001") != null);
        // Covering the tabs with an empty fragment on the back stack and then going back checks
        // that the tabs load their rows again.
        list.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new Fragment())
                .addToBackStack(null).commit();
        shadowOf(getMainLooper()).idle();
        list.onBackPressed();
        waitFor(() -> find(list, "300101001") != null);
    }

    @Test
    public void orderSearchSendsTheTermAndKeepsItInTheHistory() throws Exception {
        logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        OrderSearchActivity search = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
        // The first search must show the server's q=Mobile answer in count and order.
        search(search, "Mobile");
        waitFor(() -> numbers(content(search)).size() == serverCount("q=Mobile"));
        assertEquals(serverNumbers("q=Mobile"), numbers(content(search)));

        search(search, "3001010");
        List<String> all = serverNumbers("q=3001010");
        // The list first holds 20 rows. Scrolling to the last row must load the rest until every
        // server result is shown, in order.
        waitFor(() -> numbers(content(search)).size() == 20);
        scrollToEnd(content(search));
        waitFor(() -> numbers(content(search)).size() == all.size());
        assertEquals(all, numbers(content(search)));

        // Clearing the field brings back the history. Tapping the earlier term runs it again and
        // puts it back into the search field.
        search.findViewById(R.id.clear_button).performClick();
        shadowOf(getMainLooper()).idle();
        tap(search, "Mobile");
        waitFor(() -> numbers(content(search)).size() == serverCount("q=Mobile"));
        assertEquals("Mobile", ((EditText) search.findViewById(R.id.search_edit)).getText().toString());
    }

    @Test
    public void orderDetailsShowTheServersOrder() throws Exception {
        logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        // DETAIL opens the order's details step, and the wait ends once the order number is shown.
        OrderActivity details = open("O1001", OrderActivity.NAVIGATION.DETAIL).get();
        waitFor(() -> find(details, "300101001") != null);
        JsonObject order = seller.get("/orders/O1001").getAsJsonObject();
        JsonObject customer = order.getAsJsonObject("customer");
        // The customer name is first and last name joined by one space.
        assertEquals(customer.get("first_name").getAsString() + " " + customer.get("last_name").getAsString(),
                text(details, R.id.order_customer_name));
        assertEquals(order.get("payment_method").getAsString(), text(details, R.id.order_payment_method_label));
        // One child view per item of the server's order.
        assertEquals(order.getAsJsonArray("items").size(),
                ((ViewGroup) details.findViewById(R.id.order_items_container)).getChildCount());
        // A pending order offers both preparing shipment and cancelling.
        assertTrue(details.findViewById(R.id.prepare_shipping_btn).isShown());
        assertTrue(details.findViewById(R.id.cancel_order_btn).isShown());
    }

    @Test
    public void cancelFromTheDetailsSendsTheChosenReason() throws Exception {
        logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        OrderActivity details = open("O1003", OrderActivity.NAVIGATION.DETAIL).get();
        waitFor(() -> find(details, "300101003") != null);
        // The first click on cancel brings up the reasons. After one is chosen, the second click
        // asks for the confirmation that accept gives.
        click(details, R.id.cancel_order_btn);
        waitFor(() -> find(details, "Wrong price") != null);
        tap(details, "Wrong price");
        click(details, R.id.cancel_order_btn);
        accept();
        waitFor(() -> details.isFinishing());

        // On success the screen finishes and opens the list on tab 3 with the cancel message; the
        // server must record the status and the chosen reason.
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("KEY_INITIAL_TAB", 0));
        assertEquals(details.getString(R.string.order_cancel_successful), next.getStringExtra("KEY_MESSAGE"));
        JsonObject order = seller.get("/orders/O1003").getAsJsonObject();
        assertEquals("canceled", order.get("status").getAsString());
        assertEquals("Wrong price", order.get("cancellation_reason").getAsString());
    }

    @Test
    public void readyToShipWithAnIntegratedProviderTakesTheManualInvoiceNumber() throws Exception {
        // A second seller account; for its order the invoice number is typed in a step after the
        // provider is chosen.
        logIn("max@example.test", "max-pass-2");
        OrderActivity details = open("O2001", OrderActivity.NAVIGATION.DETAIL).get();
        waitFor(() -> find(details, "400202001") != null);
        click(details, R.id.prepare_shipping_btn);
        waitFor(() -> find(details, "Test Express") != null);
        tap(details, "Test Express");
        click(details, R.id.shipping_action_btn);
        ((EditText) details.findViewById(R.id.invoice_num_edit_text)).setText("MAX-0042");
        click(details, R.id.continue_btn);
        accept();
        waitFor(() -> details.findViewById(R.id.ship_order_btn) != null);

        // The summary and the server must both hold the provider and the typed invoice number.
        assertEquals("Test Express", text(details, R.id.order_shipping_provider_label));
        assertEquals("MAX-0042", text(details, R.id.invoice_num_value));
        JsonObject order = seller.get("/orders/O2001").getAsJsonObject();
        assertEquals("ready_to_ship", order.get("status").getAsString());
        assertEquals("Test Express", order.get("shipment_provider").getAsString());
        assertEquals("MAX-0042", order.get("invoice_number").getAsString());
    }

    @Test
    public void aScannedTrackingIdComesBackToTheShipmentStep() throws Exception {
        logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        // The controller is kept so the order screen's lifecycle can be paused while the scanner
        // runs and resumed afterwards.
        ActivityController<OrderActivity> controller = open("O1002", OrderActivity.NAVIGATION.SHIPMENT_PROVIDERS);
        OrderActivity order = controller.get();
        waitFor(() -> find(order, "Sample Couriers") != null);
        tap(order, "Sample Couriers");
        click(order, R.id.shipping_action_btn);
        click(order, R.id.barcode_scanner_btn);

        // The scanner is started for a result. Pausing and stopping the order screen mirrors it
        // going behind the scanner.
        Intent scan = shadowOf(order).getNextStartedActivityForResult().intent;
        controller.pause().stop();
        ZbarScannerActivity scanner = Robolectric.buildActivity(ZbarScannerActivity.class, scan).setup().get();
        // Giving the scanner a result must finish it. Its result code and intent are then
        // delivered to the order screen before it resumes, as the system does.
        Result result = new Result();
        result.setContents("SC-771234");
        scanner.handleResult(result);
        assertTrue(scanner.isFinishing());
        shadowOf(order).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        controller.start().resume();
        shadowOf(getMainLooper()).idle();

        // The scanned code must land in the tracking id field and, after confirming, on the
        // summary and the server.
        assertEquals("SC-771234", text(order, R.id.tracking_id_edit_text));
        click(order, R.id.prepare_shipping_btn);
        accept();
        waitFor(() -> order.findViewById(R.id.ship_order_btn) != null);
        assertEquals("SC-771234", text(order, R.id.order_tracking_id_label));
        JsonObject shipped = seller.get("/orders/O1002").getAsJsonObject();
        assertEquals("ready_to_ship", shipped.get("status").getAsString());
        assertEquals("Sample Couriers", shipped.get("shipment_provider").getAsString());
        assertEquals("SC-771234", shipped.get("tracking_code").getAsString());
    }

    @Test
    public void theSummarySetsAnOrderAsShippedOrSkipsIt() throws Exception {
        logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        // SET_AS_SHIPPED opens the summary step directly. The shown provider and tracking id must
        // be the server's.
        OrderActivity summary = open("O1013", OrderActivity.NAVIGATION.SET_AS_SHIPPED).get();
        waitFor(() -> summary.findViewById(R.id.ship_order_btn) != null);
        JsonObject order = seller.get("/orders/O1013").getAsJsonObject();
        assertEquals(order.get("shipment_provider").getAsString(), text(summary, R.id.order_shipping_provider_label));
        assertEquals(order.get("tracking_code").getAsString(), text(summary, R.id.order_tracking_id_label));
        click(summary, R.id.ship_order_btn);
        accept();
        waitFor(() -> summary.isFinishing());
        Intent next = shadowOf(summary).getNextStartedActivity();
        // Setting as shipped opens the list on tab 2 with the shipped message, and the server's
        // status becomes shipped.
        assertEquals(2, next.getIntExtra("KEY_INITIAL_TAB", 0));
        assertEquals(summary.getString(R.string.order_shipment_status_shipped_successful), next.getStringExtra("KEY_MESSAGE"));
        assertEquals("shipped", seller.get("/orders/O1013").getAsJsonObject().get("status").getAsString());

        // Skipping through the menu opens the list on tab 1 and leaves the order ready_to_ship on
        // the server.
        OrderActivity skipped = open("O1014", OrderActivity.NAVIGATION.SET_AS_SHIPPED).get();
        waitFor(() -> skipped.findViewById(R.id.ship_order_btn) != null);
        shadowOf(skipped).clickMenuItem(R.id.action_skip);
        assertEquals(1, shadowOf(skipped).getNextStartedActivity().getIntExtra("KEY_INITIAL_TAB", 0));
        assertEquals("ready_to_ship", seller.get("/orders/O1014").getAsJsonObject().get("status").getAsString());
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void detailsActionsFollowTheItemStatesAndTheBlockShippingFlag() throws Exception {
        logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        assertActions("O1001", true, true);     // pending
        assertActions("O1013", true, false);    // ready to ship: set as shipped only
        assertActions("O1012", false, false);   // read only
        assertActions("O1026", false, false);   // items ready to ship and canceled
        assertActions("O1019", false, false);   // delivered

        // With the flag set, pending orders keep both actions but a ready-to-ship order loses its
        // ship action. The summary's button becomes a done button that only closes the screen and
        // leaves the server's status alone.
        blockShipping();
        assertActions("O1001", true, true);
        assertActions("O1013", false, false);
        OrderActivity summary = open("O1014", OrderActivity.NAVIGATION.SET_AS_SHIPPED).get();
        waitFor(() -> summary.findViewById(R.id.ship_order_btn) != null);
        assertEquals(summary.getString(R.string.done_btn_label), text(summary, R.id.ship_order_btn_text));
        click(summary, R.id.ship_order_btn);
        assertTrue(summary.isFinishing());
        assertEquals("ready_to_ship", seller.get("/orders/O1014").getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void detailsTakeOnlyTheRepliesToTheirOwnLoads() throws Exception {
        logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        // O1003 is loaded in another screen first so a real order is at hand for the foreign
        // event.
        OrderActivity other = open("O1003", OrderActivity.NAVIGATION.DETAIL).get();
        waitFor(() -> find(other, "300101003") != null);
        OrderActivity details = open("O1001", OrderActivity.NAVIGATION.DETAIL).get();
        waitFor(() -> find(details, "300101001") != null);
        // An OrderGetSuccessEvent for O1003 fired into the O1001 screen's event manager with the
        // "another caller" string must leave that screen on its own order.
        RoboGuice.getInjector(details).getInstance(EventManager.class)
                .fire(new OrderGetSuccessEvent("another caller", Order.manager.getByOrderId("O1003"), false));
        assertTrue(find(details, "300101001") != null);

        // Cancelling O1001 through the API service, outside the screen, and then refreshing must
        // hide the cancel button. This shows that the refresh reply is taken.
        RocketApplication.getApiService().updateOrder("O1001", new OrderCancellation("canceled", "Out of stock"),
                new BaseObserver<OrderCancellation>() { });
        waitFor(() -> "canceled".equals(seller.get("/orders/O1001").getAsJsonObject().get("status").getAsString()));
        SellerServer.pullToRefresh(details.findViewById(R.id.swipe_refresh_container));
        waitFor(() -> !details.findViewById(R.id.cancel_order_btn).isShown());
    }

    @Test
    public void listRowsShowTheStatusAndTheMenuOnlyForOrdersToActOn() throws Exception {
        logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        OrderSearchActivity search = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
        // Waiting for the first 20 rows makes sure every order number checked below is in the
        // adapter.
        search(search, "3001010");
        waitFor(() -> numbers(content(search)).size() == 20);
        // Rows of orders with an action to take show the menu icon; read-only and finished ones
        // hide it.
        assertTrue(row(search, "300101001").findViewById(R.id.menu_image_view).isShown());
        assertTrue(row(search, "300101013").findViewById(R.id.menu_image_view).isShown());
        assertFalse(row(search, "300101012").findViewById(R.id.menu_image_view).isShown());
        assertFalse(row(search, "300101017").findViewById(R.id.menu_image_view).isShown());
        // An order whose items are in different states shows the multiple label in its own colour.
        TextView multiple = (TextView) row(search, "300101026").findViewById(R.id.order_item_status_label);
        assertEquals(search.getString(R.string.multiple), multiple.getText().toString());
        assertEquals(search.getResources().getColor(R.color.order_status_multiple), multiple.getCurrentTextColor());

        // Blocking shipping hides the menu of a ready-to-ship row but not of a pending one, as on
        // the details screen.
        blockShipping();
        assertTrue(row(search, "300101001").findViewById(R.id.menu_image_view).isShown());
        assertFalse(row(search, "300101013").findViewById(R.id.menu_image_view).isShown());
    }

    @Test
    public void anAutomaticInvoiceAccountConfirmsAnIntegratedProviderOrTypesTheTrackingId() throws Exception {
        logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        // With the default account, confirming an integrated provider needs only the dialog, and
        // the order goes to ready_to_ship with that provider.
        OrderActivity integrated = open("O1004", OrderActivity.NAVIGATION.SHIPMENT_PROVIDERS).get();
        waitFor(() -> find(integrated, "Test Express") != null);
        tap(integrated, "Test Express");
        click(integrated, R.id.shipping_action_btn);
        accept();
        waitFor(() -> integrated.findViewById(R.id.ship_order_btn) != null);
        JsonObject order = seller.get("/orders/O1004").getAsJsonObject();
        assertEquals("ready_to_ship", order.get("status").getAsString());
        assertEquals("Test Express", order.get("shipment_provider").getAsString());

        OrderActivity typed = open("O1005", OrderActivity.NAVIGATION.SHIPMENT_PROVIDERS).get();
        waitFor(() -> find(typed, "Demo Post") != null);
        tap(typed, "Demo Post");
        click(typed, R.id.shipping_action_btn);
        // The manual choice opens the tracking id field in place of the scanner.
        click(typed, R.id.manually_btn);
        ((EditText) typed.findViewById(R.id.tracking_id_edit_text)).setText("DP-5005");
        click(typed, R.id.prepare_shipping_btn);
        accept();
        waitFor(() -> typed.findViewById(R.id.ship_order_btn) != null);
        assertEquals("DP-5005", text(typed, R.id.order_tracking_id_label));
        order = seller.get("/orders/O1005").getAsJsonObject();
        assertEquals("Demo Post", order.get("shipment_provider").getAsString());
        assertEquals("DP-5005", order.get("tracking_code").getAsString());
    }

    @Test
    public void emptyListsAndServerErrorsShowTheirPanels() throws Exception {
        logIn("max@example.test", "max-pass-2");
        // With the server down before the list opens, the pending tab shows the API error text.
        // After the restart, the tab's action button retries the load.
        seller.server.stop();
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        waitFor(() -> tab(list, OrderFilter.PENDING) != null);
        waitFor(() -> find(tab(list, OrderFilter.PENDING).getView(), list.getString(R.string.api_error_text)) != null);
        seller.server = SellerApiServer.start(SellerApiServer.DEFAULT_PORT);
        seller.logIn("max@example.test", "max-pass-2");
        tab(list, OrderFilter.PENDING).getView().findViewById(R.id.action_btn).performClick();
        waitFor(() -> numbers(tab(list, OrderFilter.PENDING)).equals(serverNumbers("filter=pending")));
        // This account has no shipped orders, so the shipped tab shows its empty panel.
        tap(list, list.getString(R.string.shipped_title));
        waitFor(() -> find(list, list.getString(R.string.order_list_empty_shipped_title)) != null);

        OrderSearchActivity search = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
        // A term with no match shows the no-order panel.
        search(search, "no such order");
        waitFor(() -> find(search, search.getString(R.string.no_order_found_title)) != null);

        OrderActivity summary = open("O2003", OrderActivity.NAVIGATION.SET_AS_SHIPPED).get();
        waitFor(() -> summary.findViewById(R.id.ship_order_btn) != null);
        // Stopping the server before confirming checks that a failed ship request still finishes
        // the screen and opens the list on tab 1.
        seller.server.stop();
        click(summary, R.id.ship_order_btn);
        accept();
        waitFor(() -> summary.isFinishing());
        assertEquals(1, shadowOf(summary).getNextStartedActivity().getIntExtra("KEY_INITIAL_TAB", 0));
    }

    // ---- helpers ----

    /** Logs in, then runs the basic-info refresh that the login starts (the invoice number type). */
    private void logIn(String email, String password) throws Exception {
        seller.logIn(email, password);
        // Robolectric does not run started services. The queued intent is taken from the shadow
        // application and handled here on this thread.
        UserBasicInfoService.startActionGetUserInfo(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(UserBasicInfoService.class, intent).create().handleIntent();
        // A non-empty shop name means the basic-info reply was stored.
        waitFor(() -> !Prefs.getShopName().isEmpty());
    }

    /**
     * Builds and fully sets up an OrderActivity for the order at the given step, with a fixed
     * origin label. It returns the controller so callers can drive the lifecycle further.
     */
    private static ActivityController<OrderActivity> open(String orderId, OrderActivity.NAVIGATION step) {
        Intent intent = OrderActivity.newIntent(RuntimeEnvironment.getApplication(), orderId, step, "Order_Listing_Pending");
        return Robolectric.buildActivity(OrderActivity.class, intent).setup();
    }

    /**
     * The order id is passed as each assert's message, so a failing case names its order.
     */
    private static void assertActions(String orderId, boolean ship, boolean cancel) throws Exception {
        OrderActivity details = open(orderId, OrderActivity.NAVIGATION.DETAIL).get();
        // an order not stored yet is fetched before its details are added
        waitFor(() -> details.findViewById(R.id.order_no_label) != null && text(details, R.id.order_no_label).length() > 0);
        // isShown needs the button and all its parents visible and attached, so a hidden action
        // section also counts as not shown.
        assertEquals(orderId, ship, details.findViewById(R.id.prepare_shipping_btn).isShown());
        assertEquals(orderId, cancel, details.findViewById(R.id.cancel_order_btn).isShown());
    }

    /**
     * Sets BlockShippingAction to true by reflection in the private keyMap properties of the
     * object RITrackingConfiguration.getInstance returns. The change stays as long as that object
     * does.
     */
    private static void blockShipping() {
        ((Properties) ReflectionHelpers.getField(RITrackingConfiguration.getInstance(), "keyMap"))
                .setProperty("BlockShippingAction", "true");
    }

    /** A list row of the search results, bound by the list's adapter as the list binds it. */
    private static View row(FragmentActivity activity, String orderNumber) {
        RecyclerView recycler = (RecyclerView) content(activity).getView().findViewById(R.id.seller_orders_recycler_view);
        // indexOf gives -1 for a number not among the adapter's orders, so callers wait for the
        // page holding it first.
        int position = numbers(content(activity)).indexOf(orderNumber);
        // The holder is created and bound through the adapter directly, so rows outside the
        // laid-out area can be checked too.
        RecyclerView.ViewHolder holder = recycler.getAdapter().createViewHolder(recycler, recycler.getAdapter().getItemViewType(position));
        recycler.getAdapter().bindViewHolder(holder, position);
        // Adding the item view to the recycler attaches it, without which isShown is always false.
        recycler.addView(holder.itemView);
        return holder.itemView;
    }

    /** Order numbers on the server for the query, newest first. */
    private List<String> serverNumbers(String query) throws Exception {
        List<String> numbers = new ArrayList<>();
        // limit=100 asks for all matching orders in one page, so the whole server answer is
        // compared.
        for (com.google.gson.JsonElement order : seller.get("/orders?limit=100&" + query).getAsJsonObject().getAsJsonArray("items")) {
            numbers.add(order.getAsJsonObject().get("order_nr").getAsString());
        }
        return numbers;
    }

    private int serverCount(String query) throws Exception {
        return serverNumbers(query).size();
    }

    /** The list of one tab, or null while the pager has not made it. */
    private static Fragment tab(FragmentActivity activity, OrderFilter filter) {
        Fragment tabs = activity.getSupportFragmentManager().findFragmentByTag(OrderListContainerFragment.TAG);
        // While the container fragment or its child fragments do not exist yet, this iterates an
        // empty list and returns null, which waitFor can poll.
        for (Fragment fragment : tabs == null || tabs.getChildFragmentManager().getFragments() == null
                ? new ArrayList<Fragment>() : tabs.getChildFragmentManager().getFragments()) {
            // Each tab's list fragment carries its filter in its arguments under KEY_ORDER_SORT.
            if (fragment instanceof OrderListFragment && fragment.getArguments().getSerializable("KEY_ORDER_SORT") == filter) {
                return fragment;
            }
        }
        return null;
    }

    private static Fragment content(FragmentActivity activity) {
        // The search screen keeps its result list in the fragment tagged ContentFragment.
        return activity.getSupportFragmentManager().findFragmentByTag("ContentFragment");
    }

    /** Order numbers of the rows a list holds. */
    private static List<String> numbers(Fragment list) {
        List<String> numbers = new ArrayList<>();
        // A missing fragment, view or order list gives an empty list rather than an error, so this
        // is safe to poll before the list exists.
        if (list != null && list.getView() != null) {
            OrderListAdapter adapter = (OrderListAdapter) ((RecyclerView) list.getView().findViewById(R.id.seller_orders_recycler_view)).getAdapter();
            if (adapter.getOrders() != null) {
                for (Order order : adapter.getOrders()) numbers.add(order.getOrderNumber());
            }
        }
        return numbers;
    }

    private static void scrollToEnd(Fragment list) {
        RecyclerView recycler = (RecyclerView) list.getView().findViewById(R.id.seller_orders_recycler_view);
        // Scrolling to the last adapter position and idling lets the list start loading its next
        // page.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        shadowOf(getMainLooper()).idle();
    }

    private static void pullToRefresh(SwipeRefreshLayout swipe) {
        long time = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Drags straight down at x 100 from y 10 to 450 in nine moves of 50, far enough to start
        // the refresh.
        for (int y = 50; y <= 450; y += 50) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 450, 0));
        // The spinner now runs; its animation, which reports the refresh when drawn, is not drawn here.
        assertTrue(swipe.isRefreshing());
        // SellerServer.pullToRefresh then finishes the refresh that the undrawn animation would
        // have reported.
        SellerServer.pullToRefresh(swipe);
        shadowOf(getMainLooper()).idle();
    }

    private static void search(Activity activity, String term) {
        EditText field = (EditText) activity.findViewById(R.id.search_edit);
        field.setText(term);
        // An Enter key-up on the field submits the term.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void accept() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the row or view that shows the text, as a finger does. */
    private static void tap(Activity activity, String text) {
        View view = find(activity, text);
        // Climbs from the view showing the text to the first ancestor with a click listener, or to
        // a row directly inside an AdapterView, whose rows take item clicks instead.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            // For an AdapterView row, its position and the adapter's item id are looked up and
            // passed to performItemClick, as a touch does.
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        shadowOf(getMainLooper()).idle();
    }
}
