/*
 * List adapter that renders the shared tracker message list as rows and hides messages from
 * trackers whose filter is set. Each row shows the time, the tracker color, and the tracker name
 * with the event name. It also holds a collapsed table of all values sorted by key, which a tap on
 * the row expands or collapses. setFilter updates the filter map and triggers a redraw, while the
 * owning activity calls notifyDataSetChanged when the list itself changes.
 */
package de.velrario.android.tracking.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.velrario.android.tracking.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RITrackerUiAdapter extends BaseAdapter {

    private static final String EVENT_NAME_KEY = "eventName";

    private final Context context;
    private final List<RITrackerUiMessage> messages;
    /**
     * Per-tracker hide flags; a tracker with no entry counts as shown.
     */
    private final HashMap<RITrackerUiMessage.Tracker, Boolean> filters;
    private final LayoutInflater inflater;
    private final SimpleDateFormat timeFormatter;

    public RITrackerUiAdapter(Context context, List<RITrackerUiMessage> dataList) {

        this.context = context;
        this.messages = dataList;
        this.filters = new HashMap<RITrackerUiMessage.Tracker, Boolean>();
        this.inflater = LayoutInflater.from(context);
        // Formats times as hours through milliseconds, for example 14:03:07.250.
        this.timeFormatter = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
    }

    public int getCount() {
        return messages.size();
    }

    public Object getItem(int position) {
        return messages.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("Convert2Diamond")
    public View getView(int position, View row, ViewGroup parent) {

        // Every call builds a fresh row and never reuses the recycled one, so row contents are
        // never stale.
        RITrackerUiMessage message = messages.get(position);
        Boolean filtered = filters.get(message.getTracker());
        if (filtered != null && filtered) {
            // A filtered message still holds its position in the count, so it gets an empty view
            // with visibility GONE instead of being removed.
            row = new View(context);
            row.setVisibility(View.GONE);
        } else {
            row = inflater.inflate(R.layout.ritracker_list_item, parent, false);
            row.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    View table = v.findViewById(R.id.ritracker_values_container);
                    table.setVisibility(table.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                }
            });
            ((TextView) row.findViewById(R.id.ritracker_time)).setText(timeFormatter.format(new Date(message.getTime())));
            Map<String, Object> valueMap = message.getValueMap();
            // A message without values is treated as having an empty map, so its event name shows
            // as the text null.
            if (valueMap == null)
                valueMap = new HashMap<String, Object>();
            row.findViewById(R.id.ritracker_indicator).setBackgroundColor(RITrackerUiUtils.getTrackerColor(message.getTracker()));
            ((TextView) row.findViewById(R.id.ritracker_event)).setText(RITrackerUiUtils.getTrackerName(message.getTracker()) + " : " + valueMap.get(EVENT_NAME_KEY));
            ViewGroup table = (ViewGroup) row.findViewById(R.id.ritracker_values_container);
            // The values table starts collapsed on each new row, and the click listener above
            // toggles it.
            table.setVisibility(View.GONE);
            ArrayList<String> keys = new ArrayList<String>();
            keys.addAll(valueMap.keySet());
            Collections.sort(keys);
            for (String key: keys) {
                String value = String.valueOf(valueMap.get(key));
                // Entries whose text is empty are skipped, and a null value appears as the text
                // null.
                if (value != null && value.length() > 0) {
                    TextView keyValue = new TextView(context);
                    keyValue.setText(key + " = " + valueMap.get(key));
                    table.addView(keyValue);
                }
            }
        }
        return row;
    }

    public void setFilter(RITrackerUiMessage.Tracker tracker, boolean filter) {
        this.filters.put(tracker, filter);
        notifyDataSetChanged();
    }
}
