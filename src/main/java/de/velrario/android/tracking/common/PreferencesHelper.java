/*
 * Static wrappers around one private SharedPreferences file named by TAG, so every caller reads
 * and writes the same store. Each call fetches the file again from the given Context. Every write
 * opens an editor and finishes with apply, which updates memory at once and writes to disk in the
 * background. Reads return the supplied default when the key is absent.
 */
package de.velrario.android.tracking.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Helper for handling preferences
 */
public final class PreferencesHelper {

    /**
     * Renaming this points every read at a new, empty file, and values stored under the old name
     * are no longer seen.
     */
    private static final String TAG = "INTWASH_PREFS_TAG";

    public static boolean contains(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return prefs.contains(key);
    }

    /**
     * Removes every key in the file at once, not only the keys a single caller wrote.
     */
    public static void clear(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    public static void remove(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * As in SharedPreferences, putting a null value removes the key.
     */
    public static void setString(Context context, final String id, final String value) {
        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(id, value);
        editor.apply();
    }

    public static String getString(Context context, final String id, final String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return prefs.getString(id, defaultValue);
    }

    /**
     * A key read with a type other than the one it was stored with throws ClassCastException, so
     * each key must keep a single type across its set and get calls.
     */
    public static void setInt(Context context, final String id, final int value) {
        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(id, value);
        editor.apply();
    }

    public static int getInt(Context context, final String id, final int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return prefs.getInt(id, defaultValue);
    }

    public static void setLong(Context context, final String id, final long value) {
        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(id, value);
        editor.apply();
    }

    public static long getLong(Context context, final String id, final long defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return prefs.getLong(id, defaultValue);
    }

    public static void setBoolean(Context context, final String id, final boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(id, value);
        editor.apply();
    }

    /**
     * The value parameter is the default that is returned when the key is absent.
     */
    public static boolean getBoolean(Context context, final String id, final boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return prefs.getBoolean(id, value);
    }

}
