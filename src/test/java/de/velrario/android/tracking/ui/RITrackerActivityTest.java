/*
 * Exercises RITrackerActivity, the in-app tracker log. Messages from a tracker show only while
 * that tracker is checked in the menu, and the list is newest first. The menu can save the log to
 * a file, whose path is shown in a toast, or clear it, and the checked filters survive into the
 * next log activity. The second test adds a message from a background thread, which reaches the
 * list only after the main looper runs. It also covers a message with null values, which is shown
 * as a toast.
 */
package de.velrario.android.tracking.ui;

import android.view.Menu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soltanor.android.RocketApplication;

import de.velrario.android.tracking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RITrackerActivityTest {

    @Test
    public void theLogListsFiltersClearsAndExportsTheMessages() throws Exception {
        RocketApplication app = (RocketApplication) RuntimeEnvironment.getApplication();
        // An event tracked before the log opens still appears once the GTM filter is checked.
        app.getTagManager().trackEvent("logout");
        RITrackerActivity log = Robolectric.buildActivity(RITrackerActivity.class).setup().get();
        ListView list = (ListView) log.findViewById(R.id.logger_list);
        Menu menu = shadowOf(log).getOptionsMenu();

        // a tracker's messages show once it is checked in the menu
        assertEquals(0, shownRows(list).size());
        menu.performIdentifierAction(R.id.menu_filter_gtm, 0);
        assertTrue(menu.findItem(R.id.menu_filter_gtm).isChecked());
        assertEquals("GTM : logout", shownRows(list).get(0));
        app.getTagManager().trackEvent("login");
        // Rows read "tracker : event", and the newest event is on top.
        assertEquals("GTM : login", shownRows(list).get(0));

        menu.performIdentifierAction(R.id.menu_save, 0);
        // The save action toasts the file's path; the file holds one "tracker;event;" line per
        // message, newest first.
        String trace = new String(Files.readAllBytes(new File(ShadowToast.getTextOfLatestToast()).toPath()),
                StandardCharsets.UTF_8);
        assertTrue(trace, trace.startsWith("GTM;login;"));
        assertTrue(trace, trace.contains("\nGTM;logout;"));

        menu.performIdentifierAction(R.id.menu_clear, 0);
        // Clearing empties the adapter itself, not only the visible rows.
        assertEquals(0, list.getAdapter().getCount());

        // the filters are kept for the next time the log opens
        log = Robolectric.buildActivity(RITrackerActivity.class).setup().get();
        menu = shadowOf(log).getOptionsMenu();
        assertTrue(menu.findItem(R.id.menu_filter_gtm).isChecked());
        assertFalse(menu.findItem(R.id.menu_filter_bugsense).isChecked());
    }

    @Test
    public void messagesFromOtherThreadsAndWithoutValuesReachTheLog() throws Exception {
        RocketApplication app = (RocketApplication) RuntimeEnvironment.getApplication();
        app.getTagManager().trackEvent("logout");
        RITrackerActivity log = Robolectric.buildActivity(RITrackerActivity.class).setup().get();
        ListView list = (ListView) log.findViewById(R.id.logger_list);
        shadowOf(log).getOptionsMenu().performIdentifierAction(R.id.menu_filter_gtm, 0);

        // a tracker reports from a background thread: the list view and its adapter keep the same
        // count until the UI thread takes the message in
        Thread worker = new Thread(() -> app.getTagManager().trackEvent("login"));
        worker.start();
        worker.join();
        // Until the main looper runs, the list view and its adapter still agree on the count;
        // Android's ListView rejects an adapter whose count changes without notice.
        assertEquals(list.getCount(), list.getAdapter().getCount());
        shadowOf(getMainLooper()).idle();
        assertEquals("GTM : login", shownRows(list).get(0));

        // a message without values is toasted for its checked tracker
        RITrackerUi.inject(log);
        RITrackerUi.addMessage(new RITrackerUiMessage(RITrackerUiMessage.Tracker.GTM, null));
        shadowOf(getMainLooper()).idle();
        // With null values, the toast shows "GTM : null".
        assertEquals("GTM : null", ShadowToast.getTextOfLatestToast());
        // Leaves the log empty when the test ends.
        shadowOf(log).getOptionsMenu().performIdentifierAction(R.id.menu_clear, 0);
    }

    private static List<String> shownRows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView builds a fresh row for every index. Rows of unchecked trackers
            // come back hidden and are skipped.
            View row = adapter.getView(i, null, list);
            if (row.getVisibility() == View.VISIBLE) {
                rows.add(((TextView) row.findViewById(R.id.ritracker_event)).getText().toString());
            }
        }
        return rows;
    }
}
