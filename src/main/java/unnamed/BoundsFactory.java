package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class BoundsFactory {
    public static JSONObject create(int x, int y, int width, int height) {
        JSONObject bounds = new JSONObject();
        try {
            bounds.put("x", x);
            bounds.put("y", y);
            bounds.put("width", width);
            bounds.put("height", height);
        } catch (JSONException e) {
            OmidLogger.logError("bounds", e);
        }
        return bounds;
    }

    public static boolean jsonEquals(JSONObject a, JSONObject b) {
        return a == null ? b == null : b != null && a.toString().equals(b.toString());
    }
}
