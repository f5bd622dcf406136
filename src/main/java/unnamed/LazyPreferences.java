/*
 * Wraps a PreferenceConfig that is built from the ComponentProvider only on the first read, then
 * sends every read to it.
 */
package unnamed;

public class LazyPreferences implements ConfigReader {
    private ComponentProvider prefsFactory;
    private PreferenceConfig prefs;

    public LazyPreferences(ComponentProvider prefs) {
        prefsFactory = prefs;
    }

    @Override
    public String getString(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    @Override
    public boolean isEnabled() {
        return getPrefs().isEnabled();
    }

    /**
     * The first call builds the config and later calls reuse it; no lock guards creation.
     */
    public PreferenceConfig getPrefs() {
        if (prefs == null) {
            prefs = new PreferenceConfig(prefsFactory);
        }

        return prefs;
    }

    @Override
    public String getToken() {
        return getPrefs().getToken();
    }
}
