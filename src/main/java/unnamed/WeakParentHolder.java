package unnamed;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * A raw config page, with the typed model last made from it, held weakly.
 */
public class WeakParentHolder extends JsonBackedList {
    private WeakReference<JsonBackedList> parent;

    @Override
    public void onItemParsed(int position, JSONObject item) {
    }

    public JsonBackedList getParent() {
        return parent == null ? null : parent.get();
    }

    public void setParent(JsonBackedList parent) {
        this.parent = new WeakReference<>(parent);
    }
}
