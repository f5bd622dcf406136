/*
 * Parses a paged JSON response into a page number, a total and a list of item objects, calling
 * onItemParsed for each item so a subclass can build its own models.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonBackedList {
    int page;
    int total;

    ArrayList<JSONObject> items = new ArrayList<JSONObject>();
    JSONObject json;

    public abstract void onItemParsed(int position, JSONObject item);

    public int getTotal() {
        return total;
    }

    public int getPage() {
        return page;
    }

    public ArrayList<JSONObject> getItems() {
        return items;
    }

    public boolean isEmptyList() {
       return isEmpty();
    }

    /**
     * Keeps the JSON so that copyFrom can parse it again. A missing or empty array leaves the
     * earlier items in place. Non-object entries are skipped, and onItemParsed still gets each
     * item's index in the array.
     */
    public void parseFrom(JSONObject json) {
        this.json = json;
        if (json != null) {
            page = json.optInt(StringFog.decrypt(""));
            total = json.optInt(StringFog.decrypt(""));
            JSONArray array = json.optJSONArray(StringFog.decrypt(""));
            if (array != null && array.length() > 0) {
                items.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject itemJSON = array.optJSONObject(i);
                    if (itemJSON != null) {
                        items.add(itemJSON);
                        onItemParsed(i, itemJSON);
                    }
                }
            }
        }
    }

    public boolean hasItems() {
        return !isEmpty();
    }

    public void copyFrom(JsonBackedList other) {
        parseFrom(other.json);
    }

    /**
     * Treats a null list the same as an empty one.
     */
    public boolean isEmpty() {
        return items == null || items.size() == 0;
    }

}
