/*
 * Reads and writes strings, booleans and string lists in one private SharedPreferences file, and
 * can check for or remove a key. Each setter opens an editor and commits before returning. String
 * lists are stored as a JSON array string that getStringArray parses back into a new list.
 */
package de.velrario.android.tracking.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * SharedPreferences helper
 */
public class PrefUtils {

	/**
	 * Private so the class is only used through its static methods.
	 */
	private PrefUtils() {
	}

	/**
	 * File name shared by every method, so all keys live in one namespace.
	 */
	private static final String RITRACKING_PREFS = "RITRAKING_PREFS";

	public static void setString(Context context, String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences(RITRACKING_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(key, value);
		// commit writes synchronously and blocks until the value is stored.
		edit.commit();
	}

	public static String getString(Context context, String key, String defValue) {
		SharedPreferences prefs = context.getSharedPreferences(RITRACKING_PREFS, Context.MODE_PRIVATE);
		return prefs.getString(key, defValue);
	}

	public static void setBoolean(Context context, String key, boolean value) {
		SharedPreferences prefs = context.getSharedPreferences(RITRACKING_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		SharedPreferences prefs = context.getSharedPreferences(RITRACKING_PREFS, Context.MODE_PRIVATE);
		return prefs.getBoolean(key, defValue);
	}

	public static boolean contains(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences(RITRACKING_PREFS, Context.MODE_PRIVATE);
		return prefs.contains(key);
	}

	/**
	 * A null list throws NullPointerException at value.size().
	 */
	public static void setStringArray(Context context, String key, List<String> value) {
		SharedPreferences prefs = context.getSharedPreferences(RITRACKING_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		JSONArray jsonArray = new JSONArray();

		for (int i = 0; i < value.size(); i++) {
			jsonArray.put(value.get(i));
		}

		// An empty list stores null, which SharedPreferences treats as removing the key, so a
		// later getStringArray returns an empty list rather than parsing "[]".
		if (!value.isEmpty()) {
			edit.putString(key, jsonArray.toString());
		} else {
			edit.putString(key, null);
		}
		edit.commit();
	}

	public static List<String> getStringArray(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences(RITRACKING_PREFS, Context.MODE_PRIVATE);
		// A missing key gives null here and so an empty list.
		String json = prefs.getString(key, null);
		List<String> value = new ArrayList<String>();
		if (json != null) {
			try {
				JSONArray jsonArray = new JSONArray(json);
				for (int i = 0; i < jsonArray.length(); i++) {
					String url = jsonArray.optString(i);
					value.add(url);
				}
			} catch (JSONException e) {
				// Only the JSONArray constructor can throw here, so malformed stored text yields
				// an empty list.
				e.printStackTrace();
			}
		}

		return value;
	}

	public static void remove(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences(RITRACKING_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.remove(key);
		edit.commit();
	}

}
