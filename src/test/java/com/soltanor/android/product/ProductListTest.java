/*
 * Robolectric tests for ProductListActivity and its pager tabs. The int given to newIntent picks
 * the tab, and Screens.list with the same index fetches that tab's RecyclerView once the pager has
 * added it. The tests page through tabs by scrolling far past the end and compare what the adapter
 * holds with the server's listing. They also use the row popup menu through Screens.openMenu and
 * Screens.pick, and check each action by the intent it starts or by the variation now stored on
 * the server. One test saves and restores the activity to check the tracked screen name.
 */
package com.soltanor.android.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.android.gms.tagmanager.TagManager;
import com.soltanor.android.R;
import com.soltanor.android.RocketApplication;
import com.soltanor.android.SellerServer;
import com.soltanor.android.db.tables.stock.Product;
import com.soltanor.android.network.api.BaseObserver;
import com.soltanor.android.network.request.VariationActivation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

    /**
     * A fresh server rule per test; each test logs in before building the list.
     */
    @Rule public SellerServer seller = new SellerServer();

    /** A18 on a fresh install: the Live tab pages to its end; the row menu shares, previews, edits, deactivates. */
    @Test
    public void liveTabPagesToTheEndAndTheRowMenuActsOnTheProduct() throws Exception {
        seller.logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class,
                ProductListActivity.newIntent(RuntimeEnvironment.getApplication(), 1, "Dashboard")).setup().get();
        RecyclerView list = Screens.list(activity, 1);
        ProductListAdapter adapter = (ProductListAdapter) list.getAdapter();
        // The first page holds 20 products. Scrolling far down loads the next page, making 22 in
        // all, and collecting ids into a set shows the two pages share no product.
        SellerServer.waitFor(() -> adapter.getProductsCount() == 20);
        list.scrollBy(0, 100000);
        SellerServer.waitFor(() -> adapter.getProductsCount() == 22);
        Set<String> ids = new HashSet<>();
        for (Product product : adapter.getProducts()) {
            ids.add(product.productId);
        }
        assertEquals(22, ids.size());
        // The list's parent is the SwipeRefreshLayout, and that view's parent holds the header,
        // which shows the total count for the tab.
        TextView header = (TextView) ((View) list.getParent().getParent()).findViewById(R.id.header);
        assertEquals("22", header.getText().toString());

        // Scrolls back so the row at position 0 has a view holder again.
        list.scrollBy(0, -100000);
        Screens.settle();
        assertEquals("Cotton T-Shirt M", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.product_title)).getText().toString());
        assertEquals(Arrays.asList("Edit", "Preview", "Share", "Deactivate"), Screens.openMenu(list, 0));
        String link = seller.get("/products/P1001").getAsJsonObject().getAsJsonObject("links").get("product").getAsString();
        Screens.pick("Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        Screens.openMenu(list, 0);
        Screens.pick("Preview");
        // Preview passes the product link under KEY_URL, and Edit passes the product id under
        // KEY_PRODUCT_ID.
        assertEquals(link, shadowOf(activity).getNextStartedActivity().getStringExtra("KEY_URL"));
        Screens.openMenu(list, 0);
        Screens.pick("Edit");
        assertEquals("P1001", shadowOf(activity).getNextStartedActivity().getStringExtra("KEY_PRODUCT_ID"));

        Screens.openMenu(list, 0);
        // Deactivate goes to the server, which then reports the variation inactive; the row's
        // status text updates in place before any refresh.
        Screens.pick("Deactivate");
        SellerServer.waitFor(() -> !variation("P1001").get("active").getAsBoolean());
        assertEquals("inactive", variation("P1001").get("status").getAsString());
        TextView status = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.status_text);
        SellerServer.waitFor(() -> status.getText().toString().equals("Inactive"));

        // After a refresh the deactivated product has left this tab, so the total drops from 22 to
        // 21 and P1001 is no longer first.
        SellerServer.pullToRefresh((View) list.getParent());
        SellerServer.waitFor(() -> header.getText().toString().equals("21"));
        assertFalse(adapter.getProducts().get(0).productId.equals("P1001"));
    }

    /** Paging keeps the server's order; the row menu offers what the status allows; activate goes to the server. */
    @Test
    public void allTabKeepsTheServerOrderAndTheMenuFollowsTheStatus() throws Exception {
        seller.logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class,
                ProductListActivity.newIntent(RuntimeEnvironment.getApplication(), 0, "Dashboard")).setup().get();
        RecyclerView list = Screens.list(activity, 0);
        ProductListAdapter adapter = (ProductListAdapter) list.getAdapter();
        SellerServer.waitFor(() -> adapter.getProductsCount() == 20);
        list.scrollBy(0, 100000);
        // Requires the item count to match the product count too, so no row beyond the 28 products
        // is left once paging ends.
        SellerServer.waitFor(() -> adapter.getProductsCount() == 28 && adapter.getItemCount() == 28);
        List<String> listed = new ArrayList<>();
        for (Product product : adapter.getProducts()) {
            listed.add(product.productId);
        }
        List<String> onServer = new ArrayList<>();
        // The server listing with limit 100 covers all 28 in one call, and its order must match
        // the adapter's order across both pages.
        for (JsonElement item : seller.get("/products?limit=100").getAsJsonObject().getAsJsonArray("items")) {
            onServer.add(item.getAsJsonObject().get("id").getAsString());
        }
        assertEquals(onServer, listed);

        list.scrollBy(0, -100000);
        Screens.settle();
        assertEquals(Arrays.asList("P1001", "P1026", "P1023"), Arrays.asList(listed.get(0), listed.get(2), listed.get(4)));
        View onSale = list.findViewHolderForAdapterPosition(listed.indexOf("P1002")).itemView;
        // A product on sale shows its original price struck through and the sale price as the
        // regular value, both with the same prefix.
        assertEquals("KSh 900.0", ((TextView) onSale.findViewById(R.id.striked_price_value)).getText().toString());
        assertEquals("KSh 790.0", ((TextView) onSale.findViewById(R.id.regular_price_value)).getText().toString());
        // The menu follows the status. Position 0 offers all four actions, position 2 only Edit,
        // and position 4 Edit and Activate, where Activate makes the server report the variation
        // as live.
        assertEquals(Arrays.asList("Edit", "Preview", "Share", "Deactivate"), Screens.openMenu(list, 0));
        assertEquals(Arrays.asList("Edit"), Screens.openMenu(list, 2));
        assertEquals(Arrays.asList("Edit", "Activate"), Screens.openMenu(list, 4));
        Screens.pick("Activate");
        SellerServer.waitFor(() -> variation("P1023").get("active").getAsBoolean());
        assertEquals("live", variation("P1023").get("status").getAsString());
    }

    /** A pull whose first page is empty ends; a later pull asks the server again. */
    @Test
    public void aRefreshToAnEmptyPageEndsAndTheNextOneLoadsAgain() throws Exception {
        // Logs in as a different seller, whose products are P2002 and its variation.
        seller.logIn("max@example.test", "max-pass-2");
        // With P2002 active, the first page for tab 3 comes back empty.
        RocketApplication.getApiService().updateActivation("P2002", "V2002", VariationActivation.newInstance(true),
                new BaseObserver<VariationActivation>() { });
        SellerServer.waitFor(() -> variation("P2002").get("active").getAsBoolean());
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class,
                ProductListActivity.newIntent(RuntimeEnvironment.getApplication(), 3, "Dashboard")).setup().get();
        RecyclerView list = Screens.list(activity, 3);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        // The spinner is forced on before the pull, so the wait shows that an empty first page
        // still ends the refresh.
        refresh.setRefreshing(true);
        SellerServer.pullToRefresh(refresh);
        SellerServer.waitFor(() -> !refresh.isRefreshing());

        // Deactivating P2002 again means the next pull must ask the server anew and list that one
        // product, instead of staying at the earlier empty result.
        RocketApplication.getApiService().updateActivation("P2002", "V2002", VariationActivation.newInstance(false),
                new BaseObserver<VariationActivation>() { });
        SellerServer.waitFor(() -> !variation("P2002").get("active").getAsBoolean());
        SellerServer.pullToRefresh(refresh);
        SellerServer.waitFor(() -> ((ProductListAdapter) list.getAdapter()).getProductsCount() == 1);
    }

    /** A18 restored after its process ended: the tab and the tracked screen name stay. */
    @Test
    public void aListRestoredAfterTheProcessEndedKeepsItsScreenName() throws Exception {
        seller.logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        Intent intent = ProductListActivity.newIntent(RuntimeEnvironment.getApplication(), 1, "Dashboard");
        ActivityController<ProductListActivity> ended = Robolectric.buildActivity(ProductListActivity.class, intent).setup();
        Screens.list(ended.get(), 1);
        Bundle state = new Bundle();
        // Saves the state, then ends the activity, as happens when the process is killed.
        ended.saveInstanceState(state).pause().stop().destroy();

        // Builds a new activity from the same intent with the saved bundle; it must still select
        // tab 1 and push Product_Listing_Live to the data layer.
        ProductListActivity restored = Robolectric.buildActivity(ProductListActivity.class, intent).setup(state).get();
        Screens.list(restored, 1);
        Screens.settle();
        assertEquals("Product_Listing_Live", TagManager.getInstance(restored).getDataLayer().get("screenName"));
    }

    /**
     * Takes a product id, unlike the details test's helper, and returns the product's first
     * variation.
     */
    private JsonObject variation(String productId) throws Exception {
        return seller.get("/products/" + productId).getAsJsonObject().getAsJsonArray("variations").get(0).getAsJsonObject();
    }
}
