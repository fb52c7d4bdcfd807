/*
 * Stores a product parsed from server-shaped JSON through `Product.manager.update`, then updates
 * it again. The checks cover the dropped variation, the replaced image widths, the counts by
 * status and search, and a refused update with no partial write. A second test updates one
 * variation with no price and checks that it keeps its currency, and that a competition record
 * with no figures is not valid.
 */
package com.soltanor.android.db;


import com.google.gson.GsonBuilder;
import com.soltanor.android.core.Prefs;
import com.soltanor.android.db.tables.Image;
import com.soltanor.android.db.tables.stock.CompetitionInfo;
import com.soltanor.android.db.tables.stock.Product;
import com.soltanor.android.db.tables.stock.ProductVariation;
import com.soltanor.android.network.response.ProductResponse;
import com.soltanor.android.network.response.VariationResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ProductModelManagerTest {

    @Before
    public void setUp() {
        // Runs before each test. The image url in the JSON has no scheme, and the stored thumbnail
        // is expected back with http.
        Prefs.setBaseUrl("http://localhost:8089");
    }

    private static String variation(String id, String status, String date) {
        // "active" is true only for the status "live". The date fragment is appended as given, so
        // passing "" leaves the date field out. Each variation holds an inventory of 5.
        return "{'id':'" + id + "','sku_seller':'SKU-" + id + "','title':'Shirt " + id + "',"
                + "'active':" + status.equals("live") + ",'status':'" + status + "','inventory_quantity':5,"
                + "'price':{'original':20,'currency':{'iso_code':'KES','format':'KES %P%'}}" + date + "}";
    }

    /** Parses a product in the server's JSON names with the API's Gson setup. */
    private static ProductResponse product(String widths, String... variations) {
        // The image url keeps its %width% marker, and widths is a comma list such as "100,200".
        String json = ("{'id':'P1','title':'Blue Shirt','links':{'product':'http://localhost/p1'},"
                + "'images':[{'id':'im1','url':'//localhost/p1-%width%.jpg','widths':[" + widths + "]}],"
                + "'variations':[" + String.join(",", variations) + "]}").replace('\'', '"');
        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(json, ProductResponse.class);
    }

    @Test
    public void aStoredProductIsUpdatedWithOneVariationGone() {
        String dated = ",'date':'2016-03-01 10:00:00'";
        // Two variations are stored: V1 live and V2 inactive.
        Product stored = Product.manager.update(product("100,200",
                variation("V1", "live", dated), variation("V2", "inactive", dated)));
        assertEquals("http://localhost/p1-%width%.jpg", stored.thumbUrl);
        assertEquals(2, stored.getVariations().size());
        // These are product counts, not variation counts. The one product counts as active and not
        // as inactive, even though V2 is inactive.
        assertEquals(1, Product.manager.getByStatus("active", 0, 20, null).totalCount);
        assertEquals(0, Product.manager.getByStatus("inactive", 0, 20, null).totalCount);
        // A null status with "blue" matches the title "Blue Shirt" despite the capitals.
        assertEquals(1, Product.manager.getByStatus(null, 0, 20, "blue").totalCount);

        // The second update lists only V1 and a single width of 300.
        Product.manager.update(product("300", variation("V1", "live", dated)));
        stored = Product.manager.getByProductId("P1");
        assertEquals(1, Product.manager.getCount());
        assertEquals(1, stored.getVariations().size());
        // The inventory of 5 comes from V1, the only variation left.
        assertEquals(5, stored.getInventoryQuantity());
        // The image widths are replaced: one width remains where there were two.
        assertEquals(1, Image.manager.getProductImages("P1").get(0).getWidths().size());

        try {
            // A variation without its date makes the update throw an `AssertionError`. The catch
            // checks that the product still shows "live", so none of the refused update was
            // written.
            Product.manager.update(product("300", variation("V1", "sold_out", "")));
            fail("a variation without its date was stored");
        } catch (AssertionError expected) {
            assertEquals("live", Product.manager.getByProductId("P1").getStatus());
        }
    }

    @Test
    public void aVariationWithoutPriceFiguresKeepsItsCurrencyAndShowsNoCompetition() {
        String dated = ",'date':'2016-03-01 10:00:00'";
        ProductVariation stored = Product.manager.update(product("100", variation("V1", "live", dated))).getVariation("V1");
        // The lazy pattern removes the price object up to the "}}" that closes its currency and
        // the price itself. This leaves an update with no price at all.
        String noPrice = variation("V1", "inactive", dated).replaceAll(",'price':\\{.*?\\}\\}", "").replace('\'', '"');
        ProductVariation.manager.update(stored, new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
                .fromJson(noPrice, VariationResponse.class));
        ProductVariation updated = Product.manager.getByProductId("P1").getVariation("V1");
        assertEquals("inactive", updated.status);
        // The currency from the first store survives an update that carries no price.
        assertEquals("KES", updated.currency.isoCode);

        // A competition record saved with no price figures reports that it is not valid.
        CompetitionInfo unpriced = new CompetitionInfo();
        unpriced.variation = updated;
        unpriced.save();
        assertFalse(updated.getCompetitionInfo().isValid());
    }
}
