/*
 * Checks the payout screen against the server's /payout answer. The bar chart must show one bar
 * per statement in date order, and the pager one page per statement with its balances, both fresh
 * and on reopening over cached statements. Also checks the screen with the server stopped, empty
 * or from cache, and that after a recreate the activity holds only the container fragment.
 * assertShows builds the expected labels and texts from the JSON; bars and pageText read what is
 * shown; waitFor polls until the asynchronous loads land.
 */
package com.soltanor.android.payout;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soltanor.android.R;
import com.soltanor.android.SellerServer;
import com.soltanor.android.db.tables.payout.PayoutStatement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PayoutTest {

    @Rule
    public SellerServer seller = new SellerServer();

    @Test
    public void weeklyStatementsShowInTheChartAndThePagerFreshAndAgainAfterTheCachedOnes() throws Exception {
        seller.logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        // The statements are taken from the end of the server's array backwards, so index 0 here
        // is the server's last statement.
        JsonArray newestFirst = seller.get("/payout").getAsJsonObject().getAsJsonObject("SuccessResponse")
                .getAsJsonObject("Body").getAsJsonObject("PayoutStatus").getAsJsonArray("Statement");
        List<JsonObject> statements = new ArrayList<>();
        for (int i = newestFirst.size() - 1; i >= 0; i--) {
            statements.add(newestFirst.get(i).getAsJsonObject());
        }

        assertShows(open(), statements);
        // The id of the first statement stored by the first visit. It lets the wait below tell
        // cached pages from those built after the server's answer was stored again.
        final long cached = PayoutStatement.manager.getAll().get(0).getId();
        PayoutActivity again = open();
        final ViewPager pager = (ViewPager) again.findViewById(R.id.payout_viewpager);
        // cached statements first, then the pages of those the server's answer stored anew
        SellerServer.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0
                && ((PayoutPagerAdapter) pager.getAdapter()).getItemId(0) != cached
                && ((PayoutPagerAdapter) pager.getAdapter()).getItemId(0) == PayoutStatement.manager.getAll().get(0).getId());
        assertShows(again, statements);
    }

    @Test
    public void withoutServerTheScreenIsEmptyOrKeepsTheCachedStatements() throws Exception {
        seller.logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        seller.server.stop();
        final PayoutActivity empty = open();
        // The chart's data becomes non-null once the failed load has been handled, so the zero
        // counts are not read too early.
        SellerServer.waitFor(() -> ((BarChart) empty.findViewById(R.id.payout_chart)).getData() != null);
        assertEquals(0, bars(empty).size());
        assertEquals(0, ((ViewPager) empty.findViewById(R.id.payout_viewpager)).getAdapter().getCount());

        seller.server = sellerapi.SellerApiServer.start(sellerapi.SellerApiServer.DEFAULT_PORT);
        seller.logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        final PayoutActivity fresh = open();
        SellerServer.waitFor(() -> bars(fresh).size() > 0);
        // Stopping the server after a fresh load leaves only what that load stored. The next
        // screen must show those bars unchanged.
        seller.server.stop();
        final PayoutActivity cached = open();
        SellerServer.waitFor(() -> pageText(cached, 0, R.id.total_payout_value).length() > 0);
        assertEquals(bars(fresh), bars(cached));
    }

    @Test
    public void thePagesBelongToTheScreenNotTheActivityAlsoAfterARotation() throws Exception {
        seller.logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        ActivityController<PayoutActivity> screen = Robolectric.buildActivity(PayoutActivity.class,
                PayoutActivity.newIntent(RuntimeEnvironment.getApplication(), "Dashboard")).setup();
        SellerServer.waitFor(() -> bars(screen.get()).size() > 0);
        final long cached = PayoutStatement.manager.getAll().get(0).getId();
        // recreate rebuilds the activity as a rotation does. The wait needs page 0 to carry a
        // newly stored statement and show its total.
        final PayoutActivity rotated = screen.recreate().get();
        final ViewPager pager = (ViewPager) rotated.findViewById(R.id.payout_viewpager);
        SellerServer.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0
                && ((PayoutPagerAdapter) pager.getAdapter()).getItemId(0) != cached
                && pageText(rotated, 0, R.id.total_payout_value).length() > 0);
        FragmentManager fragments = rotated.getSupportFragmentManager();
        // Only the container fragment may be registered with the activity, so the pages must live
        // in the container's child fragments.
        assertEquals(Arrays.asList(fragments.findFragmentByTag(PayoutContainerFragment.S_TAG)), fragments.getFragments());
    }

    private static PayoutActivity open() {
        return Robolectric.buildActivity(PayoutActivity.class,
                PayoutActivity.newIntent(RuntimeEnvironment.getApplication(), "Dashboard")).setup().get();
    }

    /** Bars in date order labelled with their week, and each page with its statement's figures. */
    private static void assertShows(final PayoutActivity payouts, List<JsonObject> statements) throws Exception {
        // Parses the server's date-time strings, whatever the default locale.
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < statements.size(); i++) {
            JsonObject statement = statements.get(i);
            // Expected bar text is the start month's short name, a newline, start day and end day
            // joined by a dash, a space, the payout as a float, then @ and the bar index. This
            // matches how bars joins label, value and x index. For example, a payout of 1200.5 as
            // the first bar ends in "1200.5@0".
            expected.add(String.format(Locale.US, "%1$tb\n%1$te-%2$te %3$s@%4$d", server.parse(statement.get("StartDate").getAsString()),
                    server.parse(statement.get("EndDate").getAsString()), Float.parseFloat(statement.get("Payout").getAsString()), i));
        }
        SellerServer.waitFor(() -> bars(payouts).size() == statements.size());
        assertEquals(expected, bars(payouts));

        // keys and texts are paired by index, so the Payout key goes to the total payout view.
        String[] keys = {"OpeningBalance", "Subtotal1", "Subtotal2", "ClosingBalance", "Payout"};
        int[] texts = {R.id.opening_balance_value, R.id.first_sub_total_value, R.id.second_sub_total, R.id.closing_balance,
                R.id.total_payout_value};
        for (int page = 0; page < statements.size(); page++) {
            for (int i = 0; i < keys.length; i++) {
                float value = Float.parseFloat(statements.get(page).get(keys[i]).getAsString());
                // Payout is shown as a plain number and the other figures with a KSh prefix, both
                // grouped with one decimal. Under an English default locale, 12345.67 reads KSh
                // 12,345.7.
                final String shown = i == keys.length - 1 ? String.format("%,.1f", value) : String.format("KSh %,.1f", value);
                // Final copies of the loop values are taken for the lambda.
                final int p = page;
                final int text = texts[i];
                SellerServer.waitFor(() -> shown.equals(pageText(payouts, p, text)));
            }
        }
        SellerServer.waitFor(() -> "Total payout (KES)".equals(pageText(payouts, 0, R.id.total_payout_label)));
    }

    private static List<String> bars(PayoutActivity payouts) {
        BarData data = ((BarChart) payouts.findViewById(R.id.payout_chart)).getData();
        List<String> result = new ArrayList<>();
        // Only the first data set is read; without chart data this returns an empty list.
        for (int i = 0; data != null && i < data.getDataSetByIndex(0).getYVals().size(); i++) {
            Entry entry = data.getDataSetByIndex(0).getYVals().get(i);
            result.add(data.getXVals().get(i) + " " + entry.getVal() + "@" + entry.getXIndex());
        }
        return result;
    }

    /** A text of the page the pager shows after the user swiped to it. */
    private static String pageText(PayoutActivity payouts, int page, int id) {
        ViewPager pager = (ViewPager) payouts.findViewById(R.id.payout_viewpager);
        // Moving without smooth scrolling puts the wanted page at the pager's scroll offset, so it
        // is the child whose left edge equals that offset.
        pager.setCurrentItem(page, false);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX() && child.findViewById(id) != null) {
                return ((TextView) child.findViewById(id)).getText().toString();
            }
        }
        // A page not laid out yet, or one without the view, gives an empty string, so callers keep
        // waiting.
        return "";
    }
}
