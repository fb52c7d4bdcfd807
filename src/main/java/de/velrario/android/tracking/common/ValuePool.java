/*
 * Saves any value in preferences under a string key: addData wraps it with the current time in a
 * Holder that Gson writes as JSON for PrefUtils to store, and getData reverses this.
 */
package de.velrario.android.tracking.common;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.velrario.android.tracking.utils.PrefUtils;

import java.util.Date;

public final class ValuePool {

    private ValuePool() {
    }

    public static void addData(Context context, String key, Object object) {
        PrefUtils.setString(context, key, new Holder(object, new Date()).toString());
    }

    /**
     * Yields null when the key is absent or its text is not valid JSON. Because data is typed
     * Object, Gson returns it in generic form (maps, lists, Double), not as its original class.
     */
    public static Object getData(Context context, String key) {
        Object data = null;
        String serializedHolder = PrefUtils.getString(context, key, null);
        if (serializedHolder != null) {
            try {
                final Holder holder = Holder.fromString(serializedHolder);
                data = holder.data;
            } catch (JsonSyntaxException e) {
                // unvalid data stored
            }
        }
        return data;
    }

    /**
     * True for any stored key, even one whose text getData cannot parse.
     */
    public static boolean contains(Context context, String key) {
        return PrefUtils.contains(context, key);
    }

    private static class Holder {
        Object data;
        Date insertTime;

        private Holder(Object data, Date insertTime) {
            this.data = data;
            this.insertTime = insertTime;
        }

        public static Holder fromString(final String data) throws JsonSyntaxException {
            return new Gson().fromJson(data, Holder.class);
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
