package unnamed;

import android.content.Context;

/**
 * Whether this install's attribution was already classified and reported in full.
 */
public final class AttributionPreferences {
    private static final String KEY_REPORTED = "attribution_reported";
    private static AttributionPreferences instance;
    private final PreferenceStore2 store;

    private AttributionPreferences(Context context) {
        store = PrefsFactory.get(context);
    }

    public static synchronized AttributionPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AttributionPreferences(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isReady() {
        return store.getBoolean(KEY_REPORTED, false);
    }

    void markReady() {
        store.putBoolean(KEY_REPORTED, true);
    }
}
