/*
 * Checks the notification list screen under Robolectric. Two pushes are sent through
 * PushMessageTest.push, and the activity must list them newest first. Tapping a row must mark only
 * that notification read in the Notification table and start the screen for its type: order
 * details for the order push, product details for the stock push. The settings menu item must open
 * SettingsActivity.
 */
package com.soltanor.android.notification;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.soltanor.android.R;
import com.soltanor.android.core.Prefs;
import com.soltanor.android.db.tables.Notification;
import com.soltanor.android.order.OrderActivity;
import com.soltanor.android.product.ProductDetailsActivity;
import com.soltanor.android.services.PushMessageTest;
import com.soltanor.android.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationListActivityTest {

    /**
     * Reads the title text of the laid-out child at that index of the recycler, which is a child
     * index, not an adapter position.
     */
    private static String title(RecyclerView rows, int position) {
        return ((TextView) rows.getChildAt(position).findViewById(R.id.notification_title_label)).getText().toString();
    }

    @Test
    public void storedNotificationsAreListedNewestFirstAndATapMarksOneReadAndOpensIt() throws Exception {
        Prefs.setAuthToken("token");
        PushMessageTest.push("type", "order_new_pending", "order_id", "O1001", "order_nr", "300101001");
        // The pause keeps the two pushes from landing in the same millisecond, so the newest-first
        // order the asserts expect cannot tie.
        Thread.sleep(2);
        PushMessageTest.push("type", "product_out_of_stock", "product_id", "P1001", "variation_id", "V1001",
                "product_name", "Cotton T-Shirt");
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        // Idling the main looper lets work posted to the main thread run before the rows are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.notifications_recycler_view);
        assertEquals(2, rows.getChildCount());
        assertEquals("Out of stock", title(rows, 0));
        assertEquals("New order", title(rows, 1));

        // Child 1 is the older order notification; clicking its container must start OrderActivity
        // carrying its order id.
        rows.getChildAt(1).findViewById(R.id.notification_item_container).performClick();
        Intent order = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("O1001", order.getStringExtra(OrderActivity.KEY_ORDER_ID));
        // The stored list runs oldest first, the reverse of the screen, so index 0 is the tapped
        // order notification and index 1 the untouched stock one.
        List<Notification> stored = Notification.manager.getAll();
        assertTrue(stored.get(0).mRead);
        assertFalse(stored.get(1).mRead);

        // The stock notification opens product details keyed by its product id.
        rows.getChildAt(0).findViewById(R.id.notification_item_container).performClick();
        Intent product = shadowOf(list).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("P1001", product.getStringExtra("KEY_PRODUCT_ID"));

        // The settings item is clicked through the activity's options menu, as from the toolbar.
        shadowOf(list).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
