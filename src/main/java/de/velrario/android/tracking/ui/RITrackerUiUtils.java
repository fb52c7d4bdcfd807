/*
 * Static helpers that map each tracker to a display name, a list color and a preference key, and
 * that export the current message list to a file. The preference key is shared by the activity's
 * filter menu and by RITrackerUi's toast check, so both follow the same per-tracker setting.
 */
package de.velrario.android.tracking.ui;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import de.velrario.android.tracking.common.PreferencesKeys;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RITrackerUiUtils {

    public static String getTrackerName(RITrackerUiMessage.Tracker tracker) {
        String trackerName = "Unknown";
        switch (tracker) {
            case AD4PUSH: trackerName = "Ad4Push"; break;
            case ADJUST: trackerName = "Adjust"; break;
            case BUGSENSE: trackerName = "BugSense"; break;
            case CRITTERCISM: trackerName = "Crittercism"; break;
            case GTM: trackerName = "GTM"; break;
            case KAHUNA: trackerName = "Kahuna"; break;
        }
        return trackerName;
    }

    public static int getTrackerColor(RITrackerUiMessage.Tracker tracker) {
        // Each tracker color has alpha 0x40, about a quarter opacity, so the row indicator tints
        // lightly. Every constant has its own case, so none of them reaches the default.
        int trackerColor = 0xffff0000;
        switch (tracker) {
            case AD4PUSH: trackerColor = 0x40ff0000; break;
            case ADJUST: trackerColor = 0x4000ff00; break;
            case BUGSENSE: trackerColor = 0x400000ff; break;
            case CRITTERCISM: trackerColor = 0x40ff00ff; break;
            case GTM: trackerColor = 0x4000ffff; break;
            case KAHUNA: trackerColor = 0x40ffff00; break;
        }
        return trackerColor;
    }

    public static String getTrackerPreferenceKey(RITrackerUiMessage.Tracker tracker) {
        // Built from the display name: GTM gives key_ritrackingui_filter_enabled_gtm and Ad4Push
        // gives key_ritrackingui_filter_enabled_ad4push.
        return PreferencesKeys.KEY_RITRACKINGUI_FILTER_ENABLED + getTrackerName(tracker).toLowerCase().replace(' ', '_');
    }

    public static void saveTrackTrace(Context context) {
        File exportDir = Environment.getExternalStorageDirectory();
        File dir = new File (exportDir, "/RITracker");
        dir.mkdirs();
        // Each export gets a new file named after the current time in milliseconds, so repeated
        // exports create separate files.
        File file = new File(dir, "/trace_" + System.currentTimeMillis() + ".csv");
        PrintStream out = null;
        try
        {
            out = new PrintStream(new FileOutputStream(file));
            SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
            for (RITrackerUiMessage message: RITrackerUi.getMessages()) {
                Map<String, Object> valueMap = message.getValueMap();
                if (valueMap == null)
                    valueMap = new HashMap<String, Object>();
                // Each message, newest first, becomes a line of tracker name, event name and time
                // separated by semicolons. Then comes one line per value, sorted by key, with an
                // empty first column, and then a line of two semicolons as a separator.
                out.print(RITrackerUiUtils.getTrackerName(message.getTracker()) + ";" + valueMap.get("eventName"));
                out.println(";" + timeFormatter.format(new Date(message.getTime())));
                ArrayList<String> keys = new ArrayList<String>();
                keys.addAll(valueMap.keySet());
                Collections.sort(keys);
                for (String key: keys)
                    out.println(";" + key + ";" + valueMap.get(key));
                out.println(";;");
            }
        }
        catch (Exception e)
        {
            // If the file cannot be opened, only this error toast appears. If writing fails later,
            // the finally block still closes the stream and also shows the path.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            if (out != null) {
                out.flush();
                out.close();
                Toast.makeText(context, file.toString(), Toast.LENGTH_LONG).show();
            }
        }

    }
}
