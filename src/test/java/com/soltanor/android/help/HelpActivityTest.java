/*
 * Opens the help screen with a saved country, and checks the list of help pages and the page that
 * one of its rows opens. Clicking a row loads that page's url in a web view and sets the page's
 * name as the title. Back removes the web view and restores the list title without finishing the
 * activity. The main looper is run after each step so that the posted work is done before the
 * views are checked.
 */
package com.soltanor.android.help;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.soltanor.android.R;
import com.soltanor.android.core.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void theHelpPagesOfTheSavedCountryOpenInTheWebViewAndBackReturnsToThem() {
        Prefs.setAuthToken("token");
        // The help pages shown depend on this saved country.
        Prefs.setCountry("Northland");
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class,
                HelpActivity.newIntent(RuntimeEnvironment.getApplication(), "Dashboard")).setup().get();
        // Runs the queued main-looper work so the list has laid out its rows before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pages = (RecyclerView) help.findViewById(R.id.help_recycler_view);
        // Four rows are shown, and the second one is "Seller academy".
        assertEquals(4, pages.getChildCount());
        assertEquals("Seller academy", ((TextView) pages.getChildAt(1).findViewById(R.id.text_item_help)).getText().toString());

        pages.getChildAt(1).findViewById(R.id.help_item_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = (WebView) help.findViewById(R.id.web_view);
        // The url loaded is the one for the clicked row, and the title switches to that row's
        // name.
        assertEquals("http://marketplace.example/vn/university", shadowOf(page).getLastLoadedUrl());
        assertEquals("Seller academy", help.getSupportActionBar().getTitle().toString());

        // Back closes the page and returns to the list, so the web view is gone and the screen
        // stays open.
        help.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(help.findViewById(R.id.web_view));
        assertEquals("Seller help", help.getSupportActionBar().getTitle().toString());
        assertFalse(help.isFinishing());
    }
}
