package unnamed;

import org.json.JSONObject;

/**
 * Logs every tracked event while logging is on.
 */
public class DefaultEventListener implements TrackedEventListener {
    private final ComponentProvider host;

    public DefaultEventListener(ComponentProvider host) {
        this.host = host;
    }

    @Override
    public boolean matches(int id, String name) {
        return Logger2.isLoggable();
    }

    @Override
    public void onEvent(BaseEventBuilder event) {
        Logger2.debug(EventTracker.defaultTag, "send " + event.toJson());
    }

    @Override
    public void onEventCallback(BaseEventBuilder event) {
        Logger2.debug(EventTracker.defaultTag, "create " + event.getId() + " " + host.getContext().getPackageName());
    }

    @Override
    public void onResponse(JsonRecord record, JSONObject json) {
        Logger2.debug(EventTracker.defaultTag, "upload " + json);
    }
}
