/*
 * Stores any object under a string key as Gson JSON, in a private SharedPreferences file named
 * prefs_cache. load rebuilds the value from the Type the caller gives, so a generic list needs a
 * TypeToken type.
 */
package com.app.nerdgeeks.materialorigami.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Keeps values as JSON in the app's SharedPreferences.
 */
public class PrefsCache {

	private SharedPreferences prefs;
	private Gson gson = new Gson();

	public PrefsCache(Context context) {
		prefs = context.getSharedPreferences("prefs_cache", Context.MODE_PRIVATE);
	}

	public void save(String key, Object value) {
		// apply writes to disk in the background, but the in-memory preferences change at once, so
		// a load straight after sees the value.
		prefs.edit().putString(key, gson.toJson(value)).apply();
	}

	/**
	 * Returns null when nothing is stored under the key.
	 */
	public <T> T load(String key, Type type) {
		String json = prefs.getString(key, null);
		return json == null ? null : gson.<T>fromJson(json, type);
	}
}
