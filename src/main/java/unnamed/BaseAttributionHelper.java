package unnamed;

import android.content.Context;

/**
 * Base of the attribution helpers: the context and the SDK's tag, and the report of an install's attribution.
 */
public abstract class BaseAttributionHelper {
    private static final String[] FLAG_NAMES = {"listed", "alt_keyword", "keyword", "other_listed", "first_name",
            "unused", "referrer", "second_name"};
    private static final String[] VALUE_NAMES = {"campaign", "network", "value2", "value3", "creative",
            "creative_name", "adgroup", "adgroup_name", "value8", "click_label"};

    protected Context context;
    protected String sdkTag;

    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.sdkTag = getClass().getSimpleName();
    }

    /** Sends an install event with the attribution's classification flags and its values, empty ones left out. */
    protected void reportAttribution(boolean f0, boolean f1, boolean f2, boolean f3, boolean f4, boolean f5,
                                     boolean f6, boolean f7, String v0, String v1, String v2, String v3, String v4,
                                     String v5, String v6, String v7, String v8, String v9) {
        boolean[] flags = {f0, f1, f2, f3, f4, f5, f6, f7};
        String[] values = {v0, v1, v2, v3, v4, v5, v6, v7, v8, v9};
        EventBuilder event = EventTracker.peekInstance().createInstallRecord(sdkTag);
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) {
                event.put(FLAG_NAMES[i], 1);
            }
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null && !values[i].isEmpty()) {
                event.putString(VALUE_NAMES[i], values[i]);
            }
        }
        event.submit();
    }
}
