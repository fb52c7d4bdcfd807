package com.soltanor.android.product;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ListView;

import com.soltanor.android.R;
import com.soltanor.android.SellerServer;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the product tests do on screen as a seller does it: list pages, row menus. */
final class Screens {

    private Screens() {
    }

    /** The product list of the pager's tab, once the pager has added the tab. */
    static RecyclerView list(FragmentActivity activity, int tab) throws Exception {
        String tag = "android:switcher:" + R.id.viewpager + ":" + tab;
        SellerServer.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag(tag).getView()
                .findViewById(R.id.seller_products_recycler_view);
    }

    /** Lets posted work, animations and delays run. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the row's menu button and returns the titles the popup shows. */
    static List<String> openMenu(RecyclerView list, int position) {
        while (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollBy(0, 50);
        }
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.menu_image_view).performClick();
        settle();
        ListView items = popup();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            titles.add(((MenuItem) items.getAdapter().getItem(i)).getTitle().toString());
        }
        return titles;
    }

    /** Picks the popup item with this title. */
    static void pick(String title) {
        ListView items = popup();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getTitle().toString().equals(title)) {
                items.performItemClick(null, i, i);
            }
        }
        settle();
    }

    private static ListView popup() {
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
