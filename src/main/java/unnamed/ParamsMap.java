package unnamed;

import org.json.JSONObject;

import java.util.LinkedHashMap;

/**
 * The parameters of an event, in the order they were put.
 */
public class ParamsMap extends LinkedHashMap<String, Object> {
    public JSONObject toJson() {
        return new JSONObject(this);
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
