package unnamed;

import org.json.JSONObject;

/**
 * Told of the tracked events whose id and name it matches: created, sent, and handed to the upload.
 */
public interface TrackedEventListener {
    boolean matches(int id, String name);

    void onEvent(BaseEventBuilder event);

    void onEventCallback(BaseEventBuilder event);

    void onResponse(JsonRecord record, JSONObject json);
}
