/*
 * Thin wrapper over the one SharedPreferences instance given at construction. Each put stores a
 * single value, and each get returns the stored value or the caller's default.
 */
package app.resources.data.preferences;

import android.content.SharedPreferences;

/**
 * Reads and writes the app's stored settings and session values by key.
 */
public class PreferenceEditor {

    private final SharedPreferences preferences;

    public PreferenceEditor(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background but updates the in-memory copy at once, so a
        // get that follows sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        // Reading a key that was stored with another type throws ClassCastException.
        return preferences.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }
}
