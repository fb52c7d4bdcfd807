/*
 * Screen that lists the tracker messages held by RITrackerUi, newest first, and lets the user
 * clear them, export them and choose per tracker which messages are shown. It subscribes to
 * RITrackerUi in onCreate and unsubscribes in onDestroy, and refreshes its adapter whenever the
 * shared message list changes. Each tracker's menu check state is kept in a boolean preference,
 * read when the menu is built and written when toggled. A checked tracker is shown in the list
 * and, through RITrackerUi, is also toasted.
 */
package de.velrario.android.tracking.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import de.velrario.android.tracking.R;
import de.velrario.android.tracking.utils.PrefUtils;

@SuppressLint("Registered")
public class RITrackerActivity extends AppCompatActivity implements RITrackerUi.MessageObserver {

    private RITrackerUiAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure while setting the title, such as having no action bar, is only logged, and
        // the layout is still set.
        try {
            getSupportActionBar().setTitle("RITrackerUi");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_ritracker);

        RITrackerUi.registerMessageObserver(this);
        // The adapter wraps the same list object that RITrackerUi changes, so a data-set
        // notification is enough to show changes. It must exist before the menu is built, because
        // setItemCheckedState writes filters into it.
        adapter = new RITrackerUiAdapter(this, RITrackerUi.getMessages());
        ((ListView) findViewById(R.id.logger_list)).setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RITrackerUi.unregisterMessageObserver(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_ritracker, menu);

        // Restore tracker filter states.
        setItemCheckedState(menu.findItem(R.id.menu_filter_ad4push), RITrackerUiMessage.Tracker.AD4PUSH);
        setItemCheckedState(menu.findItem(R.id.menu_filter_adjust), RITrackerUiMessage.Tracker.ADJUST);
        setItemCheckedState(menu.findItem(R.id.menu_filter_bugsense), RITrackerUiMessage.Tracker.BUGSENSE);
        setItemCheckedState(menu.findItem(R.id.menu_filter_crittercism), RITrackerUiMessage.Tracker.CRITTERCISM);
        setItemCheckedState(menu.findItem(R.id.menu_filter_gtm), RITrackerUiMessage.Tracker.GTM);
        setItemCheckedState(menu.findItem(R.id.menu_filter_kahuna), RITrackerUiMessage.Tracker.KAHUNA);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Clear and save fall through to the superclass call, while filter items return true from
        // the toggle.
        if (id == R.id.menu_clear) {
            RITrackerUi.clear();
        } else if (id == R.id.menu_save) {
            RITrackerUiUtils.saveTrackTrace(this);
        } else if (id == R.id.menu_filter_ad4push) {
            return toggleItemCheckedState(item, RITrackerUiMessage.Tracker.AD4PUSH);
        } else if (id == R.id.menu_filter_adjust) {
            return toggleItemCheckedState(item, RITrackerUiMessage.Tracker.ADJUST);
        } else if (id == R.id.menu_filter_bugsense) {
            return toggleItemCheckedState(item, RITrackerUiMessage.Tracker.BUGSENSE);
        } else if (id == R.id.menu_filter_crittercism) {
            return toggleItemCheckedState(item, RITrackerUiMessage.Tracker.CRITTERCISM);
        } else if (id == R.id.menu_filter_gtm) {
            return toggleItemCheckedState(item, RITrackerUiMessage.Tracker.GTM);
        } else if (id == R.id.menu_filter_kahuna) {
            return toggleItemCheckedState(item, RITrackerUiMessage.Tracker.KAHUNA);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMessageListChanged() {
        // RITrackerUi calls this on the UI thread, where runOnUiThread refreshes the adapter at
        // once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setItemCheckedState(MenuItem item, RITrackerUiMessage.Tracker tracker) {
        // The preference defaults to false, so a tracker that was never toggled starts unchecked
        // and filtered out. The filter flag is always the inverse of the check state.
        boolean checked = PrefUtils.getBoolean(this, RITrackerUiUtils.getTrackerPreferenceKey(tracker), false);
        item.setChecked(checked);
        adapter.setFilter(tracker, !checked);
    }

    private boolean toggleItemCheckedState(MenuItem item, RITrackerUiMessage.Tracker tracker) {

        // The check state is flipped here and then read back, both for the adapter filter and for
        // the stored preference.
        item.setChecked(!item.isChecked());

        // Update messages and store new menu item state.
        adapter.setFilter(tracker, !item.isChecked());
        PrefUtils.setBoolean(this, RITrackerUiUtils.getTrackerPreferenceKey(tracker), item.isChecked());

        return true;
    }
}
