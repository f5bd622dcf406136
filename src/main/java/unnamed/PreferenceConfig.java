package unnamed;

import android.content.SharedPreferences;

/**
 * Settings read from the host's preferences.
 */
public class PreferenceConfig {
    private static final String KEY_ENABLED = "lifecycle_enabled";
    private static final String KEY_TOKEN = "token";
    private final SharedPreferences prefs;

    public PreferenceConfig(ComponentProvider host) {
        this.prefs = host.getPrefs();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public boolean isEnabled() {
        return prefs.getBoolean(KEY_ENABLED, true);
    }

    public String getToken() {
        return prefs.getString(KEY_TOKEN, "");
    }
}
