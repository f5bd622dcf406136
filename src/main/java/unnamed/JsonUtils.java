package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    /** Puts the value, leaving the object as it was if it can't be put. */
    public static void putSafe(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Logger2.errorThrowable(JsonUtils.class.getSimpleName(), e);
        }
    }
}
