/*
 * Covers two effects of SettingsActivity on a screen it was opened from. A push type switched off
 * there is neither stored nor shown, while other types still are. Picking another language makes
 * the waiting NotificationListActivity finish on resume and start again in that language, and the
 * new instance does not reload a second time. Pushes are sent through PushMessageTest.push, so the
 * same service and looper handling apply.
 */
package com.soltanor.android.settings;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.design.widget.NavigationView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltanor.android.R;
import com.soltanor.android.SellerServer;
import com.soltanor.android.core.Prefs;
import com.soltanor.android.db.tables.Notification;
import com.soltanor.android.network.response.ConfigCountryLanguagesResponse;
import com.soltanor.android.notification.NotificationListActivity;
import com.soltanor.android.services.PushMessageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The language of the activity's current configuration locale, for example "en" or "fr".
     */
    private static String language(Activity activity) {
        return activity.getResources().getConfiguration().locale.getLanguage();
    }

    @Test
    public void aSwitchedOffPushTypeIsDroppedAndANewLanguageReloadsTheOpenScreenOnce() {
        // Sets a saved auth token so that the pushes below are handled.
        Prefs.setAuthToken("token");
        // As the country selection saves them from countries.json.
        Prefs.setAvailableLanguages(new Gson().<List<ConfigCountryLanguagesResponse>>fromJson(
                "[{\"name\":\"English\",\"iso_format\":\"en\"},{\"name\":\"French\",\"iso_format\":\"fr\"}]",
                new TypeToken<List<ConfigCountryLanguagesResponse>>() {}.getType()));
        // Settings is opened from the list screen's drawer, and the list screen is then paused and
        // stopped, as it is when covered by another activity.
        ActivityController<NotificationListActivity> screen = Robolectric.buildActivity(NotificationListActivity.class).setup();
        ((NavigationView) screen.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        screen.pause().stop();
        // SettingsActivity is built from the intent the drawer item launched.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(screen.get()).getNextStartedActivity()).setup();

        // Clicking the "New order" entry switches that push type off.
        SellerServer.find(settings.get(), "New order").performClick();
        PushMessageTest.push("type", "order_new_pending", "order_id", "O1001", "order_nr", "300101001");
        PushMessageTest.push("type", "order_cancelled", "order_id", "O1002", "order_nr", "300101002");
        List<Notification> stored = Notification.manager.getAll();
        // Only the order_cancelled push, whose type is still on, was stored and posted.
        assertEquals(1, stored.size());
        assertEquals("order_cancelled", stored.get(0).getType());
        assertEquals(1, shadowOf((NotificationManager) settings.get().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size());

        // The list screen starts out in English.
        assertEquals("en", language(screen.get()));
        SellerServer.find(settings.get(), "French").performClick();
        // Lets any work queued by the language click run before settings closes.
        shadowOf(Looper.getMainLooper()).idle();
        settings.pause().stop().destroy();
        // Returns to the list screen after settings is gone. Coming back under the new language
        // makes it finish and launch a fresh instance.
        screen.restart().start().resume();
        assertTrue(screen.get().isFinishing());
        NotificationListActivity reloaded = Robolectric.buildActivity(NotificationListActivity.class,
                shadowOf(screen.get()).getNextStartedActivity()).setup().get();
        assertEquals("fr", language(reloaded));
        // The reloaded screen does not finish again, so the reload happens once.
        assertFalse(reloaded.isFinishing());
    }
}
