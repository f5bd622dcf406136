package unnamed;

import android.app.Activity;

import java.util.Map;

/**
 * Base of the ad slots: the slot's unit id and format, its page events, and whether a loaded ad waits.
 */
public abstract class AbstractEventTracker {
    protected final String eventName;
    protected final AdFormat2 format;

    protected AbstractEventTracker(String unitId, AdFormat2 format) {
        this.eventName = unitId;
        this.format = format;
    }

    public abstract Activity getActivity();

    public String getEventName() {
        return eventName;
    }

    /** Whether a loaded ad of this slot waits to be shown. */
    public boolean trackEventEnabled() {
        return AdPriceCache.INSTANCE.hasEntry(eventName);
    }

    /** A page click of the game, with its parameters. */
    public void sendEvent(Map<String, ?> params) {
        track(params);
    }

    /** A page shown in the game, with its parameters. */
    public void sendEventDetailed(Map<String, ?> params) {
        track(params);
    }

    private void track(Map<String, ?> params) {
        AdEventReporter.INSTANCE.trackEvent(eventName,
                AdEventReporter.INSTANCE.createBasicBundle(eventName, format).build(), params);
    }
}
