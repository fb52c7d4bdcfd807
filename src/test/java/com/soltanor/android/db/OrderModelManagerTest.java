/*
 * Stores orders parsed from server-shaped JSON through `Order.manager.update`, then reads them
 * back by status, page and search text, and by server id. The `order` helper writes one order with
 * single quotes. The `store` helper wraps the orders in a page with a currency, swaps the quotes,
 * parses the page with Gson and saves each order. A second test stores the same order id twice to
 * show that the stored order is replaced, and checks that an order missing its tracking code is
 * not stored.
 */
package com.soltanor.android.db;


import com.google.gson.GsonBuilder;
import com.soltanor.android.db.tables.orders.Order;
import com.soltanor.android.db.tables.stock.OrderListContainer;
import com.soltanor.android.network.response.OrderListResponseWrapper;
import com.soltanor.android.network.response.OrderResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class OrderModelManagerTest {

    /** One order in the server's JSON names; the item ids are "i" + id + each suffix. */
    private static String order(int id, String status, String customer, String... itemSuffixes) {
        // Items are joined with commas, and the first one gets no leading comma. For example,
        // `order(3, ..., "a", "b")` gives two items whose ids are "i3a" and "i3b".
        StringBuilder items = new StringBuilder();
        for (String suffix : itemSuffixes) {
            items.append(items.length() > 0 ? "," : "").append("{'id':'i").append(id).append(suffix)
                    .append("','seller_sku':'SKU','name':'Shirt','status':'").append(status)
                    .append("','unit_price':20.0,'shipping_fee':2.5}");
        }
        // The day of the date is "0" plus the id, so ids must stay between 1 and 9 to give a valid
        // day. A higher id therefore also means a later date.
        return ("{'id':'" + id + "','order_nr':'N" + id + "','date':'2016-03-0" + id + " 10:00:00',"
                + "'total':22.5,'tracking_code':'','payment_method':'CashOnDelivery',"
                + "'all_statuses':['" + status + "'],"
                + "'customer':{'first_name':'" + customer + "','last_name':'Doe','phone':'0700'},"
                + "'address_shipping':{'first_name':'" + customer + "','address1':'1 Road','city':'Town'},"
                + "'address_billing':{'first_name':'" + customer + "','address1':'2 Road','city':'Town'},"
                + "'document_urls':{'invoice':'http://localhost/invoice'},"
                + "'items':[" + items + "]}");
    }

    /** Parses an order list page as RetrofitApiService does and stores it as OrdersController does. */
    private static void store(String... orders) {
        // Every single quote becomes a double quote, so no value passed in may contain an
        // apostrophe.
        String json = ("{'currency':{'iso_code':'KES','format':'KES %P%'},'items':["
                + String.join(",", orders) + "]}").replace('\'', '"');
        // The date format must match the 'date' strings, or Gson fails to parse the page.
        OrderListResponseWrapper page = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
                .fromJson(json, OrderListResponseWrapper.class);
        for (OrderResponse response : page.getItems()) {
            // Each order takes the page's currency before it is saved. The later check on
            // `getCurrency().format` depends on this.
            response.setCurrencyResponse(page.getCurrency());
            Order.manager.update(response);
        }
    }

    @Test
    public void storedOrdersAreReadBackByStatusPageAndSearch() {
        store(order(1, "pending", "Alice", "a"), order(2, "pending", "Bob", "a"),
                order(3, "pending", "Carla", "a", "b"), order(4, "delivered", "Dan", "a"),
                order(5, "shipped", "Alina", "a"));

        // The pending orders are 1, 2 and 3. Offset 0 with size 2 returns 3 and then 2, newest
        // first, while `totalCount` still counts all 3.
        OrderListContainer firstPage = Order.manager.getByStatus("pending", 0, 2, null);
        assertEquals(3, firstPage.totalCount);
        assertEquals("3", firstPage.orders.get(0).getOrderId());
        assertEquals("2", firstPage.orders.get(1).getOrderId());
        // Offset 2 with size 2 leaves only order 1.
        OrderListContainer secondPage = Order.manager.getByStatus("pending", 2, 2, null);
        assertEquals(1, secondPage.orders.size());
        assertEquals("1", secondPage.orders.get(0).getOrderId());

        // Order 4 was stored as "delivered" but is found under "completed", so the status filter
        // groups server statuses.
        assertEquals("4", Order.manager.getByStatus("completed", 0, 10, null).orders.get(0).getOrderId());
        // A null status searches every status. "ali" matches Alice (1) and Alina (5) despite the
        // capitals, and 5 comes first.
        OrderListContainer found = Order.manager.getByStatus(null, 0, 10, "ali");
        assertEquals(2, found.totalCount);
        assertEquals("5", found.orders.get(0).getOrderId());
        // Status and search combine: of Alice and Alina, only Alice's order is pending.
        OrderListContainer pendingFound = Order.manager.getByStatus("pending", 0, 10, "ali");
        assertEquals(1, pendingFound.totalCount);
        assertEquals("1", pendingFound.orders.get(0).getOrderId());

        Order stored = Order.manager.getByOrderId("3");
        assertEquals(2, stored.getItems().size());
        // Two items with a shipping fee of 2.5 each give 5.
        assertEquals(5f, stored.getTotalShippingCost(), 0f);
        assertEquals("KES %P%", stored.getCurrency().format);
        // The text is first name, address1, an empty line and city, each ending with a newline.
        // The empty line stands for a field the JSON does not give.
        assertEquals("Carla\n2 Road\n\nTown\n", stored.getBillingAddressText());
    }

    @Test
    public void anOrderIsUpdatedByServerIdAndRefusedWithoutItsTrackingCode() {
        store(order(1, "pending", "Alice", "a", "b"));
        // The same order id comes again with only item "b", so the stored items are replaced, not
        // merged.
        store(order(1, "ready_to_ship", "Alice", "b"));

        assertEquals(1, Order.manager.getCount());
        Order stored = Order.manager.getByOrderId("1");
        assertEquals("ready_to_ship", stored.getStatus());
        assertEquals(1, stored.getItems().size());
        assertEquals("i1b", stored.getItems().get(0).getItemId());

        try {
            // Dropping the tracking_code field makes storing throw an `AssertionError`. The catch
            // then checks that nothing was saved for order 2.
            store(order(2, "pending", "Bob", "a").replace("'tracking_code':'',", ""));
            fail("an order without a tracking code was stored");
        } catch (AssertionError expected) {
            assertNull(Order.manager.getByOrderId("2"));
        }
    }
}
