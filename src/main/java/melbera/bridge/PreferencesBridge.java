/*
 * Exposes a ZPreferences instance through one-line delegating methods for deleting keys, typed
 * setters and getters, saving and flushing. The wrapped instance is also public as p, so callers
 * can reach it directly.
 */
package melbera.bridge;

import com.zaldelix.zframework.ZPreferences;

/**
 * Bridge that gives access to the preferences module
 */
public class PreferencesBridge {

    public final ZPreferences p;

    public PreferencesBridge(ZPreferences p) {
        this.p = p;
    }

    /**
     * The commit flag is forwarded unchanged; its effect is decided inside ZPreferences, as in
     * every setter below.
     */
    public void deleteKey(String key, boolean commit) {
        p.deleteKey(key, commit);
    }

    public void deleteKeysStartingWith(String keyPrefix, boolean commit) {
        p.deleteKeysStartingWith(keyPrefix, commit);
    }

    public void setIntForKey(String key, int val, boolean commit) {
        p.setIntForKey(key, val, commit);
    }

    public void setInt64ForKey(String key, long val, boolean commit) {
        p.setInt64ForKey(key, val, commit);
    }

    public void setFloatForKey(String key, float val, boolean commit) {
        p.setFloatForKey(key, val, commit);
    }

    public void setBooleanForKey(String key, boolean val, boolean commit) {
        p.setBooleanForKey(key, val, commit);
    }

    public void setStringForKey(String key, String val, boolean commit) {
        p.setStringForKey(key, val, commit);
    }

    /**
     * savePreferences and savePreferencesSync call separate ZPreferences methods, so any
     * difference in timing lies there.
     */
    public void savePreferences() {
        p.savePreferences();
    }

    public void savePreferencesSync() {
        p.savePreferencesSync();
    }

    /**
     * Calls the two-argument getIntForKey overload. getIntForKey below uses the one-argument form,
     * so its value for a missing key comes from ZPreferences.
     */
    public int getIntForKeyOrDefault(String key, int def) {
        return p.getIntForKey(key, def);
    }
    public int getIntForKey(String key) {
        return p.getIntForKey(key);
    }

    public long getInt64ForKey(String key) {
        return p.getInt64ForKey(key);
    }

    public float getFloatForKey(String key) {
        return p.getFloatForKey(key);
    }

    public boolean getBooleanForKey(String key) {
        return p.getBooleanForKey(key);
    }

    public String getStringForKey(String key) {
        return p.getStringForKey(key);
    }

    public void flush() {
        p.flush();
    }
}
