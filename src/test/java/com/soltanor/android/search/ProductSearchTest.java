/*
 * Robolectric test for ProductSearchActivity. The search helper types a term and sends an Enter
 * key, and listed reads the product ids from the fragment tagged ContentFragment. Those ids are
 * compared with what the server returns for the same term. Clearing the field shows the history
 * list, whose items rerun a search, and the delete button empties the stored history.
 */
package com.soltanor.android.search;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.soltanor.android.R;
import com.soltanor.android.SellerServer;
import com.soltanor.android.db.tables.stock.Product;
import com.soltanor.android.db.tables.stock.ProductSearchHistory;
import com.soltanor.android.product.ProductListAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductSearchTest {

    @Rule public SellerServer seller = new SellerServer();

    /** A19: each search lists the server's matches for its own term; the terms come back as history. */
    @Test
    public void searchesListTheServerMatchesAndComeBackFromTheHistory() throws Exception {
        seller.logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        ProductSearchActivity search = Robolectric.buildActivity(ProductSearchActivity.class,
                ProductSearchActivity.newIntent(RuntimeEnvironment.getApplication(), "Product_Listing")).setup().get();

        // A broad term fills exactly one page of 20, which must equal the first 20 of the server's
        // matches in order.
        search(search, "a");
        SellerServer.waitFor(() -> listed(search).size() == 20);
        assertEquals(onServer("a").subList(0, 20), listed(search));
        search(search, "mug");
        // Waits for the match and then settles, so the check that it is the only result is not run
        // before a replaced list arrives.
        SellerServer.waitFor(() -> listed(search).contains("P1004"));
        settle(search);
        assertEquals(Arrays.asList("P1004"), listed(search));

        search.findViewById(R.id.clear_button).performClick();
        settle(search);
        ListView history = (ListView) search.findViewById(R.id.history_list);
        // History lists the newest term first.
        assertEquals("mug", history.getAdapter().getItem(0).toString());
        assertEquals("a", history.getAdapter().getItem(1).toString());
        // Tapping the older term reruns its search and puts it back into the field.
        history.performItemClick(null, 1, 1);
        SellerServer.waitFor(() -> listed(search).size() == 20);
        assertEquals(onServer("a").subList(0, 20), listed(search));
        assertEquals("a", ((EditText) search.findViewById(R.id.search_edit)).getText().toString());

        search.findViewById(R.id.clear_button).performClick();
        settle(search);
        search.findViewById(R.id.delete_history_button).performClick();
        settle(search);
        assertTrue(ProductSearchHistory.manager.getAll().isEmpty());
    }

    private static void settle(ProductSearchActivity search) {
        shadowOf(search.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void search(ProductSearchActivity search, String term) {
        EditText field = (EditText) search.findViewById(R.id.search_edit);
        field.setText(term);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Runs the work the Enter key posted on the main looper.
        shadowOf(search.getMainLooper()).idle();
    }

    /**
     * Returns an empty list while the results fragment is absent or the adapter has no products
     * yet, so waitFor can poll this before any result exists.
     */
    private static List<String> listed(ProductSearchActivity search) {
        List<String> ids = new ArrayList<>();
        if (search.getSupportFragmentManager().findFragmentByTag("ContentFragment") == null) {
            return ids;
        }
        RecyclerView list = (RecyclerView) search.getSupportFragmentManager().findFragmentByTag("ContentFragment")
                .getView().findViewById(R.id.seller_products_recycler_view);
        List<Product> products = ((ProductListAdapter) list.getAdapter()).getProducts();
        for (Product product : products == null ? new ArrayList<Product>() : products) {
            ids.add(product.productId);
        }
        return ids;
    }

    private List<String> onServer(String term) throws Exception {
        List<String> ids = new ArrayList<>();
        // Ids come in the server's match order for the term.
        for (JsonElement item : seller.get("/products?q=" + term).getAsJsonObject().getAsJsonArray("items")) {
            ids.add(item.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }
}
