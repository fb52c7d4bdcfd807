/*
 * Stores dashboard and payout statistics parsed from server-shaped JSON and checks that each
 * update replaces the previous snapshot whole. A dashboard update whose Orders block is missing
 * throws, and the earlier snapshot is kept. Payout updates replace the stored statements, and
 * `getAll` returns them with S1 first.
 */
package com.soltanor.android.db;


import com.activeandroid.query.Select;
import com.google.gson.GsonBuilder;
import com.soltanor.android.db.tables.dashboard.DashboardOrder;
import com.soltanor.android.db.tables.dashboard.DashboardProduct;
import com.soltanor.android.db.tables.dashboard.DashboardStatistic;
import com.soltanor.android.db.tables.payout.PayoutStatement;
import com.soltanor.android.db.tables.payout.PayoutStatistics;
import com.soltanor.android.network.response.DashboardStatisticsResponse;
import com.soltanor.android.network.response.PayoutStatisticsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class SnapshotModelManagersTest {

    /**
     * The key is capitalised, as in both statistics bodies.
     */
    private static final String CURRENCY = "'Currency':{'iso_code':'KES','format':'KES %P%'}";

    /** Parses a response in the server's JSON names with the API's Gson setup. */
    private static <T> T parse(String body, Class<T> type) {
        // Wraps the body in the SuccessResponse and Body envelope, then swaps single quotes for
        // double quotes before parsing.
        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
                .fromJson(("{'SuccessResponse':{'Body':{" + body + "}}}").replace('\'', '"'), type);
    }

    /**
     * `live` sets the live product count. `orders` is either a whole "'Orders':{...}," fragment,
     * comma included, or "" to leave the block out.
     */
    private static DashboardStatisticsResponse statistics(int live, String orders) {
        return parse("'Products':{'Total':'9','Status':{'Live':'" + live + "','Inactive':'1','SoldOut':'0'}},"
                + orders + "'AccountHealth':{},'OrderAmountTotal':'120.5'," + CURRENCY,
                DashboardStatisticsResponse.class);
    }

    private static PayoutStatisticsResponse payout(String... starts) {
        StringBuilder statements = new StringBuilder();
        for (String start : starts) {
            // Each statement is numbered "S" plus its start, with the start as the day of its
            // date, so starts must be the digits 1 to 9.
            statements.append(statements.length() > 0 ? "," : "").append("{'StatementNumber':'S").append(start)
                    .append("','StartDate':'2016-03-0").append(start).append(" 00:00:00','Payout':'100.5'}");
        }
        return parse("'PayoutStatus':{'Statement':[" + statements + "]}," + CURRENCY, PayoutStatisticsResponse.class);
    }

    @Test
    public void dashboardAndPayoutSnapshotsAreReplacedWhole() {
        String orders = "'Orders':{'Total':'4','Status':{'Pending':'2','ReadyToShip':'1','Delivered':'1'}},";
        DashboardStatistic.manager.update(statistics(3, orders));
        DashboardStatistic.manager.update(statistics(7, orders));
        // After two updates there is still one product row, holding the second snapshot's live
        // count of 7.
        assertEquals(1, new Select().from(DashboardProduct.class).count());
        assertEquals(7, DashboardStatistic.manager.getModel().getProduct().live);
        assertEquals(2, DashboardStatistic.manager.getModel().getOrder().pending);

        try {
            // Without Orders, the update throws a `RuntimeException`. The count of 7 and the
            // single order row show that the old snapshot was left in place.
            DashboardStatistic.manager.update(statistics(5, ""));
            fail("a snapshot without orders was stored");
        } catch (RuntimeException expected) {
            assertEquals(7, DashboardStatistic.manager.getModel().getProduct().live);
            assertEquals(1, new Select().from(DashboardOrder.class).count());
        }

        PayoutStatistics.manager.update(payout("2", "1"));
        // The statements come in as 2 and then 1, yet `getAll` puts S1 first.
        assertEquals("S1", PayoutStatement.manager.getAll().get(0).getNumber());
        PayoutStatistics.manager.update(payout("3"));
        // The second payout, with one statement, replaces both earlier ones.
        assertEquals(1, PayoutStatement.manager.getAll().size());
        assertEquals("KES", PayoutStatistics.manager.getPayoutStatistics().getCurrencyIso());
    }
}
