/*
 * Checks the dashboard against the seller server's own data: each expected figure is read back
 * from the server over HTTP and compared with what the cards, lists and charts show. Cards are
 * read by collecting the views whose id is value or value_text; charts are read as "value@x"
 * strings from their first data set. Loads finish on other threads, so every check first waits
 * with SellerServer.waitFor until the screen shows the expected figure. The tests cover a full
 * load, a server-side change followed by pull to refresh, navigation from the tiles, starting with
 * the server stopped and then from the cache, and a rebuilt fragment.
 */
package com.soltanor.android.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltanor.android.R;
import com.soltanor.android.RocketApplication;
import com.soltanor.android.SellerServer;
import com.soltanor.android.dashboard.events.DashboardPayoutStatisticsSuccessEvent;
import com.soltanor.android.dashboard.events.DashboardRequestMetricsEvent;
import com.soltanor.android.network.api.BaseObserver;
import com.soltanor.android.network.request.OrderCancellation;
import com.soltanor.android.order.OrderListActivity;
import com.soltanor.android.product.ProductListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import roboguice.RoboGuice;
import roboguice.event.EventManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Rule
    public SellerServer seller = new SellerServer();

    @Test
    public void cardsAndChartsShowTheServersFiguresPullToRefreshAsksAgainAndTilesOpenTheirLists() throws Exception {
        seller.logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        // The dashboard's loads run on other threads while the expected values are fetched here.
        // Both see the same figures, because nothing changes the server until the cancellation
        // below.
        final DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        JsonObject body = statistics();
        final String pending = status(body, "Orders", "Pending");
        JsonArray days = seller.get("/sales").getAsJsonObject().getAsJsonArray("items");
        List<String> expected = new ArrayList<>();
        float total = 0;
        // Each day becomes an expected "value@x" with x = size - 1 - j, so items are charted in
        // reverse: with three days, item 0 sits at x 2 and item 2 at x 0. Concatenating a float
        // gives "100.0" for "100", matching how an Entry's float value prints. The sum feeds the
        // sales value card.
        for (int j = 0; j < days.size(); j++) {
            float sales = Float.parseFloat(days.get(j).getAsJsonObject().get("daily_sales").getAsString());
            expected.add(sales + "@" + (days.size() - 1 - j));
            total += sales;
        }
        // statistics and metrics are two requests, answered in either order
        SellerServer.waitFor(() -> values(dashboard, R.id.pending_orders_cardview).get(0).equals(pending)
                && !entries(dashboard, R.id.sales_chart).isEmpty());
        assertCards(dashboard, body);
        assertEquals(expected, entries(dashboard, R.id.sales_chart));
        // The total uses "%,.2f" in the default locale, so 1234.5 becomes "1,234.50".
        assertEquals(Arrays.asList(String.format("%,.2f", total)), values(dashboard, R.id.sales_value_container));
        // The day-of-sales card is compared with the first MetricsType entry: its Orders count and
        // its SalesTotal formatted by amount.
        JsonObject day = seller.get("/metrics").getAsJsonObject().getAsJsonObject("SuccessResponse").getAsJsonObject("Body")
                .getAsJsonObject("Metrics").getAsJsonArray("MetricsType").get(0).getAsJsonObject();
        assertEquals(Arrays.asList(day.get("Orders").getAsString(), amount(day.get("SalesTotal"))),
                values(dashboard, R.id.sales_of_day_cardview));
        // With this server data, the payout card stays hidden.
        assertEquals(View.GONE, dashboard.findViewById(R.id.payout_cardview).getVisibility());

        // Cancelling order O1001 changes the server's pending count. The wait polls GET
        // /statistics until the count differs from the one first shown, so the refresh that
        // follows has new figures to display.
        RocketApplication.getApiService().updateOrder("O1001", new OrderCancellation("canceled", "Out of stock"),
                new BaseObserver<OrderCancellation>() { });
        SellerServer.waitFor(() -> !status(statistics(), "Orders", "Pending").equals(pending));
        final JsonObject changed = statistics();
        // pullToRefresh calls the layout's listener directly. The wait ends once the pending card
        // shows the changed count.
        SellerServer.pullToRefresh(dashboard.findViewById(R.id.swipe_refresh_container));
        SellerServer.waitFor(() -> values(dashboard, R.id.pending_orders_cardview).get(0).equals(status(changed, "Orders", "Pending")));
        assertCards(dashboard, changed);

        int[] tiles = {R.id.pending_orders_cardview, R.id.orders_cardview, R.id.sales_of_day_cardview, R.id.sales_cardview,
                R.id.response_rate_cardview, R.id.cancellations_cardview, R.id.returns_cardview, R.id.products_cardview};
        // tabs[i] is the KEY_INITIAL_TAB expected from tiles[i]: the pending, orders and products
        // tiles open tab 0, and the sales and account-health tiles open tab 3.
        int[] tabs = {0, 0, 3, 3, 3, 3, 3, 0};
        for (int i = 0; i < tiles.length; i++) {
            ViewGroup card = (ViewGroup) dashboard.findViewById(tiles[i]);
            // The card's last child is clicked as the tile's tap target. getNextStartedActivity
            // removes what it returns, so each pass reads only the intent from its own tap.
            card.getChildAt(card.getChildCount() - 1).performClick();
            shadowOf(dashboard.getMainLooper()).idle();
            Intent next = shadowOf(dashboard).getNextStartedActivity();
            // Only the products tile opens ProductListActivity; every other tile opens the order
            // list.
            Class<?> screen = tiles[i] == R.id.products_cardview ? ProductListActivity.class : OrderListActivity.class;
            assertEquals(screen.getName(), next.getComponent().getClassName());
            // The default of -1 makes a missing extra fail instead of passing as tab 0.
            assertEquals(tabs[i], next.getIntExtra("KEY_INITIAL_TAB", -1));
        }
    }

    /** The pending, orders and products cards and the month's gauges against GET /statistics. */
    private static void assertCards(Activity dashboard, JsonObject body) {
        // The pending card holds two cells: the pending count and OrderAmountTotal, formatted like
        // the screen formats it.
        assertEquals(Arrays.asList(status(body, "Orders", "Pending"), amount(body.get("OrderAmountTotal"))),
                values(dashboard, R.id.pending_orders_cardview));
        List<String> orders = new ArrayList<>();
        // The orders card's six cells must appear in exactly this status order.
        for (String key : new String[]{"Pending", "ReadyToShip", "Shipped", "Canceled", "Returned", "Delivered"}) {
            orders.add(status(body, "Orders", key));
        }
        assertEquals(orders, values(dashboard, R.id.orders_cardview));
        List<String> products = Arrays.asList(status(body, "Products", "Live"), status(body, "Products", "Inactive"),
                status(body, "Products", "SoldOut"));
        assertEquals(products, values(dashboard, R.id.products_piechart_list));
        // The pie chart receives the three product counts as floats at x 0, 1 and 2. Appending
        // ".0" fits integer counts, so "12" is expected as "12.0@0".
        assertEquals(Arrays.asList(products.get(0) + ".0@0", products.get(1) + ".0@1", products.get(2) + ".0@2"),
                entries(dashboard, R.id.total_products_chart));
        JsonObject month = body.getAsJsonObject("AccountHealth").getAsJsonObject("Month");
        String[] gauges = {"TwoDaysShippedPercentage", "CancellationPercentage", "ReturnPercentage"};
        int[] texts = {R.id.response_rate_percentage, R.id.cancellations_percentage, R.id.returns_percentage};
        // Each gauge's text is its month Percentage followed by " %", so "5" is expected as "5 %".
        for (int i = 0; i < gauges.length; i++) {
            assertEquals(month.getAsJsonObject(gauges[i]).get("Percentage").getAsString() + " %",
                    ((TextView) dashboard.findViewById(texts[i])).getText().toString());
        }
    }

    @Test
    public void anEmptyCacheWithoutServerShowsBlankCardsAndAFailedRefreshKeepsTheCachedCards() throws Exception {
        seller.logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        // The server is stopped before the screen is built and nothing is cached yet. The screen
        // then shows the no-internet panel, blank pending cells, "0.00" sales, "0 %" returns and
        // no progress bar.
        seller.server.stop();
        final DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        final View noInternet = dashboard.findViewById(R.id.no_internet_connection_panel);
        SellerServer.waitFor(() -> noInternet.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("", ""), values(dashboard, R.id.pending_orders_cardview));
        assertEquals(Arrays.asList("0.00"), values(dashboard, R.id.sales_value_container));
        assertEquals("0 %", ((TextView) dashboard.findViewById(R.id.returns_percentage)).getText().toString());
        assertEquals(View.GONE, dashboard.findViewById(R.id.progress_bar).getVisibility());

        // A new server starts on the same port. logIn then fetches a token from it and rebuilds
        // the API service before the refresh.
        seller.server = sellerapi.SellerApiServer.start(sellerapi.SellerApiServer.DEFAULT_PORT);
        seller.logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        SellerServer.pullToRefresh(dashboard.findViewById(R.id.swipe_refresh_container));
        final JsonObject body = statistics();
        // The refresh succeeds once the panel is hidden and the pending card matches the server.
        // These figures are the cached ones the next screen is expected to show.
        SellerServer.waitFor(() -> noInternet.getVisibility() == View.GONE
                && values(dashboard, R.id.pending_orders_cardview).get(0).equals(status(body, "Orders", "Pending")));

        seller.server.stop();
        // A second dashboard built with the server stopped must show the same cards as the last
        // successful load. On three cards, the second child is GONE.
        final DashboardActivity again = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        SellerServer.waitFor(() -> again.findViewById(R.id.no_internet_connection_panel).getVisibility() == View.VISIBLE);
        assertCards(again, body);
        for (int card : new int[]{R.id.pending_orders_cardview, R.id.products_cardview, R.id.sales_cardview}) {
            assertEquals(View.GONE, ((ViewGroup) again.findViewById(card)).getChildAt(1).getVisibility());
        }
    }

    @Test
    public void aRebuiltScreenAsksTheServerOnceAfterItsCachedData() throws Exception {
        seller.logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        final DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        final String pending = status(statistics(), "Orders", "Pending");
        SellerServer.waitFor(() -> values(dashboard, R.id.pending_orders_cardview).get(0).equals(pending));

        // Observers on the dashboard's EventManager count the metric requests and the
        // payout-statistics successes that came from the database.
        EventManager events = RoboGuice.getInjector(dashboard).getInstance(EventManager.class);
        final int[] requests = {0};
        final int[] cached = {0};
        events.registerObserver(DashboardRequestMetricsEvent.class, event -> requests[0]++);
        events.registerObserver(DashboardPayoutStatisticsSuccessEvent.class,
                (DashboardPayoutStatisticsSuccessEvent event) -> cached[0] += event.fromDB ? 1 : 0);
        FragmentManager fragments = dashboard.getSupportFragmentManager();
        Fragment screen = fragments.findFragmentByTag(DashboardFragment.TAG);
        // Detaching and then attaching the fragment rebuilds its view; executePendingTransactions
        // runs both commits at once.
        fragments.beginTransaction().detach(screen).commit();
        fragments.beginTransaction().attach(screen).commit();
        fragments.executePendingTransactions();
        // After the first cached delivery, exactly one metrics request must have been made: the
        // rebuilt fragment shows its cached data and asks the server once.
        SellerServer.waitFor(() -> cached[0] == 1);
        assertEquals(1, requests[0]);
    }

    /**
     * Unwraps SuccessResponse.Body from GET /statistics, the object that assertCards and status
     * read.
     */
    private JsonObject statistics() throws Exception {
        return seller.get("/statistics").getAsJsonObject().getAsJsonObject("SuccessResponse").getAsJsonObject("Body");
    }

    /**
     * Reads body.part.Status.key as a string; for example, status(body, "Orders", "Pending")
     * returns the pending count.
     */
    private static String status(JsonObject body, String part, String key) {
        return body.getAsJsonObject(part).getAsJsonObject("Status").get(key).getAsString();
    }

    /**
     * Parses to float and formats with grouping and two decimals in the default locale, so "1500"
     * becomes "1,500.00".
     */
    private static String amount(JsonElement value) {
        return String.format(Locale.getDefault(), "%,.2f", Float.parseFloat(value.getAsString()));
    }

    /** The values a card shows, in order (cells of its value rows, rows of the pie chart's list). */
    private static List<String> values(Activity activity, int id) {
        List<String> result = new ArrayList<>();
        collect(activity.findViewById(id), result);
        return result;
    }

    private static void collect(View view, List<String> result) {
        // A view with one of the two value ids is taken and its children are not searched. Other
        // groups are walked depth first, so the list follows layout order.
        if (view.getId() == R.id.value_text || view.getId() == R.id.value) {
            result.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), result);
            }
        }
    }

    /** "value@x" of each entry the chart was given. */
    private static List<String> entries(Activity activity, int id) {
        List<String> result = new ArrayList<>();
        // Only the first data set is read, straight from the data the chart was given, so the
        // values can be checked without the chart being drawn.
        for (Object entry : ((Chart<?>) activity.findViewById(id)).getData().getDataSetByIndex(0).getYVals()) {
            result.add(((Entry) entry).getVal() + "@" + ((Entry) entry).getXIndex());
        }
        return result;
    }

}
