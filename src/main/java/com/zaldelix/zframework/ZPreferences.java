package com.zaldelix.zframework;

import android.content.Context;
import android.content.SharedPreferences;


/**
 * The game's key-value settings, kept in the SharedPreferences file of the given name. A write is
 * visible to reads at once; with commit it is also on disk when the call returns, without it the
 * disk write follows in the background. savePreferencesSync and flush wait for every write made
 * so far.
 */
public class ZPreferences {
	private final SharedPreferences prefs;

	public ZPreferences(Context context, String name) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private void save(SharedPreferences.Editor editor, boolean commit) {
		if (commit) {
			editor.commit();
		} else {
			editor.apply();
		}
	}

	public void deleteKey(String key, boolean commit) {
		save(prefs.edit().remove(key), commit);
	}

	public void deleteKeysStartingWith(String keyPrefix, boolean commit) {
		SharedPreferences.Editor editor = prefs.edit();
		// Removals take effect only at save, so looping over getAll here is unaffected. An empty
		// prefix matches, and so removes, every key.
		for (String key : prefs.getAll().keySet()) {
			if (key.startsWith(keyPrefix)) {
				editor.remove(key);
			}
		}
		save(editor, commit);
	}

	public void setIntForKey(String key, int val, boolean commit) {
		save(prefs.edit().putInt(key, val), commit);
	}

	public void setInt64ForKey(String key, long val, boolean commit) {
		// Stored as a long, so read it back with getInt64ForKey. Reading a key as a different type
		// than it was written with throws ClassCastException.
		save(prefs.edit().putLong(key, val), commit);
	}

	public void setFloatForKey(String key, float val, boolean commit) {
		save(prefs.edit().putFloat(key, val), commit);
	}

	public void setBooleanForKey(String key, boolean val, boolean commit) {
		save(prefs.edit().putBoolean(key, val), commit);
	}

	public void setStringForKey(String key, String val, boolean commit) {
		// A null val removes the key, after which getStringForKey returns "".
		save(prefs.edit().putString(key, val), commit);
	}

	/**
	 * Starts writing to disk in the background.
	 */
	public void savePreferences() {
		prefs.edit().apply();
	}

	/**
	 * Returns once every earlier write is on disk: a commit waits behind the background writes.
	 */
	public void savePreferencesSync() {
		prefs.edit().commit();
	}

	/**
	 * A missing key gives def. The other getters default to 0, 0L, 0.f, false and "".
	 */
	public int getIntForKey(String key, int def) {
		return prefs.getInt(key, def);
	}

	public int getIntForKey(String key) {
		return getIntForKey(key, 0);
	}

	public long getInt64ForKey(String key) {
		return prefs.getLong(key, 0L);
	}

	public float getFloatForKey(String key) {
		return prefs.getFloat(key, 0.f);
	}

	public boolean getBooleanForKey(String key) {
		return prefs.getBoolean(key, false);
	}

	/**
	 * Returns an empty string for a missing key.
	 */
	public String getStringForKey(String key) {
		return prefs.getString(key, "");
	}

	public void flush() {
		savePreferencesSync();
	}
}
