/*
 * Routes ad events and JSON responses to registered listeners, each filtered by an integer id and
 * a name string. The constructor installs a default listener first, then moves in every listener
 * from the static pending list and empties it, so listeners queued before construction join the
 * first dispatcher built afterwards. Each dispatch method walks the list in insertion order and
 * calls only the listeners whose matches returns true.
 */
package unnamed;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class AdEventDispatcher {
    List<TrackedEventListener> listeners = new ArrayList<TrackedEventListener>();
    /**
     * Shared across instances and drained by each constructor, so only the next dispatcher created
     * receives its entries.
     */
    static List<TrackedEventListener> pendingListeners = new ArrayList<TrackedEventListener>();

    public AdEventDispatcher(ComponentProvider componentProvider) {
        addListener(new DefaultEventListener(componentProvider));
        listeners.addAll(pendingListeners);
        pendingListeners.clear();
    }

    public void addListener(TrackedEventListener listener) {
        // Rejects null and any listener already present by equals; entries copied from the pending
        // list bypass this check.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void dispatchEvent(BaseEventBuilder event) {
        int adType = event.getId();
        String adLocation = event.getEventName();
        Iterator iterator = listeners.iterator();

        while(iterator.hasNext()) {
            TrackedEventListener adEventListener = (TrackedEventListener)iterator.next();
            if (adEventListener.matches(adType, adLocation)) {
                adEventListener.onEvent(event);
            }
        }

    }

    public void dispatchEventCallback(BaseEventBuilder adEvent) {
        int adType = adEvent.getId();
        String adLocation = adEvent.getEventName();
        Iterator iterator = listeners.iterator();

        while(iterator.hasNext()) {
            TrackedEventListener adEventListener = (TrackedEventListener)iterator.next();
            if (adEventListener.matches(adType, adLocation)) {
                adEventListener.onEventCallback(adEvent);
            }
        }

    }

    public void dispatchResponse(JsonRecord record) {
        // Records without a JSON object are dropped before any listener sees them.
        JSONObject json = record.getJson();
        if (json == null) {
            return;
        }

        // Both keys come from decrypted constants; a missing id yields 0 and a missing name yields
        // an empty string, and either one skips dispatch entirely.
        int type = json.optInt(StringFog.decrypt(""), 0);
        String location = json.optString(StringFog.decrypt(""), "");
        if (type != 0 && !TextUtils.isEmpty(location)) {
            Iterator iterator = listeners.iterator();

            while(iterator.hasNext()) {
                TrackedEventListener adEventListener = (TrackedEventListener)iterator.next();
                if (adEventListener.matches(type, location)) {
                    adEventListener.onResponse(record, json);
                }
            }

        }
    }
}
