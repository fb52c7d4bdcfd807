/*
 * Robolectric tests that drive ProductDetailsActivity against the server run by the SellerServer
 * rule. Each test logs in, opens a product's variation screen and acts on it as a seller would:
 * refreshing, toggling the activation switch, editing and saving the form, previewing and sharing,
 * and recreating the screen. The test then checks both the views and the variation the server now
 * holds. The open helper builds the activity and waits until the price field has text before a
 * test touches the form. The variation helper reads the stored variation back from the server so
 * results can be checked beyond the screen.
 */
package com.soltanor.android.product;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.soltanor.android.R;
import com.soltanor.android.RocketApplication;
import com.soltanor.android.SellerServer;
import com.soltanor.android.network.api.BaseObserver;
import com.soltanor.android.network.request.VariationActivation;
import com.soltanor.android.product.events.ProductStatusChangedEvent;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import roboguice.event.EventListener;

import static com.soltanor.android.SellerServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest {

    /**
     * A fresh rule instance serves each test; every test here calls logIn on it before building an
     * activity.
     */
    @Rule public SellerServer seller = new SellerServer();

    /** A20 on a fresh install: refresh and the switch follow the server; price, sale, dates and stock are saved. */
    @Test
    public void detailsRefreshSwitchAndSavePriceSaleDatesAndStock() throws Exception {
        seller.logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        ProductDetailsActivity details = open("P1002", "V1002");
        assertEquals("Steel Water Bottle", text(details, R.id.product_title));
        assertEquals("790.0", text(details, R.id.sale_price_edit_text));
        assertEquals("2099-12-31", text(details, R.id.sale_end_date_text));

        // Changes activation through the API service directly, not through the screen, so the open
        // screen shows stale data until the pull-to-refresh below makes it fetch again.
        RocketApplication.getApiService().updateActivation("P1002", "V1002", VariationActivation.newInstance(false),
                new BaseObserver<VariationActivation>() { });
        SellerServer.waitFor(() -> !variation("V1002").get("active").getAsBoolean());
        SellerServer.pullToRefresh(details.findViewById(R.id.swipe_refresh_container));
        SellerServer.waitFor(() -> text(details, R.id.status_text).equals("Inactive"));
        SwitchCompat active = (SwitchCompat) details.findViewById(R.id.activation_switch);
        assertFalse(active.isChecked());
        // The switch starts unchecked after the refresh, so this click turns it on and the screen
        // sends the activation to the server.
        active.performClick();
        SellerServer.waitFor(() -> variation("V1002").get("active").getAsBoolean());
        SellerServer.waitFor(() -> text(details, R.id.status_text).equals("Live"));

        // Typed values stay on the screen only; nothing reaches the server until save_changes is
        // clicked.
        type(details, R.id.price_edit_text, "950");
        type(details, R.id.sale_price_edit_text, "850");
        type(details, R.id.stock_edit_text, "12");
        // Tapping the end-date row shows a DatePickerDialog under the tag looked up below; settle
        // lets the fragment transaction run first.
        details.findViewById(R.id.sale_end_date_container).performClick();
        Screens.settle();
        DatePickerDialog picker = (DatePickerDialog) details.getFragmentManager().findFragmentByTag("DatePickerDialog");
        // The month argument is zero-based, so 5 appears as month 06 in the text asserted below.
        picker.onDayOfMonthSelected(2030, 5, 30);
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        Screens.settle();
        assertEquals("2030-06-30", text(details, R.id.sale_end_date_text));
        // A successful save finishes the activity with DATA_HAS_BEEN_CHANGED, so waiting for
        // isFinishing also waits for the save to complete.
        details.findViewById(R.id.save_changes).performClick();
        SellerServer.waitFor(details::isFinishing);
        assertEquals(ProductDetailsActivity.DATA_HAS_BEEN_CHANGED, shadowOf(details).getResultCode());
        JsonObject saved = variation("V1002");
        assertEquals(950.0, saved.getAsJsonObject("price").get("original").getAsDouble(), 0);
        assertEquals(850.0, saved.getAsJsonObject("price").get("sale").getAsDouble(), 0);
        // The start date is never edited in this test; this pins the value the save leaves on the
        // server.
        assertEquals("2020-01-01", saved.get("sale_start_date").getAsString());
        assertEquals("2030-06-30", saved.get("sale_end_date").getAsString());
        assertEquals(12, saved.get("inventory_quantity").getAsInt());
    }

    /** A21 from the details of a product fetched from the server: its web page, shared from the menu. */
    @Test
    public void previewShowsTheProductPageAndSharesItsLink() throws Exception {
        seller.logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        ProductDetailsActivity details = open("P1001", "V1001");
        details.findViewById(R.id.view_product).performClick();
        Screens.settle();
        // The view_product button starts an activity; its captured intent is replayed below to
        // build the preview screen.
        Intent preview = shadowOf(details).getNextStartedActivity();
        assertNotNull(preview);
        // The expected link is read from the product's links.product field on the server, not
        // hard-coded.
        String link = seller.get("/products/P1001").getAsJsonObject().getAsJsonObject("links").get("product").getAsString();

        ProductViewActivity view = Robolectric.buildActivity(ProductViewActivity.class, preview).setup().get();
        Screens.settle();
        assertEquals("Cotton T-Shirt", view.getSupportActionBar().getTitle());
        assertEquals(link, shadowOf((WebView) view.findViewById(R.id.web_view)).getLastLoadedUrl());
        shadowOf(view).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(view).getNextStartedActivity();
        // Sharing starts a chooser whose wrapped EXTRA_INTENT carries the link as EXTRA_TEXT.
        assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The form's checks and the switch's refusals; a save without a sale price goes through. */
    @Test
    public void formChecksAndActivationRefusals() throws Exception {
        seller.logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        ProductDetailsActivity details = open("P1023", "V1023");
        SwitchCompat active = (SwitchCompat) details.findViewById(R.id.activation_switch);
        type(details, R.id.stock_edit_text, "0");
        // A real touch, not performClick as elsewhere, so the switch's touch handling runs. With
        // stock at 0 it is refused with a toast, and the switch stays off.
        touch(active);
        assertEquals("A product without stock cannot be activated", ShadowToast.getTextOfLatestToast());
        assertFalse(active.isChecked());

        type(details, R.id.stock_edit_text, "6");
        // An empty price blocks the save and puts an error on the price field.
        type(details, R.id.price_edit_text, "");
        details.findViewById(R.id.save_changes).performClick();
        Screens.settle();
        assertNotNull(((EditText) details.findViewById(R.id.price_edit_text)).getError());
        type(details, R.id.price_edit_text, "1400");
        // A sale price equal to the price is refused: it must be strictly lower. The screen stays
        // open, and the server still holds the earlier price of 1500.
        type(details, R.id.sale_price_edit_text, "1400");
        details.findViewById(R.id.save_changes).performClick();
        Screens.settle();
        assertEquals("The sale price must be lower than the price", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
        assertEquals(1500.0, variation("V1023").getAsJsonObject("price").get("original").getAsDouble(), 0);

        // With the sale price cleared, the save goes through, and the saved price object has no
        // sale key at all, not a zero.
        type(details, R.id.sale_price_edit_text, "");
        details.findViewById(R.id.save_changes).performClick();
        SellerServer.waitFor(details::isFinishing);
        assertEquals(1400.0, variation("V1023").getAsJsonObject("price").get("original").getAsDouble(), 0);
        assertNull(variation("V1023").getAsJsonObject("price").get("sale"));

        ProductDetailsActivity soldOut = open("P1026", "V1026");
        // A sold-out variation shows that status and a disabled switch, so it can't be toggled
        // from here.
        assertEquals("Sold out", text(soldOut, R.id.status_text));
        assertFalse(((SwitchCompat) soldOut.findViewById(R.id.activation_switch)).isEnabled());
    }

    /** A20 recreated, e.g. on rotation: the unsaved input stays and the product is still shown. */
    @Test
    public void recreatedDetailsKeepTheUnsavedInput() throws Exception {
        seller.logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        // Kept as an ActivityController so the screen can be recreated; after recreate,
        // screen.get() returns the new instance, so views are looked up again each time.
        ActivityController<ProductDetailsActivity> screen = Robolectric.buildActivity(ProductDetailsActivity.class,
                ProductDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), "P1003", "V1003", "Product_Listing")).setup();
        // Waits until the load has filled the price field, so the typed value comes after the
        // loaded one.
        SellerServer.waitFor(() -> screen.get().findViewById(R.id.price_edit_text) != null
                && text(screen.get(), R.id.price_edit_text).length() > 0);
        Screens.settle();
        type(screen.get(), R.id.price_edit_text, "990");
        screen.recreate();
        Screens.settle();
        assertEquals("990", text(screen.get(), R.id.price_edit_text));
        assertEquals("Canvas Tote Bag", text(screen.get(), R.id.product_title));
        assertEquals("Live", text(screen.get(), R.id.status_text));
    }

    /** A variation the product lacks: the screen opens, and its refresh fails as any failed refresh. */
    @Test
    public void aVariationTheProductLacksOpensWithoutCrash() throws Exception {
        seller.logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        // Pairs P1003 with V1001, a variation that the variation helper maps to P1001, so this
        // product lacks it.
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class,
                ProductDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), "P1003", "V1001", "Product_Listing")).setup().get();
        // The failed refresh shows the no-connection panel, as any failed refresh does, and the
        // activity stays open instead of finishing.
        SellerServer.waitFor(() -> details.findViewById(R.id.no_internet_connection_panel) != null
                && details.findViewById(R.id.no_internet_connection_panel).getVisibility() == View.VISIBLE);
        assertFalse(details.isFinishing());
    }

    /** A switch change that fails rolls the switch back without sending another change. */
    @Test
    public void aFailedSwitchChangeRollsBackWithoutAnotherChange() throws Exception {
        seller.logIn(SellerServer.EMAIL, SellerServer.PASSWORD);
        ProductDetailsActivity details = open("P1003", "V1003");
        List<Boolean> sent = new ArrayList<>();
        // Records the isChecked value of each ProductStatusChangedEvent the screen raises, so the
        // test can count the changes it sends.
        details.mEventManager.registerObserver(ProductStatusChangedEvent.class,
                (EventListener<ProductStatusChangedEvent>) event -> sent.add(event.isChecked));
        // With the server stopped, the switch's request fails.
        seller.server.stop();
        SwitchCompat active = (SwitchCompat) details.findViewById(R.id.activation_switch);
        active.performClick();
        // The click first unchecks the switch; waiting for it to be checked again waits for the
        // rollback. The single false recorded shows that the rollback raised no second change.
        SellerServer.waitFor(active::isChecked);
        Screens.settle();
        assertEquals(Arrays.asList(false), sent);
    }

    private JsonObject variation(String variationId) throws Exception {
        // Derives the product id by replacing the first character with P, e.g. V1002 becomes
        // P1002; this holds only for ids that follow that pattern.
        String productId = "P" + variationId.substring(1);
        return seller.get("/products/" + productId + "/variations/" + variationId).getAsJsonObject();
    }

    private static ProductDetailsActivity open(String productId, String variationId) throws Exception {
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class,
                ProductDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), productId, variationId, "Product_Listing")).setup().get();
        // findViewById can return null before the layout is in place; non-empty price text marks
        // the loaded variation.
        SellerServer.waitFor(() -> details.findViewById(R.id.price_edit_text) != null && text(details, R.id.price_edit_text).length() > 0);
        Screens.settle();
        return details;
    }

    private static void touch(SwitchCompat view) {
        long time = SystemClock.uptimeMillis();
        // Down and up at the same moment at (5, 5), inside the switch's bounds, make a tap; the
        // last argument is metaState 0.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 5, 5, 0));
        Screens.settle();
    }

    /**
     * Sets the text directly without key events; watchers on the field still see the change.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
