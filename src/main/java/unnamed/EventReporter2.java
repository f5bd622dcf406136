package unnamed;

import android.content.Context;

/**
 * Install events about the attribution: none came, a later change, and the one reported in full.
 */
public final class EventReporter2 {
    private static final String EVENT_NAME = "attribution";

    private EventReporter2() {
    }

    public static void reportStart() {
        EventTracker.peekInstance().createInstallRecord(EVENT_NAME).putString("state", "none").submit();
    }

    public static void reportEvent(String attribution) {
        EventTracker.peekInstance().createInstallRecord(EVENT_NAME).putString("changed", attribution).submit();
    }

    public static void reportWithId(Context context, String attribution) {
        EventTracker.peekInstance().createInstallRecord(EVENT_NAME).putString("first", attribution)
                .putString("device", DeviceIdProvider.getOrCreateId(context)).submit();
        AttributionPreferences.getInstance(context).markReady();
    }
}
